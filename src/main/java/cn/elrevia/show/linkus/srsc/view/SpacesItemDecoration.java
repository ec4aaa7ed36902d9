/*
 * Sets fixed pixel offsets on all four sides of each RecyclerView item.
 */
package cn.elrevia.show.linkus.srsc.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the same gap around every item: leftRight on each side, topBottom above and below.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int leftRight;
    private final int topBottom;

    public SpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: with leftRight 10, two side-by-side items are 20 px
        // apart but only 10 px from the edges, and the same holds vertically.
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.top = topBottom;
        outRect.bottom = topBottom;
    }
}
