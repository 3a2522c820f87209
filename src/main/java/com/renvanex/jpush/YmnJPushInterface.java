/*
 * Exposes the JPush SDK to the host plugin framework: each method tagged with a string function
 * name wraps one SDK call, made with the application context taken from getContext(). onInit has
 * to run first. It registers this instance with YmnHandlerUtils and TagAliasOperatorHelper, gives
 * JpushSharePerfaceUtils the context and starts the SDK. Query methods report back through
 * sendResult as an integer status code plus a string payload, while the setters only act and log.
 * Tag, alias and mobile-number work goes straight to TagAliasOperatorHelper, and notification
 * styling and local-notification building go to YmnJpushLocalNotificationUtils.
 */
package com.renvanex.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;

import java.util.HashSet;
import java.util.Set;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class YmnJPushInterface extends YmnPluginWrapper {

    /**
     * These are the function-name keys used by the YFunction annotations below. Each key tags one
     * method, except SETPUSHTIME, which tags both setPushTime overloads.
     */
    private static final String STOPPUSH = "jpush_stop_push";

    private static final String RESUMEPUSH = "jpush_resume_push";

    private static final String GETREGISTRATIONID = "jpush_get_registrationid";

    private static final String ISPUSHSTOPPED = "jpush_is_push_stopped";

    private static final String SETPUSHTIME = "jpush_set_push_time";

    private static final String ISNOTIFICATIONENABLED = "jpush_is_notification_enabled";

    private static final String GOTOAPPNOTIFICATIONSETTINGS = "jpush_goto_app_notification_settings";

    private static final String SETBADGENUMBER = "jpush_set_badge_number";

    private static final String SETGEOFENCEINTERVAL = "jpush_set_geofence_interval";

    private static final String SETMAXGEOFENCENUMBER = "jpush_set_max_geofence_number";

    private static final String DELETEGEOFENCE = "jpush_delete_geofence";

    private static final String ADDLOCALNOTIFICATION = "jpush_add_local_notification";

    private static final String REMOVELOCALNOTIFICATION = "jpush_remove_local_notification";

    private static final String CLEARLOCALNOTIFICATIONS = "jpush_clear_local_notifications";

    private static final String SETLATESTNOTIFICATIONNUMBER = "jpush_set_latest_notification_number";

    private static final String SETCHANNEL = "jpush_set_channel";

    private static final String SETMOBILENUMBER = "jpush_set_mobile_number";

    private static final String ADDTAGS = "jpush_add_tags";

    private static final String SETTAGS = "jpush_set_tags";

    private static final String DELETETAGS = "jpush_delete_tags";

    private static final String CHECKTAGBINDSTATE = "jpush_check_tag_bind_state";

    private static final String GETALLTAGS = "jpush_get_all_tags";

    private static final String CLEANTAGS = "jpush_clean_tags";

    private static final String GETALIAS = "jpush_get_alias";

    private static final String DELETEALIAS = "jpush_delete_alias";

    private static final String SETALIAS = "jpush_set_alias";

    private static final String SETADDACTIONSSTYLE = "jpush_set_add_actions_style";

    private static final String SETSTYLECUSTOM = "jpush_set_style_custom";

    private static final String SETSTYLEBASIC = "jpush_set_style_basic";

    private static final String GETCUSTOMMESSAGE ="jpush_get_custom_message";

    private static final String GETNOTIFYMESSAGE = "jpush_get_notify_message";

    private static final String GETCLICKNOTIFYMESSAGE = "jpush_get_click_notify_message";


    //成功和失败的状态码
        public static final int SET_MOBILE_NUMBER_SUC = 125001;
        /**
         * All result codes begin with the 125 that getPluginId returns, and they run consecutively
         * from 125001 to 125033 with no gaps.
         */
        public static final int SET_MOBILE_NUMBER_FAIL = 125002;

        public static final int CHECK_TAG_BIND_STATE_SUC = 125003;
        public static final int CHECK_TAG_BIND_STATE_FAIL = 125004;

        public static final int TAGS_ADD_SUC = 125005;
        public static final int TAGS_ADD_FAIL = 125006;
        public static final int TAGS_SET_SUC = 125007;
        public static final int TAGS_SET_FAIL = 125008;
        public static final int TAGS_DELETE_SUC = 125009;
        public static final int TAGS_DELETE_FAIL = 125010;

        public static final int TAGS_GET_ALL_SUC = 125011;
        public static final int TAGS_GET_ALL_FAIL = 125012;
        public static final int TAGS_CLEAN_SUC = 125013;
        public static final int TAGS_CLEAN_FAIL = 125014;

        public static final int ALIAS_GET_SUC = 125015;
        public static final int ALIAS_GET_FAIL = 125016;
        public static final int ALIAS_DELETE_SUC = 125017;
        public static final int ALIAS_DELETE_FAIL = 125018;
        public static final int ALIAS_SET_SUC = 125019;
        public static final int ALIAS_SET_FAIL = 125020;

        /**
         * Of all these codes, only the ones from here down are sent by methods of this class. The
         * mobile-number, tag and alias codes above are not referenced anywhere in it.
         */
        public static final int IS_PUSH_STOPPED_SUC = 125021;
        public static final int IS_PUSH_STOPPED_FAIL = 125022;

        public static final int GET_REGISTRATION_ID_SUC = 125023;
        public static final int GET_REGISTRATION_ID_FAIL = 125024;

        public static final int IS_NOTIFICATION_ENABLED_SUC = 125025;
        public static final int IS_NOTIFICATION_ENABLED_FAIL = 125026;
        //未知原因
        public static final int IS_NOTIFICATION_ENABLED_UNKNOW = 125027;

        public static final int GET_CUSTOM_MESSAGE_SUC = 125028;
        public static final int GET_CUSTOM_MESSAGE_FAIL = 125029;
        public static final int GET_NOTITY_MESSAGE_SUC = 125030;
        public static final int GET_NOTITY_MESSAGE_FAIL = 125031;
        public static final int GET_CLICK_NOTITY_MESSAGE_SUC = 125032;
        public static final int GET_CLICK_NOTITY_MESSAGE_FAIL = 125033;


    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // Makes this instance the static target of YmnHandlerUtils.sendMsg. Until this line runs,
        // the reference there is null and sendMsg drops every result.
        YmnHandlerUtils.init(this);
        // Hands the context to the cache that getCustomMessage, getNotifyMessage and
        // getClickNotifyMessage later read through JpushSharePerfaceUtils.
        JpushSharePerfaceUtils.init(context);
        // The SDK is started with the application context rather than the passed one, as the
        // direct SDK calls further down also do.
        JPushInterface.init(context.getApplicationContext());
        // 初始化标签/别名处理帮助类
        TagAliasOperatorHelper.getInstance().init(this);
        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        Logger.i("jpush onInit--> init");
    }

    @Override
    public String getPluginId() {
        // This id is also the leading digits of every result code declared above.
        return "125";
    }

    @Override
    public String getPluginName() {
        return "jpush";
    }

    @Override
    public int getPluginVersion() {
        return 5;
    }

    @Override
    public String getSdkVersion() {
        return "3.9.1";
    }

    /**
     * 停止推送
     */
    @YFunction(name = STOPPUSH)
    public void stopPush(){
        Logger.i("stopPush-->");
        // No result is sent back from here; callers learn the state by calling isPushStopped
        // afterwards.
        JPushInterface.stopPush(getContext().getApplicationContext());
    }

    /**
     * 恢复推送
     */
    @YFunction(name = RESUMEPUSH)
    public void resumePush(){
        Logger.i("resumePush-->");
        JPushInterface.resumePush(getContext().getApplicationContext());
    }

    /**
     * 获取Registration Id
     */
    @YFunction(name = GETREGISTRATIONID)
    public void getRegistrationId(){
        String str = JPushInterface.getRegistrationID(getContext().getApplicationContext());
        Logger.i("getRegistrationId-->" + str);
        // Both empty and null ids count as failure. Because ""+str turns null into the text
        // "null", a null id arrives as GET_REGISTRATION_ID_FAIL with payload "null", while an
        // empty one arrives with "".
        if (TextUtils.isEmpty(str)) {
            sendResult(GET_REGISTRATION_ID_FAIL,""+str);
        }else{
            sendResult(GET_REGISTRATION_ID_SUC,""+str);
        }
    }


    /**
     * true 表示是 stop 状态
     */
    @YFunction(name = ISPUSHSTOPPED)
    public void isPushStopped(){
        boolean isPushStopped = JPushInterface.isPushStopped(getContext().getApplicationContext());
        Logger.i("isPushStopped-->" + isPushStopped);
        // Success here means push is running. A false flag sends IS_PUSH_STOPPED_SUC with payload
        // "false", and a true flag sends IS_PUSH_STOPPED_FAIL with "true", so the payload carries
        // the raw flag.
        if (!isPushStopped) {
            sendResult(IS_PUSH_STOPPED_SUC,""+isPushStopped);
        } else {
            sendResult(IS_PUSH_STOPPED_FAIL,""+isPushStopped);
        }
    }

    /**
     * 设置当前时区工作时间
     * @param daysString
     * @param startHour
     * @param endHour
     */
    @YFunction(name = SETPUSHTIME)
    public void setPushTime(String daysString,String startHour,String endHour){
        // daysString is read one character at a time, and each character must be a single digit.
        // For example, "135" becomes {1,3,5}, and "1135" gives the same set because the HashSet
        // drops the repeat. A null or empty string leaves days null. A non-digit character throws
        // NumberFormatException out of this method, since nothing here catches it.
        Set<Integer> days = null;
        if (!TextUtils.isEmpty(daysString)) {
            days = new HashSet<Integer>();
            char[] numbers = daysString.toCharArray();
            for (char number : numbers) {
                days.add(Integer.parseInt(number+""));
            }
        }
        // Both hours are parsed while the SDK call's arguments are built. For example, "9" and
        // "21" become 9 and 21. A non-numeric hour throws before the SDK is called, so nothing at
        // all is set.
        JPushInterface.setPushTime(getContext().getApplicationContext(), days,
                Integer.parseInt(startHour), Integer.parseInt(endHour));
    }

    /**
     * 设置当前时区工作时间
     * @param startHour
     * @param endHour
     */
    @YFunction(name = SETPUSHTIME)
    public void setPushTime(String startHour,String endHour){
        // Delegates with null days, which the three-argument version passes to the SDK unchanged.
        setPushTime(null,startHour,endHour);
    }

    /**
     * 返回值等于1 通知开关已开启
     * 返回值等于0 通知开关未开启
     * 返回值等于-1 获取 Android 通知设置检测失败。
     */
    @YFunction(name = ISNOTIFICATIONENABLED)
    public void isNotificationEnabled(){
        int status = JPushInterface.isNotificationEnabled(getContext().getApplicationContext());
        Logger.i("isNotificationEnabled--->" + status);
        // Each of the three documented values maps to its own code with the raw status as payload;
        // for example, -1 sends IS_NOTIFICATION_ENABLED_UNKNOW with "-1". Any other value is only
        // logged, and no result is sent.
        if(status == 1){
            //开启
            Logger.i("isNotificationEnabled--->开启");
            sendResult(IS_NOTIFICATION_ENABLED_SUC,""+status);
        }else if(status == 0){
            //关闭
            sendResult(IS_NOTIFICATION_ENABLED_FAIL,""+status);
            Logger.i("isNotificationEnabled--->关闭");
        }else if(status == -1){
            //检测失败
            sendResult(IS_NOTIFICATION_ENABLED_UNKNOW,""+status);
            Logger.i("isNotificationEnabled--->检测失败");
        }else{
            Logger.i("isNotificationEnabled--->未知错误");
        }
    }

    /**
     * 跳转到设置界面
     */
    @YFunction(name = GOTOAPPNOTIFICATIONSETTINGS)
    public void goToAppNotificationSettings(){
        // Only opens the settings screen; whether the user then enables notifications is not
        // reported, so callers have to query isNotificationEnabled again.
        JPushInterface.goToAppNotificationSettings(getContext().getApplicationContext());
        Logger.i("goToAppNotificationSettings--->跳转到设置界面");
    }

    /**
     * 设置app角标
     * @param number
     */
    @YFunction(name = SETBADGENUMBER)
    public void setBadgeNumber(String number){
        // A value that is not an int, such as "3.5" or null, throws inside the try before the SDK
        // call and is dropped, so the badge stays as it was. The log line after the block runs
        // either way.
        try {
            int badgeNumber = Integer.parseInt(number);
            JPushInterface.setBadgeNumber(getContext().getApplicationContext(), badgeNumber);
        }catch (Exception e){

        }
        Logger.i("setBadgeNumber--->" + number);
    }

    /**
     * 设置地理位置定时采集间隔
     * @param time
     */
    @YFunction(name = SETGEOFENCEINTERVAL)
    public void setGeofenceInterval(String time){
        // The text is parsed as a long, so "60000" becomes 60000L. An unparseable value skips the
        // SDK call without any report.
        try {
            long intervalTime = Long.parseLong(time);
            JPushInterface.setGeofenceInterval(getContext().getApplicationContext(), intervalTime);
        }catch (Exception e){

        }
        Logger.i("setBadgeNumber--->" + time);
    }

    /**
     * 最大围栏数量设置
     * @param number
     */
    @YFunction(name = SETMAXGEOFENCENUMBER)
    public void setMaxGeofenceNumber(String number){
        // Same pattern as setBadgeNumber: a non-int string skips the SDK call and nothing is
        // reported back.
        try {
            int maxNumber = Integer.parseInt(number);
            JPushInterface.setMaxGeofenceNumber(getContext().getApplicationContext(), maxNumber);
        }catch (Exception e){

        }
        Logger.i("setBadgeNumber--->" + number);
    }

    /**
     * 删除围栏
     * @param id
     */
    @YFunction(name = DELETEGEOFENCE)
    public void deleteGeofence(String id){
        // The id is passed through unparsed, so this catch only sees exceptions thrown by the SDK
        // call itself.
        try {
            JPushInterface.deleteGeofence(getContext().getApplicationContext(), id);
        }catch (Exception e){

        }
        Logger.i("setBadgeNumber--->" + id);
    }

    /**
     * 添加本地通知
     * title content notificationId extras
     * @param title
     * @param content
     * @param notificationId
     * @param extras
     */
    @YFunction(name = ADDLOCALNOTIFICATION)
    public void addLocalNotification(String title,String content,String notificationId,String extras){
        Logger.i("addLocalNotification--->" + notificationId);
        // createNotification parses the id with a fallback of 12 and schedules the notification
        // ten minutes ahead, so nothing appears immediately after this call.
        JPushLocalNotification localNotification = YmnJpushLocalNotificationUtils.createNotification(title,content,notificationId,extras);
        JPushInterface.addLocalNotification(getContext().getApplicationContext(), localNotification);
    }

    /**
     * 删除一条通知
     * @param notificationId
     */
    @YFunction(name = REMOVELOCALNOTIFICATION)
    public void removeLocalNotification(String notificationId){
        Logger.i("removeLocalNotification--->" + notificationId);
        // The id string is parsed by the same rule used when adding. So "abc" maps to the fallback
        // 12, and this targets the local notification that was added with id 12.
        JPushInterface.removeLocalNotification(getContext().getApplicationContext(),
                YmnJpushLocalNotificationUtils.getNotificationId(notificationId));
    }

    /**
     * 清除所有通知
     */
    @YFunction(name = CLEARLOCALNOTIFICATIONS)
    public void clearLocalNotifications(){
        Logger.i("clearLocalNotifications--->");
        JPushInterface.clearLocalNotifications(getContext().getApplicationContext());
    }

    /**
     * 设置保留的最近通知条数
     * number
     * @param number
     */
    @YFunction(name = SETLATESTNOTIFICATIONNUMBER)
    public void setLatestNotificationNumber(String number){
        Logger.i("setLatestNotificationNumber--->" + number);
        try {
            // Unlike the setters above, a parse failure here prints its stack trace rather than
            // passing silently; the SDK call is still skipped.
            JPushInterface.setLatestNotificationNumber(getContext().getApplicationContext(), Integer.parseInt(number));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置渠道号
     * channel
     * @param channel
     */
    @YFunction(name = SETCHANNEL)
    public void setChannel(String channel){
        Logger.i("setChannel--->" + channel);
        // The channel string goes to the SDK as given, with no check for null or empty.
        JPushInterface.setChannel(getContext().getApplicationContext(), channel);
    }

    /**
     * 设置手机号码
     */
    @YFunction(name = SETMOBILENUMBER)
    public void setMobileNumber(String mobileNumber){
        // Mobile-number, tag and alias operations go to the singleton helper that onInit set up
        // with this instance. None of these wrapper methods calls sendResult itself.
        TagAliasOperatorHelper.getInstance().setMobileNumber(mobileNumber);
    }

    /**
     * 标签增加
     * 标签覆盖
     * 标签删除
     * 查询标签是否绑定
     * 获取绑定所有标签
     * 清空所有标签
     */
    @YFunction(name = ADDTAGS)
    public void addTags(String tags){
        // The tags string is forwarded unchanged; this method does not split it into separate
        // tags.
        TagAliasOperatorHelper.getInstance().addTags(tags);
    }
    @YFunction(name = SETTAGS)
    public void setTags(String tags){
        TagAliasOperatorHelper.getInstance().setTags(tags);
    }
    @YFunction(name = DELETETAGS)
    public void deleteTags(String tags){
        TagAliasOperatorHelper.getInstance().deleteTags(tags);
    }
    @YFunction(name = CHECKTAGBINDSTATE)
    public void checkTagBindState(String tag){
        // Unlike the other tag methods, this one takes a single tag.
        TagAliasOperatorHelper.getInstance().checkTagBindState(tag);
    }
    @YFunction(name = GETALLTAGS)
    public void getAllTags(){
        TagAliasOperatorHelper.getInstance().getAllTags();
    }
    @YFunction(name = CLEANTAGS)
    public void cleanTags(){
        TagAliasOperatorHelper.getInstance().cleanTags();
    }


    /**
     * 获取别名
     * 删除别名
     * 设置别名
     */
    @YFunction(name = GETALIAS)
    public void getAlias(){
        // The alias methods follow the same pattern: plain forwarding to the helper, with no
        // result sent from here.
        TagAliasOperatorHelper.getInstance().getAlias();
    }
    @YFunction(name = DELETEALIAS)
    public void deleteAlias(){
        TagAliasOperatorHelper.getInstance().deleteAlias();
    }

    @YFunction(name = SETALIAS)
    public void setAlias(String alias){
        TagAliasOperatorHelper.getInstance().setAlias(alias);
    }


    /**
     * 设置通知栏样式 - 添加按钮
     */
    @YFunction(name = SETADDACTIONSSTYLE)
    public void setAddActionsStyle(){
        // Styles are registered under SDK builder ids: 10 here, 1 for the basic style and 2 for
        // the custom style. Local notifications from addLocalNotification use builder id 0, so
        // none of these styles applies to them.
        YmnJpushLocalNotificationUtils.setAddActionsStyle(getContext());
    }

    /**
     *
     * @param statusBarIconName 设置通知栏样式 - 基础属性
     */
    @YFunction(name = SETSTYLEBASIC)
    public void setStyleBasic(String statusBarIconName){
        // statusBarIconName is a resource name that ResourceManger resolves to an id, not a
        // numeric id.
        YmnJpushLocalNotificationUtils.setStyleBasic(getContext(),statusBarIconName);
    }

    /**
     *
     * @param developerArg0 定制通知样式
     * @param layoutIconDrawable
     * @param layoutMain
     */
    @YFunction(name = SETSTYLECUSTOM)
    public void setStyleCustom(String developerArg0,String layoutIconDrawable,String layoutMain){
        // Only the layout and the icon drawable vary by call. The icon, title and text view ids
        // inside the layout are always resolved by the fixed names R.id.icon, R.id.title and
        // R.id.text.
        YmnJpushLocalNotificationUtils.setStyleCustom(getContext(),developerArg0,layoutIconDrawable,layoutMain);
    }

    /**
     * 获取缓存的收到的推送（飘消息）
     */
    @YFunction(name = GETCUSTOMMESSAGE)
    public void getCustomMessage(){
        // Each cached-message getter maps an empty or null value to its FAIL code with an empty
        // payload. Otherwise it sends its SUC code with the cached string.
        String message =  JpushSharePerfaceUtils.getCustomMessage();
        if (TextUtils.isEmpty(message)) {
            Logger.i("没有缓存的收到的数据");
            sendResult(GET_CUSTOM_MESSAGE_FAIL, "");
        }else{
            sendResult(GET_CUSTOM_MESSAGE_SUC, message);
        }
    }

    /**
     * 获取缓存的收到的通知信息
     */
    @YFunction(name = GETNOTIFYMESSAGE)
    public void getNotifyMessage(){
        // Same empty-to-FAIL rule as getCustomMessage, applied to the cached notification text.
        String message =  JpushSharePerfaceUtils.getNotifyMessage();
        if (TextUtils.isEmpty(message)) {
            Logger.i("没有缓存的收到的数据");
            sendResult(GET_NOTITY_MESSAGE_FAIL, "");
        }else{
            sendResult(GET_NOTITY_MESSAGE_SUC, message);
        }
    }

    /**
     * 获取缓存的通知点击事件
     */
    @YFunction(name = GETCLICKNOTIFYMESSAGE)
    public void getClickNotifyMessage(){
        // Same rule again, applied to the cached notification-click data.
        String message =  JpushSharePerfaceUtils.getClickedNotifyMessage();
        if (TextUtils.isEmpty(message)) {
            Logger.i("没有缓存的收到的数据");
            sendResult(GET_CLICK_NOTITY_MESSAGE_FAIL, "");
        }else{
            sendResult(GET_CLICK_NOTITY_MESSAGE_SUC, message);
        }
    }

}
