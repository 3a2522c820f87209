/*
 * Stand-in for the JPush SDK's receiver base: it turns the broadcast described in JPushInterface
 * into the callback for what it carries. The app extends it and declares it in its manifest.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import java.io.Serializable;

/**
 * Dispatches only the broadcast that this stub's JPushInterface sends, choosing the callback by
 * the serialized message's type and then by the opened flag or operation extra; unlike the JPush
 * SDK's receiver, it has no callbacks such as onRegister or onConnected.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable message = intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE);
        if (message instanceof CustomMessage) {
            onMessage(context, (CustomMessage) message);
        } else if (message instanceof NotificationMessage) {
            if (intent.getBooleanExtra(JPushInterface.EXTRA_OPENED, false)) {
                onNotifyMessageOpened(context, (NotificationMessage) message);
            } else {
                onNotifyMessageArrived(context, (NotificationMessage) message);
            }
        } else if (message instanceof JPushMessage) {
            String operation = intent.getStringExtra(JPushInterface.EXTRA_OPERATION);
            if ("tags".equals(operation)) {
                onTagOperatorResult(context, (JPushMessage) message);
            } else if ("check_tag".equals(operation)) {
                onCheckTagOperatorResult(context, (JPushMessage) message);
            } else if ("alias".equals(operation)) {
                onAliasOperatorResult(context, (JPushMessage) message);
            } else if ("mobile".equals(operation)) {
                onMobileNumberOperatorResult(context, (JPushMessage) message);
            }
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
