package cn.elrevia.show.linkus.traffic;

import android.view.View;

import cn.elrevia.show.linkus.srsc.baseadapter.TrafficRecyclerViewAdapter;

public class WatchTrafficActivity$1 implements TrafficRecyclerViewAdapter.OnItemOnClickListener {
	public final WatchTrafficActivity activity;

	public WatchTrafficActivity$1(WatchTrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClicked(View v, int pos) {
		// pos indexes cityList, and playItem ignores the index that is already playing.
		this.activity.playItem(pos, this.activity.cityList.get(pos));
	}
}
