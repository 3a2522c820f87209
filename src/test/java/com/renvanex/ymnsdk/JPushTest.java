/*
 * Drives the JPush plugin by function name and checks each answer line (plugin name, code and
 * result text) as well as the state left on JPushInterface's static fields. Covered areas are push
 * on and off, notification permission and settings, numeric settings, local notifications, mobile
 * number, alias, tags and notification styles. Messages pushed by broadcast must reach the game
 * live and also stay cached for the getter functions.
 */
package com.renvanex.ymnsdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.MultiActionsNotificationBuilder;
import cn.jpush.android.api.NotificationMessage;

import org.junit.Before;
import org.junit.Test;

import java.io.Serializable;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JPushTest extends SdkHarness {

    @Before
    public void setUp() {
        start();
    }

    @Test
    public void stopAndResumePush() {
        // Stop and resume change which of two codes the status query uses, with the flag as text:
        // 125022 with true after stop, 125021 with false after resume.
        call("jpush_stop_push");
        assertEquals(List.of("jpush 125022 true"), call("jpush_is_push_stopped"));
        call("jpush_resume_push");
        assertEquals(List.of("jpush 125021 false"), call("jpush_is_push_stopped"));
    }

    @Test
    public void notificationSwitchAndSettings() {
        // Notifications start enabled and are reported as 1. Once the shadow NotificationManager
        // disables them, the code changes and the value is 0.
        assertEquals(List.of("jpush 125025 1"), call("jpush_is_notification_enabled"));
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertEquals(List.of("jpush 125026 0"), call("jpush_is_notification_enabled"));

        // Opening settings must start ACTION_APP_NOTIFICATION_SETTINGS for this package, read back
        // from the application's started-activity queue.
        call("jpush_goto_app_notification_settings");
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void numberSettingsReachJPushAndNonNumbersChangeNothing() {
        // Each numeric function parses its string argument before handing it to JPush.
        call("jpush_set_badge_number", "3");
        call("jpush_set_geofence_interval", "60000");
        call("jpush_set_max_geofence_number", "7");
        call("jpush_set_latest_notification_number", "4");
        call("jpush_delete_geofence", "fence-1");
        call("jpush_set_channel", "store");
        for (String name : new String[]{"jpush_set_badge_number", "jpush_set_geofence_interval",
                "jpush_set_max_geofence_number", "jpush_set_latest_notification_number"}) {
            // A value that does not parse, "many", sends no result and must leave the values set
            // above, as the asserts below confirm.
            assertEquals(List.of(), call(name, "many"));
        }
        assertEquals(3, JPushInterface.badgeNumber);
        assertEquals(60000, JPushInterface.geofenceInterval);
        assertEquals(7, JPushInterface.maxGeofenceNumber);
        assertEquals(4, JPushInterface.latestNotificationNumber);
        // Text arguments such as a fence id or channel reach JPush unchanged.
        assertTrue(JPushInterface.deletedGeofences.contains("fence-1"));
        assertEquals("store", JPushInterface.channel);
    }

    @Test
    public void localNotificationsAreKeptByTheirId() {
        // A non-numeric id is still accepted: "abc" ends up under 12, while "5" ends up under 5.
        call("jpush_add_local_notification", "Title", "Content", "abc", "{}");
        assertEquals("Title", JPushInterface.localNotifications.get(12L).title);
        call("jpush_add_local_notification", "Other", "Content", "5", "{}");
        // Removing by the same text "abc" finds the entry under 12 and leaves only 5; clearing
        // then empties the map.
        call("jpush_remove_local_notification", "abc");
        assertEquals(List.of(5L), List.copyOf(JPushInterface.localNotifications.keySet()));
        call("jpush_clear_local_notifications");
        assertTrue(JPushInterface.localNotifications.isEmpty());
    }

    @Test
    public void mobileNumberAndAlias() {
        // A mobile number comes back as itself. An empty one gets a different code with 6001 in
        // place of the value, which is the failure path of TagAliasOperatorHelper.sendResult.
        assertEquals(List.of("jpush 125001 13800000000"), call("jpush_set_mobile_number", "13800000000"));
        assertEquals(List.of("jpush 125002 6001"), call("jpush_set_mobile_number", ""));

        // Set and get both return the alias, delete returns the text null, and an empty alias
        // fails with 6001.
        assertEquals(List.of("jpush 125019 hero"), call("jpush_set_alias", "hero"));
        assertEquals(List.of("jpush 125015 hero"), call("jpush_get_alias"));
        assertEquals(List.of("jpush 125017 null"), call("jpush_delete_alias"));
        assertEquals(List.of("jpush 125020 6001"), call("jpush_set_alias", ""));
    }

    @Test
    public void tagOperations() {
        // With no tags yet, clean reports an empty string.
        assertEquals(List.of("jpush 125013 "), call("jpush_clean_tags"));
        // The tag string is split and trimmed before it reaches JPush, so "vip, level10" comes
        // back as "vip,level10".
        assertEquals(List.of("jpush 125005 vip,level10"), call("jpush_add_tags", "vip, level10"));
        // Bind state follows the tag set: true after vip is added, false after it is deleted.
        assertEquals(List.of("jpush 125003 true"), call("jpush_check_tag_bind_state", "vip"));
        assertEquals(List.of("jpush 125009 vip"), call("jpush_delete_tags", "vip"));
        assertEquals(List.of("jpush 125003 false"), call("jpush_check_tag_bind_state", "vip"));
        // set replaces all tags, so get_all_tags then returns only a,b.
        assertEquals(List.of("jpush 125007 a,b"), call("jpush_set_tags", "a,b"));
        assertEquals(List.of("jpush 125011 a,b"), call("jpush_get_all_tags"));
        // An empty tag list or an empty tag to check fails with 6001, each under its own action's
        // failure code.
        assertEquals(List.of("jpush 125006 6001"), call("jpush_add_tags", ""));
        assertEquals(List.of("jpush 125004 6001"), call("jpush_check_tag_bind_state", ""));
    }

    @Test
    public void notificationStylesRegisterTheirBuilders() {
        // The expected id is looked up directly, to compare with the id the plugin resolves from
        // the R-style name.
        int icon = resource("drawable", "jpush_ic_richpush_actionbar_back");
        call("jpush_set_style_basic", "R.drawable.jpush_ic_richpush_actionbar_back");
        // The basic style is registered under builder id 1, the custom style under 2 and the
        // actions style under 10.
        BasicPushNotificationBuilder basic = JPushInterface.notificationBuilders.get(1);
        assertEquals(icon, basic.statusBarDrawable);

        call("jpush_set_style_custom", "arg", "R.drawable.jpush_ic_richpush_actionbar_back", "R.layout.jpush_custom_notification");
        CustomPushNotificationBuilder custom = (CustomPushNotificationBuilder) JPushInterface.notificationBuilders.get(2);
        // The layout must resolve to a real id, and its icon, title and text views to the ids
        // named icon, title and text.
        assertNotEquals(0, custom.layoutId);
        assertEquals(resource("layout", "jpush_custom_notification"), custom.layoutId);
        assertEquals(List.of(resource("id", "icon"), resource("id", "title"), resource("id", "text")),
                List.of(custom.iconViewId, custom.titleViewId, custom.textViewId));
        assertEquals(icon, custom.layoutIconDrawable);

        call("jpush_set_add_actions_style");
        MultiActionsNotificationBuilder actions = (MultiActionsNotificationBuilder) JPushInterface.notificationBuilders.get(10);
        // The actions style carries three actions, and the first one uses the same drawable.
        assertEquals(3, actions.actions.size());
        assertEquals(icon, actions.actions.get(0)[0]);
    }

    @Test
    public void pushedMessagesAreForwardedAndCached() {
        // Before anything arrives, each getter answers its code with an empty string.
        assertEquals(List.of("jpush 125029 "), call("jpush_get_custom_message"));
        assertEquals(List.of("jpush 125031 "), call("jpush_get_notify_message"));
        assertEquals(List.of("jpush 125033 "), call("jpush_get_click_notify_message"));

        CustomMessage custom = new CustomMessage();
        custom.message = "hello";
        NotificationMessage notification = new NotificationMessage();
        notification.notificationTitle = "news";
        // Clearing drops the getter answers, so only the live forwards are compared.
        results.clear();
        push(custom, false);
        push(notification, false);
        push(notification, true);
        // Unset fields appear as JSON null, and notificationId as 0.
        String customJson = "{\"messageId\":null,\"title\":null,\"message\":\"hello\",\"extra\":null}";
        String notificationJson = "{\"msgId\":null,\"notificationId\":0,\"notificationTitle\":\"news\","
                + "\"notificationContent\":null,\"notificationExtras\":null}";
        // Each message is forwarded once, in arrival order, with its own code; the arrived and
        // opened notifications carry identical text.
        assertEquals(List.of("jpush 125028 " + customJson, "jpush 125030 " + notificationJson,
                "jpush 125032 " + notificationJson), results);

        // The getters now return the cached JSON under the same code that was used for the live
        // message.
        assertEquals(List.of("jpush 125028 " + customJson), call("jpush_get_custom_message"));
        assertEquals(List.of("jpush 125030 " + notificationJson), call("jpush_get_notify_message"));
        assertEquals(List.of("jpush 125032 " + notificationJson), call("jpush_get_click_notify_message"));
    }

    /** Plays the push server: the broadcast described at the top of the JPushInterface stand-in. */
    private void push(Serializable message, boolean opened) {
        // setPackage keeps the broadcast within this app, and idle then runs the results the
        // receiver posted.
        activity.sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(activity.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_OPENED, opened));
        idle();
    }

    private int resource(String type, String name) {
        // Resolves the id by name and type directly, so the expected ids need no help from the
        // plugin.
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
