/*
 * Every call returns a new mutable HashMap that belongs to the caller; twoEntries starts from
 * singleEntry and adds the second pair.
 */
package shared.util.map.builder;

import java.util.HashMap;

/**
 * Builds the parameter maps of the HTTP requests.
 */
public class MapBuilder {

    public static HashMap<String, String> singleEntry(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> twoEntries(String key1, String value1, String key2, String value2) {
        // Equal keys leave a single entry holding value2, because the second put replaces the
        // first.
        HashMap<String, String> map = singleEntry(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
