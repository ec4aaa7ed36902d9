/*
 * A ViewPager whose swiping can be switched off. When noScroll is true, both touch handlers return
 * false, so the pager neither intercepts drags from its children nor handles them itself. Paging
 * through setCurrentItem still works in that state, because those overrides only forward to the
 * superclass.
 */
package cn.elrevia.show.linkus.groupchat.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonScrollViewPager extends ViewPager {
    public boolean noScroll=false;
    protected NonScrollViewPager() {
        super(null);
    }

    public NonScrollViewPager(Context context) {
        super(context);
    }

    public NonScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(arg0);
    }
    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(arg0);
    }
    /**
     * Can be set at any time; the flag is read again on every touch event.
     */
    public void setNoScroll(boolean noScroll){
        this.noScroll=noScroll;
    }
}
