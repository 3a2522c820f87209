/*
 * Receives JPush's broadcasts. Each custom message, arrived notification and opened notification
 * becomes a JSON object, is saved under its own preferences key and is posted to the game with its
 * success code through YmnHandlerUtils. Tag, tag-check, alias and mobile-number answers go
 * unchanged to the TagAliasOperatorHelper singleton, which matches them to the call that asked.
 */
package com.renvanex.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Receives what JPush delivers: messages are cached and forwarded live to the game, operator
 * results go to TagAliasOperatorHelper. Declared in AndroidManifest.xml.
 */
public class YmnJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage message) {
        // Fields are put in a fixed order, and the tests compare the resulting text whole, e.g.
        // {"messageId":null,"title":null,"message":"hello","extra":null}.
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("messageId", message.messageId);
        fields.put("title", message.title);
        fields.put("message", message.message);
        fields.put("extra", message.extra);
        keep(context, JpushSharePerfaceUtils.CUSTOM_MESSAGE, YmnJPushInterface.GET_CUSTOM_MESSAGE_SUC, fields);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        keep(context, JpushSharePerfaceUtils.NOTIFY_MESSAGE, YmnJPushInterface.GET_NOTITY_MESSAGE_SUC, fields(message));
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        // Opened notifications have their own key, so opening one leaves the cached arrived
        // notification as it was.
        keep(context, JpushSharePerfaceUtils.CLICKED_NOTIFY_MESSAGE, YmnJPushInterface.GET_CLICK_NOTITY_MESSAGE_SUC, fields(message));
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        // All four operator callbacks share the one helper instance, whose actions map holds the
        // pending sequence numbers.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(message);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(message);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(message);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(message);
    }

    private static Map<String, Object> fields(NotificationMessage message) {
        Map<String, Object> fields = new LinkedHashMap<String, Object>();
        fields.put("msgId", message.msgId);
        // notificationId is an int, so when unset it appears in the JSON as 0 rather than null.
        fields.put("notificationId", message.notificationId);
        fields.put("notificationTitle", message.notificationTitle);
        fields.put("notificationContent", message.notificationContent);
        fields.put("notificationExtras", message.notificationExtras);
        return fields;
    }

    private static void keep(Context context, String key, int code, Map<String, Object> fields) {
        // The same string is saved and then forwarded, so the cached text and the live text are
        // always identical.
        String message = new JSONObject(fields).toString();
        JpushSharePerfaceUtils.save(context, key, message);
        YmnHandlerUtils.sendMsg(code, message);
    }
}
