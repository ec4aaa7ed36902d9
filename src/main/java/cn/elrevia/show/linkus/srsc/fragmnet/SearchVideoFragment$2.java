package cn.elrevia.show.linkus.srsc.fragmnet;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Loads the next page. page is raised before the request, and refreshing false makes the results
 * append.
 */
public class SearchVideoFragment$2 implements BaseQuickAdapter.RequestLoadMoreListener {
    public final SearchVideoFragment fragment;

    public SearchVideoFragment$2(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        this.fragment.page++;
        this.fragment.refreshing = false;
        this.fragment.search(this.fragment.keyword);
    }
}
