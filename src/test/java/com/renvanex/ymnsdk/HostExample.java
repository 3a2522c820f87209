/*
 * Shows the game's side as a Robolectric test. It builds an activity, creates YmnSdk with a
 * listener that prints plugin name, code and result, calls three plugin functions by name and logs
 * in.
 */
package com.renvanex.ymnsdk;

import android.app.Activity;
import android.os.Looper;

import com.renvanex.ymnsdk.feature.YmnSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The game's side: creates YmnSdk from its Activity, calls plugin functions by name and logs in.
 * Run with: mvn -q test -Dtest=HostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YmnSdk sdk = new YmnSdk(activity, new YmnSdk.ResultListener() {
            @Override
            public void onResult(String pluginName, int code, String result) {
                System.out.println(pluginName + " " + code + " " + result);
            }
        });
        sdk.callFunction("jpush_get_registrationid");
        sdk.callFunction("jpush_is_push_stopped");
        sdk.callFunction("lebian_getResCachePath");
        sdk.login();
        // Runs the tasks queued on the main looper, so results posted there are printed before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
