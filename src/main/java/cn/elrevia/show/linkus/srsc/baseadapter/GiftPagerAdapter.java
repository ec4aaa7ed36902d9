/*
 * Pages a gift list for a ViewPager. The constructor splits the items into pages of eight and
 * creates one GiftFragment per page up front, handing each its page index and the whole list. The
 * pager then shows each fragment's root view directly, without a fragment manager. The view
 * returned from instantiateItem is also the page's key, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package cn.elrevia.show.linkus.srsc.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.elrevia.show.linkus.srsc.bean.GiftListBean;
import cn.elrevia.show.linkus.srsc.fragmnet.GiftFragment;
import cn.elrevia.show.linkus.srsc.view.GiftPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {
    public Context context;
    public List<GiftListBean.DataBean.NormalBean> items;
    /**
     * Number of pages, fixed at construction. For 20 items, 20 % 8 is 4, so the count is 20 / 8 +
     * 1 = 3. For 16 items it is 2. Fewer than eight items, including none, gives 1.
     */
    public int pageCount;
    public List<GiftFragment> fragments;

    public GiftPagerAdapter(Context mContext, GiftPopupWindow giftPopupWindow, List<GiftListBean.DataBean.NormalBean> items, boolean boolean_animate) {
        this.context = mContext;
        this.items = items;
        fragments = new ArrayList<GiftFragment>();
        // Eight gifts per page.
        if (this.items.size() < 8) {
            pageCount = 1;
        } else if (this.items.size() % 8 == 0) {
            pageCount = this.items.size() / 8;
        } else {
            pageCount = this.items.size() / 8 + 1;
        }
        // All fragments are built eagerly here, so instantiateItem only attaches the views they
        // already hold.
        for (int i = 0; i < pageCount; i++) {
            GiftFragment gift = new GiftFragment(context, giftPopupWindow, i, items, boolean_animate);
            fragments.add(gift);
        }
    }

    @Override
    public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Returns pageCount, or 0 when the items field has been set to null after construction.
        return items == null ? 0 : pageCount;
    }

    @Override
    public Object instantiateItem(@androidx.annotation.NonNull ViewGroup container, int position) {
        // The same rootView is added to the container and returned as the key for this position.
        container.addView(fragments.get(position).rootView);
        return fragments.get(position).rootView;
    }

    @Override
    public boolean isViewFromObject(@androidx.annotation.NonNull View view, @androidx.annotation.NonNull Object object) {
        return view == object;
    }
}
