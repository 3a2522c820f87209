/*
 * Stand-in for the JPush SDK's notification style: it only holds what the app sets; the
 * stand-in shows no notifications (see JPushInterface).
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
