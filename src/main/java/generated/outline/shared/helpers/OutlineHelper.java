/*
 * Forwards to MapBuilder.twoEntries, so each call returns a new mutable HashMap; when the two keys
 * are equal, the map holds only the second value.
 */
package generated.outline.shared.helpers;

import java.util.HashMap;

import shared.util.map.builder.MapBuilder;

/**
 * MapBuilder.twoEntries under the name that the exchange and feedback screens use.
 */
public class OutlineHelper {

    public static HashMap<String, String> hashMapOf(String key1, String value1, String key2, String value2) {
        return MapBuilder.twoEntries(key1, value1, key2, value2);
    }
}
