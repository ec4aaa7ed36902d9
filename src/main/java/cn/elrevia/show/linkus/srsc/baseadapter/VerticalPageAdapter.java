/*
 * A FragmentStatePagerAdapter tuned so that every data change rebuilds all of its pages. The
 * protected constructor passes a null FragmentManager to the superclass. getItem and getCount
 * throw instead of returning a page or a count. instantiateItem and destroyItem only delegate to
 * FragmentStatePagerAdapter.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class VerticalPageAdapter extends FragmentStatePagerAdapter {

    protected VerticalPageAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int position) {
        throw null;
    }

    @Override
    public int getCount() {
        throw null;
    }

    // 每次刷新都重建所有页面
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place.
        // FragmentStatePagerAdapter therefore removes each fragment and asks getItem for a new
        // one.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
