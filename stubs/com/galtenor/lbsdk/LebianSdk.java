/*
 * Stand-in for the Lebian update SDK, which no package registry serves. The update server and its
 * downloads are not here: the static fields below stand for the server's answers, and a run or a
 * test sets them. Defaults: query answer 2 (no update), full package, nothing to download,
 * download closed.
 */
package com.galtenor.lbsdk;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class LebianSdk {

    public static int queryAnswer = 2;
    public static boolean smallPkg;
    public static long totalSize;
    public static long currentDlSize;
    public static boolean downloadOpen;
    public static boolean privacyChecked;
    public static int singleFileDownloadAnswer;
    public static boolean afterUpdateAnswer;

    public static void setPrivacyChecked(Context context) {
        privacyChecked = true;
    }

    public static void queryUpdate(Context context, IQueryUpdateCallback callback, String param) {
        callback.onUpdateResult(queryAnswer);
    }

    public static long getTotalSize(Context context) {
        return totalSize;
    }

    public static long getCurrentDlSize(Context context) {
        return currentDlSize;
    }

    public static void getDownloadProportion(Context context, IDownloadProportionCallback callback) {
        callback.onDownloadProportion(totalSize == 0 ? 100 : (int) (currentDlSize * 100 / totalSize));
    }

    public static boolean isDownloadFinished(Context context) {
        return currentDlSize >= totalSize;
    }

    public static void openDownload(Context context) {
        downloadOpen = true;
    }

    public static void closeDownload(Context context) {
        downloadOpen = false;
    }

    public static String getResCachePath(Context context) {
        File folder = new File(context.getFilesDir(), "rescache");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    public static void restartGame(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    public static boolean isSmallPkg(Context context) {
        return smallPkg;
    }

    public static int singleFileDownload(Context context, String fileName) {
        return singleFileDownloadAnswer;
    }

    public static boolean afterUpdate() {
        return afterUpdateAnswer;
    }
}
