/*
 * Stand-in for the JPush client SDK, which no package registry serves. It keeps the client's
 * state in the static fields below, applies tag, alias and mobile-number operations to them, and
 * delivers each result as a broadcast to the app's own package:
 *
 *   action   cn.jpush.android.intent.RECEIVE_MESSAGE (ACTION_RECEIVE_MESSAGE)
 *   "message" (EXTRA_MESSAGE)     a JPushMessage, CustomMessage or NotificationMessage
 *   "operation" (EXTRA_OPERATION) with a JPushMessage: "tags", "check_tag", "alias" or "mobile"
 *   "opened" (EXTRA_OPENED)       with a NotificationMessage: true when the user opened it
 *
 * The push server is not rebuilt: a run plays it by sending that broadcast with a CustomMessage or
 * a NotificationMessage. JPushMessageReceiver turns the broadcast into its callbacks.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jpush.android.data.JPushLocalNotification;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_OPENED = "opened";

    /** Error code of a tag, alias or number operation given nothing to work with. */
    public static final int ERROR_EMPTY_ARGUMENT = 6001;

    public static boolean debugMode;
    public static String registrationId = "";
    public static boolean pushStopped;
    public static Set<Integer> pushDays;
    public static int pushStartHour;
    public static int pushEndHour;
    public static int badgeNumber;
    public static long geofenceInterval;
    public static int maxGeofenceNumber;
    public static final Set<String> deletedGeofences = new HashSet<String>();
    public static int latestNotificationNumber;
    public static String channel;
    public static final Map<Long, JPushLocalNotification> localNotifications = new HashMap<Long, JPushLocalNotification>();
    public static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<Integer, BasicPushNotificationBuilder>();
    public static final Set<String> tags = new LinkedHashSet<String>();
    public static String alias;
    public static String mobileNumber;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // Makes a random 32-digit hex ID locally on each init; the real SDK receives its
        // registration ID from the JPush server after registering.
        registrationId = UUID.randomUUID().toString().replace("-", "");
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void stopPush(Context context) {
        // Only sets the flag that isPushStopped reads back; the real call also stops the push
        // service.
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    public static void setPushTime(Context context, Set<Integer> days, int startHour, int endHour) {
        pushDays = days;
        pushStartHour = startHour;
        pushEndHour = endHour;
    }

    /**
     * @return 1 when the app may show notifications, 0 when not, -1 when that can't be read
     */
    public static int isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return -1;
        }
        return manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static void goToAppNotificationSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setBadgeNumber(Context context, int number) {
        // Only stored; the real call sets the launcher icon badge on devices that support it.
        badgeNumber = number;
    }

    public static void setGeofenceInterval(Context context, long interval) {
        geofenceInterval = interval;
    }

    public static void setMaxGeofenceNumber(Context context, int number) {
        maxGeofenceNumber = number;
    }

    public static void deleteGeofence(Context context, String geofenceId) {
        deletedGeofences.add(geofenceId);
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        localNotifications.put(notification.notificationId, notification);
    }

    public static void removeLocalNotification(Context context, long notificationId) {
        localNotifications.remove(notificationId);
    }

    public static void clearLocalNotifications(Context context) {
        localNotifications.clear();
    }

    public static void setLatestNotificationNumber(Context context, int number) {
        latestNotificationNumber = number;
    }

    public static void setChannel(Context context, String channelName) {
        channel = channelName;
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        notificationBuilders.put(builderId, builder);
    }

    public static void setMobileNumber(Context context, int sequence, String number) {
        JPushMessage result = result(sequence, !TextUtils.isEmpty(number));
        if (result.errorCode == 0) {
            mobileNumber = number;
        }
        result.mobileNumber = number;
        deliver(context, result, "mobile");
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        JPushMessage result = result(sequence, !newTags.isEmpty());
        if (result.errorCode == 0) {
            tags.addAll(newTags);
        }
        deliverTags(context, result, newTags);
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        JPushMessage result = result(sequence, !newTags.isEmpty());
        if (result.errorCode == 0) {
            tags.clear();
            tags.addAll(newTags);
        }
        deliverTags(context, result, newTags);
    }

    public static void deleteTags(Context context, int sequence, Set<String> oldTags) {
        JPushMessage result = result(sequence, !oldTags.isEmpty());
        if (result.errorCode == 0) {
            tags.removeAll(oldTags);
        }
        deliverTags(context, result, oldTags);
    }

    public static void getAllTags(Context context, int sequence) {
        deliverTags(context, result(sequence, true), tags);
    }

    public static void cleanTags(Context context, int sequence) {
        tags.clear();
        deliverTags(context, result(sequence, true), tags);
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage result = result(sequence, !TextUtils.isEmpty(tag));
        result.tagCheckStateResult = tags.contains(tag);
        deliver(context, result, "check_tag");
    }

    public static void getAlias(Context context, int sequence) {
        JPushMessage result = result(sequence, true);
        result.alias = alias;
        deliver(context, result, "alias");
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        deliver(context, result(sequence, true), "alias");
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        JPushMessage result = result(sequence, !TextUtils.isEmpty(newAlias));
        if (result.errorCode == 0) {
            alias = newAlias;
        }
        result.alias = newAlias;
        deliver(context, result, "alias");
    }

    /**
     * Only an empty argument fails here. The real SDK also rejects malformed or over-long tags,
     * aliases and numbers with other codes, and it can fail for network reasons.
     */
    private static JPushMessage result(int sequence, boolean valid) {
        JPushMessage result = new JPushMessage();
        result.sequence = sequence;
        result.errorCode = valid ? 0 : ERROR_EMPTY_ARGUMENT;
        return result;
    }

    private static void deliverTags(Context context, JPushMessage result, Set<String> resultTags) {
        result.tags = new LinkedHashSet<String>(resultTags);
        deliver(context, result, "tags");
    }

    private static void deliver(Context context, Serializable message, String operation) {
        // The result is broadcast at once instead of after a server round trip, so the receiver
        // sees it as soon as the main looper runs.
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_OPERATION, operation));
    }
}
