/*
 * Pager adapter that serves pages straight from a supplied fragment list, indexed by position.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RecapPageAdapter extends
        FragmentPagerAdapter {
    public List<Fragment> fragments;

    public RecapPageAdapter(FragmentManager fragmentManager,
                            List<Fragment> fragmentList) {
        super(fragmentManager);
        // The list is kept by reference, so its size at the time of each call decides getCount.
        this.fragments = fragmentList;
    }

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    /**
     * The body is empty and super is not called, so a fragment leaving the offscreen range is not
     * detached.
     */
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
    }
}
