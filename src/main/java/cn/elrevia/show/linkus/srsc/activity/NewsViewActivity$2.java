package cn.elrevia.show.linkus.srsc.activity;

import androidx.fragment.app.FragmentManager;

import cn.elrevia.show.linkus.srsc.baseadapter.NewsListAdapter;
import cn.elrevia.show.linkus.srsc.bean.NewsBean;
import cn.elrevia.show.linkus.srsc.fragmnet.NewsDetailFragment;

/**
 * News list tap: opens the same detail dialog as a banner tap, built from the tapped NewsBean.
 */
public class NewsViewActivity$2 implements NewsListAdapter.OnItemClickListene {

    public final NewsViewActivity activity;

    public NewsViewActivity$2(NewsViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(NewsBean bean) {
        NewsDetailFragment newsDetailFragment = new NewsDetailFragment(bean);
        FragmentManager fm = activity.getSupportFragmentManager();
        newsDetailFragment.show(fm, null);
    }
}
