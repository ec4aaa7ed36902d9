/*
 * Pager adapter whose titles array is empty, so getCount reports zero pages. The protected
 * constructor limits creation to subclasses and this package.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.elrevia.show.linkus.srsc.utli.CatchUtil;

public class InfoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Empty, so getCount returns 0 and getPageTitle has no valid index.
     */
    private String[] titles = new String[0];
    protected InfoPagerAdapter(){
        super(null);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        CatchUtil.getUserId(null);
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
