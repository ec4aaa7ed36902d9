package cn.elrevia.show.linkus.srsc.activity;

import androidx.fragment.app.FragmentManager;

import cn.elrevia.show.linkus.srsc.baseadapter.NewsViewBannerAdapter;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;
import cn.elrevia.show.linkus.srsc.fragmnet.NewsDetailFragment;

/**
 * Banner tap: shows the tapped item's NewsDetailFragment as a dialog over this activity, with no
 * fragment tag.
 */
public class NewsViewActivity$1 implements NewsViewBannerAdapter.OnItemClickListene {

    public final NewsViewActivity activity;

    public NewsViewActivity$1(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(NewsBean bean) {
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment(bean);
        FragmentManager fm = activity.getSupportFragmentManager();
        newsDetailFragment.show(fm, null);
    }
}
