/*
 * Connects game-side calls, exposed under their YFunction names, to the static LebianSdk API.
 * Every answer goes back through sendResult as an integer code plus a string payload. onInit marks
 * privacy as accepted and registers myReceiver for four broadcast actions: download error,
 * progress, downloaded and extracted. The receiver turns each intent's extras into a string or
 * JSON text for sendResult. The receiverRegistered flag, shared by resourceDownload and
 * lebian_unregisterReceiver, keeps the receiver from being registered twice. The update queries
 * answer through asynchronous callbacks, while the size, state and path getters reply before
 * returning.
 */
package com.renvanex.lebian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;
import com.galtenor.lbsdk.IDownloadProportionCallback;
import com.galtenor.lbsdk.IQueryUpdateCallback;
import com.galtenor.lbsdk.LebianSdk;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * From onInit onward the class calls getActivity() and getContext() directly, with no null checks.
 */
@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class LebianInterface extends YmnPluginWrapper{

    /**
     * Codes passed as the first argument of sendResult, one per kind of reply, so the receiving
     * side can tell which request or broadcast produced a given payload.
     */
    private static int Lebian_update_unknow = 137001;
    private static int Lebian_QUR_BEFORE_QUERY = 137036;
    private static int Lebian_QUR_NEED_RESTART = 137037;
    private static int Lebian_QUR_SPACE_NOT_ENOUGH = 137034;
    private static int Lebian_QUR_START_DOWNLOAD = 137035;
    private static int Lebian_update_no = 137002;
    private static int Lebian_update_unforce = 137003;
    private static int Lebian_update_force = 137004;
    private static int Lebian_update_neterror = 137005;
    private static int Lebian_update_noinit = 137006;
    private static int Lebian_update_closelebian = 137007;
    private static int Lebian_update_time_finish = 137008;
    private static int Lebian_is_small_pkg = 137010;
    private static int Lebian_single_file_download = 137011;
    private static int Lebian_get_total_size = 137012;
    private static int Lebian_get_current_size = 137013;
    private static int Lebian_open_download = 137014;
    private static int Lebian_close_download = 137015;
    private static int Lebian_is_download_finished = 137016;
    private static int Lebian_get_rescache_path = 137017;
    private static int Lebian_after_update = 137018;
    private static int Lebian_get_download_proportion = 137020;
    private static int Lebian_resource_download_error = 137030;
    private static int Lebian_resource_download_progress = 137031;
    private static int Lebian_resource_download_size = 137032;
    private static int Lebian_resource_download_extracted = 137033;
    private static int Lebian_update_other = 137038;
    /**
     * ERROR_INTENT and PROGRESS_INTENT are full action strings. EXTRACTED_INTENT and
     * DOWNLOADED_INTENT are suffixes appended to the app's package name, so those two actions
     * differ from app to app.
     */
    private static String ERROR_INTENT = "com.galtenor.open.downloadcomponent.error";
    private static String PROGRESS_INTENT = "com.galtenor.open.action.downloadcomponent.progress";
    private static String ERROR = "error";
    private static String PROGRESS = "progress";
    private static String MERGE = "merge";
    private static String EXTRACTED_INTENT = ".action.downloadcomponent.extracted";
    private static String DOWNLOADED_INTENT = ".action.downloadcomponent.downloaded";
    /**
     * Set only by resourceDownload and cleared only by lebian_unregisterReceiver, so a game that
     * calls lebian_resourceDownload after onInit does not register the same receiver again.
     */
    private boolean receiverRegistered = false;

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        //标记隐私政策已同意
        LebianSdk.setPrivacyChecked(getActivity().getApplication());

        // Registering here means broadcasts reach the game without an explicit call, and any later
        // lebian_resourceDownload call returns at once.
        resourceDownload();
    }

    /**
     * 使用乐变SDK需要先执行该方法来注册广播监听器，当不使用乐变时需调用lebian_unregisterReceiver解绑广播
     */
    @YFunction(name = "lebian_resourceDownload")
    public void resourceDownload(){
        // Returning early keeps repeated calls from adding a second registration of the same
        // receiver.
        if(receiverRegistered){
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PROGRESS_INTENT);
        intentFilter.addAction(ERROR_INTENT);
        // If the package lookup fails, getPackageName() yields "", and the filter then holds the
        // bare suffix as its action.
        intentFilter.addAction(getPackageName() + DOWNLOADED_INTENT);
        intentFilter.addAction(getPackageName() + EXTRACTED_INTENT);
        // The receiver is registered on getContext(), and lebian_unregisterReceiver unregisters it
        // from that same context.
        getContext().registerReceiver(myReceiver, intentFilter);
        receiverRegistered = true;
    }

    /**
     * 解绑乐变广播，当不使用乐变时调用该方法
     */
    @YFunction(name = "lebian_unregisterReceiver")
    public void lebian_unregisterReceiver() {

        // Clearing the flag lets a later resourceDownload call register the receiver again.
        getContext().unregisterReceiver(myReceiver);
        receiverRegistered = false;
    }

    /**
     * 乐变更新
     */
    @YFunction(name = "lebian_queryUpdate")
    public void queryUpdate(){
        // Only result 7 is forwarded, and it is sent under Lebian_update_time_finish; every other
        // result is dropped. The third argument is null.
        LebianSdk.queryUpdate(getContext(), new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int error) {
                if(error == 7){
                    sendResult(Lebian_update_time_finish, "耗时操作已经完成了");
                }
            }
        }, null);
    }

    /**
     * 乐变更新
     */
    @YFunction(name = "lebian_queryUpdateStatus")
    public void lebian_queryUpdate(){
        LebianSdk.queryUpdate(getContext(), new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(int error) {
                // Every raw result is logged before mapping, so values that fall to the default
                // branch can still be seen in logcat.
                Log.e("ymn-更新提示--->", String.valueOf(error));
                sendLebianUpdateStatus(error);

            }
        }, null);
    }

    /**
     * Maps a raw update result to a plugin code and a text. For example, 4 becomes
     * Lebian_update_force with its message, and 7 becomes Lebian_QUR_BEFORE_QUERY. An unlisted
     * value such as 9 is sent under Lebian_update_other with "9" as the payload, so no result goes
     * unreported.
     */
    private void sendLebianUpdateStatus(int error) {

        switch (error){
            case -1:
                sendResult(Lebian_update_neterror, "请求失败");
                break;
            case -2:
                sendResult(Lebian_update_noinit, "SDK未准备好");
                break;
            case -3:
                sendResult(Lebian_update_closelebian, "use_lebian关闭了");
                break;
            case 1:
                sendResult(Lebian_update_unknow, "未知错误");
                break;
            case 2:
                sendResult(Lebian_update_no, "没有更新");
                break;
            case 3:
                sendResult(Lebian_update_unforce, "有非强更版本");
                break;
            case 4:
                sendResult(Lebian_update_force, "有强更版本");
                break;
            case 5:
                sendResult(Lebian_QUR_SPACE_NOT_ENOUGH, "空间不足");
                break;
            case 6:
                sendResult(Lebian_QUR_START_DOWNLOAD, "开始下载");
                break;
            case 7:
                sendResult(Lebian_QUR_BEFORE_QUERY, "QUR_BEFORE_QUERY");
                break;
            case 8:
                sendResult(Lebian_QUR_NEED_RESTART, "需要重启");
                break;
            default:
                sendResult(Lebian_update_other, String.valueOf(error));
        }


    }

    @YFunction(name = "lebian_queryUpdateInfo")
    public void lebian_queryUpdateInfo(){
        try{
            AssetManager assetManager = getActivity().getAssets();
            String fileName = "testhaha/test.txt";
            InputStream inputStream = assetManager.open(fileName);
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            String fileContent = new String(data);
        }catch (IOException e){
            e.printStackTrace();
        }

    }

    /**
     * 重启游戏
     */
    @YFunction(name = "lebian_resetApp")
    public void resetApp(){
        tryRunOnUiThreadOrJustRun(new Runnable() {
            @Override
            public void run() {
                // The restart is wrapped in a Runnable handed to tryRunOnUiThreadOrJustRun rather
                // than called directly.
                LebianSdk.restartGame(getContext());
            }
        });
    }

    /**
     * 获取资源下载进度百分比
     */

    @YFunction(name = "lebian_getDownloadProportionp")
    public void getDownloadProportion(){
        // The callback may run after this method returns. Each value is logged and then forwarded
        // as a decimal string, so 42 is sent as "42".
        IDownloadProportionCallback call = new IDownloadProportionCallback() {
            @Override
            public void onDownloadProportion(int i) {
                Logger.d("资源下载进度 = "+i);
                sendResult(Lebian_get_download_proportion, String.valueOf(i));
            }
        };
        LebianSdk.getDownloadProportion(getContext(), call);
    }

    /**
     * 判断是否为小包，是回传"1"，否则回传"0"
     */
    @YFunction(name = "lebian_isSmallPkg")
    public void isSmallPkg() {
        // Boolean answers travel as the strings "1" and "0", because sendResult carries text.
        if (LebianSdk.isSmallPkg(getContext())) {
            sendResult(Lebian_is_small_pkg, "1");
        } else {
            sendResult(Lebian_is_small_pkg, "0");
        }
    }

    /**
     * 使用乐变下载单个文件
     * @param fileName 文件名
     * 无返回值
     */
    @YFunction(name = "lebian_singleFileDownload")
    public void singleFileDownload(String fileName) {
        // The int result is forwarded unchanged as text, for example a return of 0 is sent as "0".
        // Its meaning is left to the receiving side.
        int result = LebianSdk.singleFileDownload(getContext(), fileName);
        sendResult(Lebian_single_file_download, String.valueOf(result));
    }

    /**
     * 获取待下载资源总长度
     */
    @YFunction(name = "lebian_getTotalSize")
    public void getTotalSize(){
        // The long is turned into a string, so sizes above int range reach the caller intact.
        long count = LebianSdk.getTotalSize(getContext());
        sendResult(Lebian_get_total_size, String.valueOf(count));
    }

    /**
     * 获取当前已下载成功的资源长度
     */
    @YFunction(name = "lebian_getCurrentDlSize")
    public void getCurrentDlSize(){
        long count = LebianSdk.getCurrentDlSize(getContext());
        sendResult(Lebian_get_current_size, String.valueOf(count));
    }


    /**
     * 开启下载
     */
    @YFunction(name = "lebian_openDownload")
    public void openDownload(){

      // Nothing is sent back here. While the receiver is registered, download progress arrives
      // later as broadcasts through myReceiver.
      LebianSdk.openDownload(getContext());

    }

    /**
     * 关闭下载
     */
    @YFunction(name = "lebian_closeDownload")
    public void closeDownload(){

       LebianSdk.closeDownload(getContext());

    }

    /**
     * 判断下载是否完成
     */
    @YFunction(name = "lebian_isDownloadFinished")
    public void isDownloadFinished(){
        if (LebianSdk.isDownloadFinished(getContext())) {
            sendResult(Lebian_is_download_finished,"1");
        } else {
            sendResult(Lebian_is_download_finished,"0");
        }
    }

    /**
     * 获取rescache文件夹的路径并回传
     */
    @YFunction(name = "lebian_getResCachePath")
    public void getResCachePath(){

       // The path is sent exactly as returned, without any check.
       String path =  LebianSdk.getResCachePath(getContext());
        sendResult(Lebian_get_rescache_path,path);

    }

    /**
     * 更新游戏后的处理，成功回传"1"，否则回传"0"
     */
    @YFunction(name = "lebian_afterUpdate")
    public void afterUpdate(){

        // Unlike the other SDK calls, this one takes no context.
        if (LebianSdk.afterUpdate()) {
            sendResult(Lebian_after_update, "1");
        } else {
            sendResult(Lebian_after_update, "0");
        }
    }

    /**
     * Looks up the PackageInfo for the activity's own package name and returns its packageName. On
     * NameNotFoundException it prints the trace and returns "", which both resourceDownload and
     * myReceiver then prefix onto the action suffixes.
     */
    public String getPackageName() {
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return info.packageName;
    }

    /**
     * Dispatches on the intent's action, reading each extra with a default value. The error branch
     * sends the error extra as received, and getStringExtra gives null when that extra is missing.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ERROR_INTENT)) {
                String err = intent.getStringExtra(ERROR);
                sendResult(Lebian_resource_download_error, err);
            } else if (action.equals(PROGRESS_INTENT)) {
                int progress = intent.getIntExtra(PROGRESS, 0);
                boolean mergeApk = intent.getBooleanExtra("mergeApk",false);
                boolean merge = intent.getBooleanExtra(MERGE, false);
                // Values are stored as strings, not numbers. For example, progress 42 with both
                // flags absent gives {"progress":"42","mergeApk":"false","merge":"false"}.
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("progress", String.valueOf(progress));
                    jsonObject.put("mergeApk", String.valueOf(mergeApk));
                    jsonObject.put("merge", String.valueOf(merge));
                }catch(JSONException e){
                    // If a put fails, the trace is printed and the object is still sent with
                    // whatever fields were already added.
                    e.printStackTrace();
                }
                sendResult(Lebian_resource_download_progress, jsonObject.toString());
            } else if (action.equals(getPackageName() + DOWNLOADED_INTENT)) {
                long downloaded = intent.getLongExtra("downloaded", 0);
                long size = intent.getLongExtra("size", 0);
                // Resource counts default to 1, while the byte counts default to 0. An intent with
                // no extras therefore reports 0 of 0 bytes as resource 1 of 1.
                int currResNum = intent.getIntExtra("currResNum", 1);
                int totalResNum = intent.getIntExtra("totalResNum", 1);
                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("downloaded", String.valueOf(downloaded));
                    jsonObject.put("size", String.valueOf(size));
                    jsonObject.put("currResNum", String.valueOf(currResNum));
                    jsonObject.put("totalResNum", String.valueOf(totalResNum));
                }catch(JSONException e){
                    e.printStackTrace();
                }
                Logger.i("DOWNLOADED progress : downloaded:" + downloaded + ";size:" + size + ";currResNum:" + currResNum + ";totalResNum:" + totalResNum);
                sendResult(Lebian_resource_download_size, jsonObject.toString());
            } else if (action.equals(getPackageName() + EXTRACTED_INTENT)) {
                // This action reuses the PROGRESS key but is sent as a plain number string rather
                // than JSON.
                int progress = intent.getIntExtra(PROGRESS, 0);
                Logger.i("EXTRACTED progress is over "  + progress);
                sendResult(Lebian_resource_download_extracted, String.valueOf(progress));
            }
        }
    };

    @Override
    public int getPluginVersion() {
        // Fixed metadata returned to the plugin framework. None of these values changes at
        // runtime.
        return 19;
    }

    @Override
    public String getPluginId() {
        return "137";
    }

    @Override
    public String getPluginName() {
        return "lebian";
    }

    @Override
    public String getSdkVersion() {
        return "25.4.3";
    }
}
