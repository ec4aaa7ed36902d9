package cn.elrevia.show.linkus.srsc.fragmnet;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class PictureFragment$2 implements BaseQuickAdapter.RequestLoadMoreListener {

    public final PictureFragment fragment;

    public PictureFragment$2(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // Move to the next page in append mode before fetching.
        fragment.page++;
        fragment.refresh = false;
        fragment.loadData();
    }
}
