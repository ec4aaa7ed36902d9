package cn.elrevia.show.linkus.srsc.fragmnet;

import android.view.View;

import cn.elrevia.show.linkus.watchlive.WatchLiveActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchVideoFragment$8 implements BaseQuickAdapter.OnItemClickListener {
    public final SearchVideoFragment fragment;

    public SearchVideoFragment$8(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Opens WatchLiveActivity for the tapped room's user id. i indexes liveList, which holds
        // at most three rooms.
        WatchLiveActivity.starIntent(this.fragment.context, this.fragment.liveList.get(i).getUser_id());
    }
}
