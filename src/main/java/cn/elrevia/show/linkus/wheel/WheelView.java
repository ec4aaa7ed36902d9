/*
 * Draws the adapter's items as a vertical wheel and moves them by a pixel offset, which is folded
 * into whole-item steps of currentItem. Touch drags and the Scroller both feed pixel deltas into
 * doScroll. On each frame, computeScroll advances the Scroller. When the Scroller stops,
 * computeScroll calls justify, which either starts a short settle scroll to the nearest item or,
 * once the offset is zero, ends the scroll. startScrolling and finishScrolling share the scrolling
 * flag, so each listener hears one start and one finish per scroll.
 */
package cn.elrevia.show.linkus.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import cn.elrevia.show.linkus.wheel.adapters.ArrayWheelAdapter;

/**
 * A vertical wheel picker: shows visibleItems items of its adapter around the current one, scrolls
 * by dragging (when enabled) or by {@link #scroll(int, int)}, always comes to rest on a whole item
 * and tells its scrolling listeners when a scroll starts and ends.
 */
public class WheelView extends View {
    private static final int SHADOW_COLOR = 0xAA111111;

    private ArrayWheelAdapter<?> viewAdapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawShadows = true;
    private int currentItem;
    /** How far, in pixels, the items are moved up from resting on currentItem. */
    private int scrollingOffset;
    private boolean scrolling;
    /**
     * Scroller Y already applied. computeScroll passes only the change since then to doScroll, so
     * this must be reset to 0 before every startScroll that begins at 0.
     */
    private int lastScrollY;
    private float lastTouchY;
    private final Scroller scroller;
    /**
     * Item views cached by draw slot (row + 1) and handed back to the adapter for reuse.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{SHADOW_COLOR, 0x00AAAAAA});
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{SHADOW_COLOR, 0x00AAAAAA});

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The cached views came from the old adapter, so they are dropped and the wheel restarts
        // at item 0.
        itemViews.clear();
        currentItem = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Layout is requested because the height onMeasure wants scales with the visible count.
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Scrolls by itemsToScroll items (negative: back) in time ms, ending on a whole item. */
    public void scroll(int itemsToScroll, int time) {
        // Stops any running fling or settle, so its remaining distance is not added on top.
        scroller.forceFinished(true);
        int itemHeight = getItemHeight();
        if (itemHeight == 0) {
            // Not laid out yet: nothing to animate, just move.
            startScrolling();
            moveItems(itemsToScroll);
            finishScrolling();
            return;
        }
        lastScrollY = 0;
        // The distance subtracts the current offset so the wheel lands exactly on an item: 2 items
        // at height 100 with offset 30 scroll 170, reaching offset 200, which doScroll folds into
        // 2 items and offset 0.
        scroller.startScroll(0, 0, 0, itemsToScroll * itemHeight - scrollingOffset, time);
        startScrolling();
        invalidate();
    }

    private int getItemHeight() {
        // Integer division: a 503-pixel view with 5 visible items gives rows of 100. Zero visible
        // items gives 0, which callers treat as not laid out.
        return visibleItems > 0 ? getHeight() / visibleItems : 0;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void moveItems(int items) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int item = currentItem + items;
        // Cyclic mode wraps with a non-negative modulo (count 10, item 1 moved by -3 gives -2,
        // then 8). Otherwise the index is clamped to 0..count-1.
        currentItem = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(count - 1, item));
        invalidate();
    }

    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero, so the offset keeps its sign. Height 100, offset 30 and
        // delta 150 give 180: one item forward, offset 80. Offset -30 with delta -150 gives one
        // item back and offset -80.
        int items = scrollingOffset / itemHeight;
        scrollingOffset -= items * itemHeight;
        moveItems(items);
        // Without cycling, the wheel cannot be pulled past the first or last item: the offset is
        // zeroed and any fling is stopped.
        if (!cyclic && ((currentItem == 0 && scrollingOffset < 0) || (currentItem == count - 1 && scrollingOffset > 0))) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    private void startScrolling() {
        // The flag keeps a second start, such as a touch during a fling, from notifying listeners
        // twice.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /** Settles on the nearest whole item, or reports the end of the scroll when already there. */
    private void justify() {
        int itemHeight = getItemHeight();
        if (scrollingOffset == 0 || itemHeight == 0) {
            scrollingOffset = 0;
            finishScrolling();
            invalidate();
            return;
        }
        // Past half a row it completes the step, otherwise it springs back. At height 100, offset
        // 60 scrolls 40 to the next item, offset -60 scrolls -40, and offset 30 scrolls -30.
        int target = Math.abs(scrollingOffset) > itemHeight / 2
                ? (scrollingOffset > 0 ? itemHeight : -itemHeight) - scrollingOffset
                : -scrollingOffset;
        lastScrollY = 0;
        // When this 200 ms scroll ends, computeScroll calls justify again, which now finds offset
        // 0 and reports the finish.
        scroller.startScroll(0, 0, 0, target, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // A finished Scroller hands over to justify. Otherwise another frame is requested to
            // keep the animation going.
            if (scroller.isFinished()) {
                justify();
            } else {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when disabled or without an adapter lets the touch pass on.
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                startScrolling();
                // Keeps a parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta and shows later items: touch Y 300
                // then 280 scrolls 20 pixels. The int cast drops the fraction of each step.
                doScroll((int) (lastTouchY - event.getY()));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling settles on a whole item and later ends the scroll.
                justify();
                break;
            default:
                break;
        }
        // Claims the whole gesture so that MOVE and UP events keep arriving.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only a non-exact height is worked out. Item 0, measured with no height limit, sets the
        // row height: 40-pixel items with 5 visible want 200, which AT_MOST 150 caps to 150.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getItemsCount() > 0) {
            View item = viewAdapter.getItem(0, null, null);
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int wanted = item.getMeasuredHeight() * visibleItems;
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = item.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        // One extra row above and below, so items slide in while scrolling.
        for (int row = -1; row <= visibleItems; row++) {
            // Row visibleItems / 2 holds currentItem: with 5 visible and currentItem 7, rows -1..5
            // show items 4..10, and item 7 sits in row 2.
            int index = currentItem + row - visibleItems / 2;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Slots run 0..visibleItems+1. The list is padded with nulls so the adapter builds a
            // view the first time a slot is used.
            int slot = row + 1;
            while (itemViews.size() <= slot) {
                itemViews.add(null);
            }
            View view = viewAdapter.getItem(index, itemViews.get(slot), null);
            itemViews.set(slot, view);
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), itemHeight);
            canvas.save();
            // Row r is drawn r rows down, less the offset, so scrollingOffset 30 lifts every row
            // by 30 pixels.
            canvas.translate(0, row * itemHeight - scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Drawn after the items, so the fades cover the top and bottom thirds.
        if (drawShadows) {
            int shadowHeight = getHeight() / 3;
            topShadow.setBounds(0, 0, getWidth(), shadowHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
