package cn.elrevia.show.linkus.traffic;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class TrafficActivity$1 implements BaseQuickAdapter.OnItemClickListener {
	public final TrafficActivity activity;

	public TrafficActivity$1(TrafficActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// position is the tapped adapter index and indexes cityList in the player. advList may
		// still be empty if the ads have not arrived yet.
		WatchTrafficActivity.start(this.activity, this.activity.advList, position, this.activity.cityList);
	}
}
