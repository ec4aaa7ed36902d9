package cn.elrevia.show.linkus.srsc.fragmnet;

import android.view.View;

public class SearchVideoFragment$4 implements View.OnClickListener {
    public final SearchVideoFragment fragment;

    public SearchVideoFragment$4(SearchVideoFragment searchVideoFragment) {
        this.fragment = searchVideoFragment;
    }

    @Override
    public void onClick(View view) {
        // Acts only when hosted in SearchResultFragment. The live header's arrow switches its
        // pager to page 1.
        if (this.fragment.getParentFragment() instanceof SearchResultFragment) {
            SearchResultFragment searchResultFragment = (SearchResultFragment) this.fragment.getParentFragment();
            searchResultFragment.viewPager.setCurrentItem(1);
        }
    }
}
