/*
 * It sets no layout manager, whatever the class name suggests; it only forwards to
 * RecyclerViewHelper.setup, which turns on nested scrolling.
 */
package common.helper.view.recycler;

import androidx.recyclerview.widget.RecyclerView;

import common.app.ui.helper.RecyclerViewHelper;

/**
 * The gift record lists' name for RecyclerViewHelper.setup.
 */
public class StaggeredGridLayout {

    public static void setNestedRecyclerView(RecyclerView recyclerView) {
        RecyclerViewHelper.setup(recyclerView);
    }
}
