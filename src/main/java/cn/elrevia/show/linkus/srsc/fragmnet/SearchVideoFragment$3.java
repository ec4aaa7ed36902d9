package cn.elrevia.show.linkus.srsc.fragmnet;

import android.view.View;

import cn.elrevia.show.linkus.srsc.activity.ShowVideoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SearchVideoFragment$3 implements BaseQuickAdapter.OnItemClickListener {
    public final SearchVideoFragment fragment;

    public SearchVideoFragment$3(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The position from the adapter is used directly as a videoList index. Opens the video
        // screen for that entry's user id.
        ShowVideoActivity.starIntent(this.fragment.context, this.fragment.videoList.get(i).getUser_id());
    }
}
