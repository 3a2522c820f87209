/*
 * Stand-in for the JPush SDK's custom (in-app) message, sent by a run that plays the push server
 * (see JPushInterface).
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CustomMessage implements Serializable {

    public String messageId;
    public String title;
    public String message;
    public String extra;
}
