package cn.elrevia.show.linkus.srsc.fragmnet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh: restarts at page 1 with refreshing set, so the callback clears the old results.
 * Load more stays off until the reply arrives.
 */
public class SearchVideoFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchVideoFragment fragment;

    public SearchVideoFragment$1(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void onRefresh() {
        String keyword = this.fragment.keyword;
        this.fragment.page = 1;
        this.fragment.refreshing = true;
        this.fragment.videoAdapter.setEnableLoadMore(false);
        this.fragment.search(keyword);
    }
}
