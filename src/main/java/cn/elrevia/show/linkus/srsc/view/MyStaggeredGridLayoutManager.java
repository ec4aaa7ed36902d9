/*
 * Wraps the staggered grid layout pass so that an IndexOutOfBoundsException is logged instead of
 * crashing the app.
 */
package cn.elrevia.show.linkus.srsc.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * A StaggeredGridLayoutManager that survives the "Inconsistency detected" crash RecyclerView
 * throws when the adapter's data changes without a matching notify during layout.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
