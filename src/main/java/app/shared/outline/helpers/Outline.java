/*
 * Static pass-throughs with no logic of their own: the RecyclerView setup goes to
 * RecyclerViewHelper.setup and the two-entry map to MapBuilder.twoEntries, unchanged.
 */
package app.shared.outline.helpers;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import common.app.ui.helper.RecyclerViewHelper;
import shared.util.map.builder.MapBuilder;

/**
 * RecyclerViewHelper and MapBuilder under the names that the help screens use.
 */
public class Outline {

    public static void setUpRecyclerView(RecyclerView recyclerView) {
        RecyclerViewHelper.setup(recyclerView);
    }

    public static HashMap<String, String> mapOf(String key1, String value1, String key2, String value2) {
        return MapBuilder.twoEntries(key1, value1, key2, value2);
    }
}
