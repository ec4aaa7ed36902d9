/*
 * Feeds a FragmentPagerAdapter with a fixed list of fragments and tab titles that are paired by
 * index. The page count comes from titles, so fragments needs at least titles.length entries, or
 * getItem throws for the missing indexes.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public String[] titles;
    public List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm,String[] titles,List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The count comes from titles, not fragments.
        return titles.length;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles[i];
    }
}
