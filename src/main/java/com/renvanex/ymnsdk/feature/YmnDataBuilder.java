/*
 * Builds a flat JSON object of string values through chained append calls, then sends its text
 * with one code through the given plugin's sendResult. A later append with the same key replaces
 * the earlier value.
 */
package com.renvanex.ymnsdk.feature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects key/value pairs into a JSON object and sends its text through a plugin's sendResult.
 */
public class YmnDataBuilder {

    private final YmnPluginWrapper plugin;

    private final JSONObject json = new JSONObject();

    private YmnDataBuilder(YmnPluginWrapper plugin) {
        this.plugin = plugin;
    }

    public static YmnDataBuilder createJson(YmnPluginWrapper plugin) {
        return new YmnDataBuilder(plugin);
    }

    public YmnDataBuilder append(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void sendResult(int code) {
        plugin.sendResult(code, json.toString());
    }
}
