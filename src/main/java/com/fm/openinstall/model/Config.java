/*
 * Holds server-sent settings as nullable fields, so an absent key can be told apart from false or
 * zero. parse fills only the keys present, toJson writes them back, and isEnabled turns a nullable
 * switch into a boolean.
 */
package com.fm.openinstall.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings the install server sends back with its answers; an absent switch counts as on.
 */
public class Config {
    public Long intervalSeconds;
    public String serverTag;
    public Boolean statsSwitch;
    public Boolean registerEnabled;
    public Boolean wakeupStatsEnabled;
    public String channel;
    public String installId;

    public static Config parse(String configDataStr) throws JSONException {
        JSONObject json = new JSONObject(configDataStr);
        Config config = new Config();
        // getLong and getBoolean throw JSONException on a value of the wrong type, so one bad
        // field fails the whole parse.
        if (json.has("intervalSeconds")) {
            config.intervalSeconds = json.getLong("intervalSeconds");
        }
        if (json.has("statsSwitch")) {
            config.statsSwitch = json.getBoolean("statsSwitch");
        }
        if (json.has("registerEnabled")) {
            config.registerEnabled = json.getBoolean("registerEnabled");
        }
        if (json.has("wakeupStatsEnabled")) {
            config.wakeupStatsEnabled = json.getBoolean("wakeupStatsEnabled");
        }
        config.serverTag = json.optString("serverTag", null);
        config.channel = json.optString("channel", null);
        config.installId = json.optString("installId", null);
        return config;
    }

    public String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json drops a key put with a null value, so unset fields stay absent and parse reads
        // them back as null.
        json.put("intervalSeconds", intervalSeconds);
        json.put("serverTag", serverTag);
        json.put("statsSwitch", statsSwitch);
        json.put("registerEnabled", registerEnabled);
        json.put("wakeupStatsEnabled", wakeupStatsEnabled);
        json.put("channel", channel);
        json.put("installId", installId);
        return json.toString();
    }

    public boolean isEnabled(Boolean value) {
        // Null counts as on; only an explicit false returns false.
        return value == null || value;
    }
}
