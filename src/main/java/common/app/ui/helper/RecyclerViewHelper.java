/*
 * Only sets the list's nested-scrolling flag; it sets no layout manager or adapter, so callers
 * still configure those.
 */
package common.app.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a record list scroll inside the fragment's scroll view, as the coin records list does.
 */
public class RecyclerViewHelper {

    public static void setup(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(true);
    }
}
