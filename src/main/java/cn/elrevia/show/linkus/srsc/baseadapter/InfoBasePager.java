/*
 * Feeds the profile's ViewPager with two tabs. Position 0 is an InfoView and every other position
 * is an InfoPictureView, and titles gives both the tab labels and the page count. instantiateItem
 * builds a fresh view each time and adds it to the container, and destroyItem removes it again.
 * The page object is the view itself, so isViewFromObject only has to compare identity.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.srsc.activity.PersonInfoActivity;
import cn.elrevia.show.linkus.srsc.classed.InfoPictureView;
import cn.elrevia.show.linkus.srsc.classed.InfoView;

import org.jetbrains.annotations.NotNull;

public class InfoBasePager extends PagerAdapter {
    public PersonInfoActivity activity;
    public String[] titles;//标题
    /**
     * Latest home-tab view, replaced each time page 0 is instantiated.
     */
    public InfoView infoView;

    public InfoBasePager(PersonInfoActivity fragment) {
        this.activity = fragment;
        titles = new String[]{activity.getString(R.string.home_page_text), activity.getString(R.string.picture)};
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        //根据不同选项卡创建不同的 View
        View view;
        // Position 0 creates the home tab. Every other position, which is just 1 with two titles,
        // creates the picture tab.
        if(position==0){
            infoView=new InfoView(activity);
            view=infoView.rootView;
        }else {
            InfoPictureView infoPictureView=new InfoPictureView(activity);
            view=infoPictureView.rootView;
        }

        container.addView(view);
        return view;
    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
