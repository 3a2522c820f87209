/*
 * Holds the activity and result listener that YmnSdk gives each plugin through attach before it
 * calls onInit; getContext, getActivity and sendResult all depend on them. Subclasses name
 * themselves through the four abstract methods, and getPluginName is attached to every result the
 * listener receives.
 */
package com.renvanex.ymnsdk.feature;

import android.app.Activity;
import android.content.Context;

import com.renvanex.ymnsdk.util.Logger;

/**
 * Base of every plugin. YmnSdk hands it the game's activity and result listener before onInit.
 */
public abstract class YmnPluginWrapper {

    private Activity activity;

    private YmnSdk.ResultListener listener;

    void attach(Activity activity, YmnSdk.ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onInit(Context context) {
        Logger.i(getPluginName() + " onInit--> " + getPluginVersion() + "/" + getSdkVersion());
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Hands a result to the game's listener under this plugin's name.
     */
    public void sendResult(int code, String result) {
        listener.onResult(getPluginName(), code, result);
    }

    public void tryRunOnUiThreadOrJustRun(Runnable runnable) {
        // Without an activity the runnable runs at once on the calling thread. With one,
        // runOnUiThread runs it immediately when already on the UI thread and posts it otherwise.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();
}
