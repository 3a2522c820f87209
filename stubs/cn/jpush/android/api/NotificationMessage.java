/*
 * Stand-in for the JPush SDK's notification message, sent by a run that plays the push server
 * (see JPushInterface).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
