/*
 * Stores the JSON text of the latest custom message, arrived notification and opened notification
 * under three keys of one private preferences file, and each new message of a kind replaces the
 * last one. Writers pass their own Context to save. The getters use the context kept by init, so
 * init must run before any getter.
 */
package com.renvanex.jpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last custom message, notification and clicked notification in the app's
 * SharedPreferences, so the game can ask for them after they arrived.
 */
class JpushSharePerfaceUtils {

    static final String CUSTOM_MESSAGE = "custom_message";

    static final String NOTIFY_MESSAGE = "notify_message";

    static final String CLICKED_NOTIFY_MESSAGE = "clicked_notify_message";

    /**
     * Application context set by init and read only by the three getters.
     */
    private static Context context;

    static void init(Context context) {
        JpushSharePerfaceUtils.context = context.getApplicationContext();
    }

    static void save(Context context, String key, String message) {
        // apply writes to disk in the background, so a getter called right after still sees the
        // new value from memory.
        preferences(context).edit().putString(key, message).apply();
    }

    /**
     * @return the message's JSON text, null when none has arrived
     */
    static String getCustomMessage() {
        return preferences(context).getString(CUSTOM_MESSAGE, null);
    }

    static String getNotifyMessage() {
        return preferences(context).getString(NOTIFY_MESSAGE, null);
    }

    static String getClickedNotifyMessage() {
        return preferences(context).getString(CLICKED_NOTIFY_MESSAGE, null);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("ymn_jpush_messages", Context.MODE_PRIVATE);
    }
}
