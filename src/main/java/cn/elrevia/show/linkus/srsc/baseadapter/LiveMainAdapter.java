/*
 * Pages a set of LinkLiveFragment root views directly as pager pages, without a FragmentManager,
 * with one tab title per page.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.elrevia.show.linkus.srsc.fragmnet.LinkLiveFragment;

import java.util.List;

public class LiveMainAdapter extends PagerAdapter {

    public String[] titles;
    public Activity activity;
    public List<LinkLiveFragment> fragments;



    public LiveMainAdapter(Activity activity, String[] titles, List<LinkLiveFragment> fragments) {
        this.activity = activity;
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // titles sets the count, so fragments must hold at least as many entries as titles.
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return o == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // rootView must already exist and have no parent, since adding a view that has a parent
        // throws; destroyItem removes it so the page can be added again.
        View view = fragments.get(position).rootView;
        container.addView(view);
        return view;
    }

}
