/*
 * Looks up one key in the app's manifest meta-data and returns it as text.
 */
package com.renvanex.ymnsdk.jglogin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the settings that the game puts in its manifest's meta-data.
 */
public class WindAdToolUtils {

    /**
     * @return the value as text, or null when the key is absent
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any stored type becomes text through String.valueOf, so an integer 0 comes back as
            // "0" and a boolean as "true". A missing meta-data bundle counts as an absent key.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
