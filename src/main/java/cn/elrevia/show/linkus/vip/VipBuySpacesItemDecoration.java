/*
 * Sets the same four offsets around every row, whatever its position.
 */
package cn.elrevia.show.linkus.vip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every VIP option row the same gaps: left, top, right and bottom.
 */
public class VipBuySpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom;

    public VipBuySpacesItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Gaps between rows add up: a bottom of 8 and a top of 8 leave 16 pixels between two rows,
        // while the first row gets only its top 8 above it.
        outRect.set(left, top, right, bottom);
    }
}
