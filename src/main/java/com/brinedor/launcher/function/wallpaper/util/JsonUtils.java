/*
 * Static wrappers over JSONObject's opt lookups.
 */
package com.brinedor.launcher.function.wallpaper.util;

import org.json.JSONObject;

/**
 * Lookups that fall back to a default value.
 */
public class JsonUtils {

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject defaultValue) {
        JSONObject value = json.optJSONObject(key);
        // A key that is missing or holds a non-object both give defaultValue.
        return value != null ? value : defaultValue;
    }

    public static long optLong(JSONObject json, String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }
}
