/*
 * Turns R-style names into resource ids at run time.
 */
package com.renvanex.ymnsdk.util;

import android.content.Context;

/**
 * Looks resources up by name, so plugins need no R class.
 */
public class ResourceManger {

    /**
     * @param name "R.type.name", e.g. "R.drawable.icon"
     * @return the id in the app's package, 0 when there is no such resource
     */
    public static int getId(Context context, String name) {
        // Strips the leading "R." and turns the remaining dot into a slash, so "R.drawable.icon"
        // becomes "drawable/icon", the type/name form getIdentifier accepts when no type is
        // passed.
        return context.getResources().getIdentifier(
                name.replaceFirst("^R\\.", "").replace('.', '/'), null, context.getPackageName());
    }
}
