/*
 * Implemented by the host screen: one call per departing account, another with a map of volume
 * values.
 */
package cn.elrevia.show.linkus.groupchat.helper;

import java.util.Map;

/**
 * What the group video room reports to its host screen: a member who left, and the speakers' volumes.
 */
public interface VideoListener {
    void onUserEvent(String account);

    void onUserValues(Map<String, Integer> values);
}
