/*
 * Extends ImageLoadHelper, so that class's members can be reached under this name, and adds
 * newHashMap, which forwards to MapBuilder.twoEntries and so returns a new HashMap.
 */
package shared.code.outline.helper;

import java.util.HashMap;

import app.common.image.helper.ImageLoadHelper;
import shared.util.map.builder.MapBuilder;

/**
 * ImageLoadHelper and MapBuilder under the names that the chat info and contribution screens use.
 */
public class Outline extends ImageLoadHelper {

    public static HashMap<String, String> newHashMap(String key1, String value1, String key2, String value2) {
        return MapBuilder.twoEntries(key1, value1, key2, value2);
    }
}
