/*
 * Draws divider strips between RecyclerView items and reserves matching space for them. The
 * orientation value picks the case: HORIZONTAL (0) puts a strip below each item, VERTICAL (1) puts
 * one to its right, and 2 does both for grids. Strips come from either the theme's listDivider
 * drawable or a solid Paint, depending on which constructor built the object. getItemOffsets makes
 * the room and onDraw paints into it, so both read the same dividerSize.
 */
package cn.elrevia.show.linkus.srsc.utli;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * RecyclerView分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of each strip and of the offset reserved for it; the theme constructor
     * leaves it at 2 whatever the drawable's own size.
     */
    public int dividerSize = 2;
    /**
     * Both constructors accept only 0 to 2 and throw IllegalArgumentException otherwise.
     */
    public int orientation;
    public Drawable divider; // 分隔线图片
    public Paint dividerPaint;  // 分隔线画笔
    public static final int[] dividerAttrs = {android.R.attr.listDivider};

    public DividerItemDecoration(Context context, int orientation) {
        //orientation 取值 0、1 同 LinearLayoutManager 的方向，2 为网格
        if (orientation < 0 || orientation > 2) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation; // 分隔线默认的方向属性
        //使用TypedArray去获取默认的listDivider这个属性的图片
        final TypedArray typedArray = context.obtainStyledAttributes(dividerAttrs);
        // Null if the theme defines no listDivider; dividerPaint is also unset on this path, so
        // onDraw then paints nothing.
        divider = typedArray.getDrawable(0);
        // Returns the TypedArray to the framework pool; it must not be read after this.
        typedArray.recycle();
    }

    /**
     * @param orientation     分隔线方向属性
     * @param dividerSize     分隔线大小
     * @param dividerColorRes 分隔线颜色值
     */
    public DividerItemDecoration(int orientation, int dividerSize, int dividerColorRes) {
        if (orientation < 0 || orientation > 2) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Passed straight to Paint.setColor, so the argument must be a resolved ARGB color value
        // rather than a resource id.
        dividerPaint.setColor(dividerColorRes);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        // onDraw runs before the items are drawn, so strips sit under the children and only show
        // in the gaps getItemOffsets leaves.
        if (orientation == LinearLayoutManager.VERTICAL) {
            //绘制竖直方向的分隔线
            drawVertical(canvas, parent);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            //绘制水平方向的分隔线
            drawHorizontal(canvas, parent);
        } else {
            // Grid mode draws both a bottom and a right strip for every visible child, regardless
            // of its row or column.
            drawHorizontal(canvas, parent);
            drawVertical(canvas, parent);
        }

    }

    // 绘制竖直方向
    public final void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // Each vertical strip spans the parent's full padded height, not just the child's height.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i); // 获得子视图
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts at the child's right edge plus its right margin; for right 300,
            // margin 0 and dividerSize 2 it covers x 300 to 302.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            // Each constructor sets only one of divider and dividerPaint, so at most one of these
            // two blocks draws.
            if (divider != null) { // 采用默认的分隔线
                divider.setBounds(left, top, right, bottom); // 参数依次是分隔线的左、上、右、下边界
                divider.draw(c);
            }
            if (dividerPaint != null) { // 采用自定义的分隔线
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    // 绘制水平方向
    public final void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For a child bottom of 400 with bottomMargin 8 and dividerSize 2, the strip covers y
            // 408 to 410.
            final int top = child.getBottom() + params.bottomMargin; // 计算子View底部与分隔线顶部的距离，即分隔线顶部
            final int bottom = top + dividerSize; // 计算子View底部到分隔线底部的距离，即分隔线底部
            Log.e("height", bottom + "===================");
            if (divider != null) { // 采用默认的分隔线
                // 设置divider的绘制区域，
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) { // 采用自定义的分隔线
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * @param outRect             分隔线绘制矩形区域(相对于itemView)
     * @param view                itemView
     * @param parent              RecyclerView实例
     * @param state               RecyclerView当前状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Layout position, which can differ from the adapter position while adapter changes are
        // pending.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();//view在adapter中的位置

        // Requires an attached adapter; the last item is found by comparing position with
        // itemCount - 1.
        int itemCount = parent.getAdapter().getItemCount();//item的数量

        switch (orientation){

            // Reserves room below each item, matching drawHorizontal; with 5 items, positions 0 to
            // 3 get dividerSize and position 4 gets 0.
            case LinearLayoutManager.HORIZONTAL:
                //最后一项底部不留间距，其余底部留出dividerSize
                outRect.set(0, 0, 0, position != itemCount - 1 ? dividerSize : 0);
                break;
            // Reserves room to the right of each item, matching drawVertical, with the last item
            // again getting none.
            case LinearLayoutManager.VERTICAL:
                //最后一项右侧不留间距，其余右侧留出dividerSize
                outRect.set(0, 0, position != itemCount - 1 ? dividerSize : 0, 0);
                break;
            case 2: // 网格
                // Stays -1 when the layout manager is neither a GridLayoutManager nor a
                // StaggeredGridLayoutManager.
                int spanCount = -1;
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    spanCount = gridLayoutManager.getSpanCount();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    spanCount = ((StaggeredGridLayoutManager) layoutManager)
                            .getSpanCount();
                }
                // 如果是最后一行，则不需要绘制底部
                boolean isLastRow = false;
                if (parent.getLayoutManager() instanceof GridLayoutManager) {
                    if (((GridLayoutManager) parent.getLayoutManager()).getOrientation() == GridLayoutManager.VERTICAL) {
                        // Vertical grid: the last partial row starts at itemCount - itemCount %
                        // spanCount; with 10 items and 3 spans only position 9 qualifies, and with
                        // 9 items no position does.
                        isLastRow = position >= itemCount - itemCount % spanCount;
                    } else {
                        // Horizontal grid: each span line runs down a column, so every
                        // spanCount-th item (positions 2, 5, 8 for 3 spans) sits at its far end.
                        isLastRow = (position + 1) % spanCount == 0;
                    }
                } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    if (((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                        isLastRow = position >= itemCount - itemCount % spanCount;
                    } else {
                        isLastRow = (position + 1) % spanCount == 0;
                    }

                }
                if (isLastRow) {
                    // Last-row items keep only a right offset, so no gap is left below them.
                    outRect.set(0, 0, dividerSize, 0);
                } else {
                    // 如果是最后一列，则不需要绘制右边
                    boolean isLastColumn = false;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        if (((GridLayoutManager) parent.getLayoutManager()).getOrientation() == GridLayoutManager.VERTICAL) {
                            // Vertical grid: positions 2, 5, 8 and so on end a row when spanCount
                            // is 3.
                            isLastColumn = (position + 1) % spanCount == 0;
                        } else {
                            isLastColumn = (position >= itemCount
                                    - itemCount % spanCount);
                        }
                    } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        if (((StaggeredGridLayoutManager) parent
                                .getLayoutManager()).getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                            isLastColumn = (position + 1) % spanCount == 0;
                        } else {
                            isLastColumn = (position >= itemCount
                                    - itemCount % spanCount);
                        }
                    }
                    if (isLastColumn) {
                        // Last-column items keep only a bottom offset.
                        outRect.set(0, 0, 0, dividerSize);
                    }
                    else{
                        // Interior items get both a right and a bottom gap of dividerSize.
                        outRect.set(0, 0, dividerSize, dividerSize);
                    }
                }
                break;

            default:

                break;
        }


    }


}
