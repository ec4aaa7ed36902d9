/*
 * LinearLayoutManager subclass that records the delta of each horizontal or vertical scroll
 * request in scrollDistance. Attaching to a RecyclerView, and the scroll state returning to idle,
 * throw a NullPointerException.
 */
package cn.elrevia.show.linkus.srsc.utli;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager  extends LinearLayoutManager{

    // 最近一次滑动的距离
    public int scrollDistance;

    protected ViewPagerLayoutManager() {
        // The parent is built with a null context.
        super(null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        throw new NullPointerException();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if(state == RecyclerView.SCROLL_STATE_IDLE){
            throw new NullPointerException();
        }
    }

    /*** 滑动 */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested dx before scrolling, not the amount super actually consumes, which
        // it returns.
        this.scrollDistance = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same as the horizontal case, so the field holds whichever axis scrolled last.
        this.scrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
