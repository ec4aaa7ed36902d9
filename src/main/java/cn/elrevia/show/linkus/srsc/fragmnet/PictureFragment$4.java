package cn.elrevia.show.linkus.srsc.fragmnet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PictureFragment$4 implements SwipeRefreshLayout.OnRefreshListener {

    public final PictureFragment fragment;

    public PictureFragment$4(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 1 in replace mode, with load-more off until the
        // response arrives.
        fragment.page = 1;
        if (fragment.adapter != null) {
            fragment.adapter.setEnableLoadMore(false);
            fragment.refresh = true;
            fragment.loadData();
        }
    }
}
