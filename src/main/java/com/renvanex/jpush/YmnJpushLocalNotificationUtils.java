/*
 * Builds JPush local notifications and registers notification styles with the SDK, using static
 * methods only. createNotification and removeLocalNotification share getNotificationId, so adding
 * and removing with the same string target the same numeric id. Each style setter resolves
 * resource names through ResourceManger and registers one builder under a fixed SDK builder id.
 */
package com.renvanex.jpush;

import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.MultiActionsNotificationBuilder;
import cn.jpush.android.data.JPushLocalNotification;

import com.renvanex.ymnsdk.util.ResourceManger;

class YmnJpushLocalNotificationUtils extends JPushLocalNotification {

    public static JPushLocalNotification createNotification(String title,String content ,String notificationId,String extras){
        // The notification uses builder id 0, which is none of the ids (1, 2, 10) the style
        // setters register. Its fire time is the current time plus 10 * 60 * 1000 = 600000 ms, ten
        // minutes after creation.
        JPushLocalNotification localNotification = new JPushLocalNotification();
        // 指定要触发的通知的style
        localNotification.setBuilderId(0);
        //通知的文本内容
        localNotification.setContent(content);
        localNotification.setTitle(title);
        //该条通知的标识
        localNotification.setNotificationId(getNotificationId(notificationId));
        // 通知将在该毫秒值对应的时刻被触发
        localNotification.setBroadcastTime(System.currentTimeMillis() + 10 * 60 * 1000);
        localNotification.setExtras(extras);
        return localNotification;
    }

    public static long getNotificationId(String notificationId){
        try {
            return Long.parseLong(notificationId);
        }catch (Exception e){
            // Any unparseable id, including null or "abc", falls back to 12. So all such
            // notifications share the numeric id 12.
            return 12;
        }
    }


    public static void setAddActionsStyle(Context context){
        MultiActionsNotificationBuilder builder = new MultiActionsNotificationBuilder(context);
        // The three actions share one icon and differ only in their label and extra string.
        builder.addJPushAction(ResourceManger.getId(context,"R.drawable.jpush_ic_richpush_actionbar_back"), "first", "my_extra1");
        builder.addJPushAction(ResourceManger.getId(context,"R.drawable.jpush_ic_richpush_actionbar_back"), "second", "my_extra2");
        builder.addJPushAction(ResourceManger.getId(context,"R.drawable.jpush_ic_richpush_actionbar_back"), "third", "my_extra3");
        JPushInterface.setPushNotificationBuilder(10, builder);
    }

    public static void setStyleCustom(Context context,String developerArg0,String layoutIconDrawable,String layoutMain){
        int layoutId = ResourceManger.getId(context,layoutMain);
        int idIconId = ResourceManger.getId(context,"R.id.icon");
        int idTitleId = ResourceManger.getId(context,"R.id.title");
        int idTextId = ResourceManger.getId(context,"R.id.text");
        // The custom layout comes from the caller, while the three view ids are always looked up
        // by fixed names.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context,layoutId,idIconId, idTitleId, idTextId);
        builder.layoutIconDrawable = ResourceManger.getId(context,layoutIconDrawable);
        builder.developerArg0 = developerArg0;
        JPushInterface.setPushNotificationBuilder(2,builder);
    }

    public static void setStyleBasic(Context context,String statusBarIconName){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.statusBarDrawable = ResourceManger.getId(context,statusBarIconName);
        // Flags and defaults are assigned, not combined with OR, so auto-cancel and the default
        // sound replace any values the builder already held.
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        JPushInterface.setPushNotificationBuilder(1, builder);
    }


}
