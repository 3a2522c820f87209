/*
 * Checks the Lebian plugin against LebianSdk's static fields. Download broadcasts become result
 * lines until the receiver is unregistered, and query answers map onto result codes. resetApp
 * restarts the launcher activity, and download sizes, package answers and the cache path are
 * reported as text.
 */
package com.renvanex.ymnsdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.galtenor.lbsdk.LebianSdk;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LebianTest extends SdkHarness {

    @Before
    public void setUp() {
        start();
    }

    private List<String> broadcast(Intent intent) {
        // Clears first so only this broadcast's lines count.
        results.clear();
        activity.sendBroadcast(intent);
        idle();
        // Returns a copy, so a later clear of results leaves a list already returned unchanged.
        return List.copyOf(results);
    }

    @Test
    public void downloadBroadcastsReachTheGameUntilUnregistered() {
        String app = activity.getPackageName();
        // Startup must already have passed the privacy check to LebianSdk.
        assertTrue(LebianSdk.privacyChecked);
        // An error broadcast forwards its error extra as the whole result text.
        assertEquals(List.of("lebian 137030 disk full"), broadcast(new Intent("com.galtenor.open.downloadcomponent.error")
                .putExtra("error", "disk full")));
        // Progress arrives as a JSON object of strings; mergeApk shows false although the intent
        // never set it, so a missing boolean reads as false.
        assertEquals(List.of("lebian 137031 {\"progress\":\"42\",\"mergeApk\":\"false\",\"merge\":\"true\"}"),
                broadcast(new Intent("com.galtenor.open.action.downloadcomponent.progress")
                        .putExtra("progress", 42).putExtra("merge", true)));
        // downloaded is read as a long, the unset size reports 0, and the counts report 1 of 1.
        // The downloaded and extracted actions carry the app's package name as prefix, unlike the
        // error and progress actions.
        assertEquals(List.of("lebian 137032 {\"downloaded\":\"10\",\"size\":\"0\",\"currResNum\":\"1\",\"totalResNum\":\"1\"}"),
                broadcast(new Intent(app + ".action.downloadcomponent.downloaded").putExtra("downloaded", 10L)));
        assertEquals(List.of("lebian 137033 0"), broadcast(new Intent(app + ".action.downloadcomponent.extracted")));

        // After unregistering, the same extracted broadcast yields no result.
        call("lebian_unregisterReceiver");
        assertEquals(List.of(), broadcast(new Intent(app + ".action.downloadcomponent.extracted")));
    }

    @Test
    public void queryUpdateReportsOnlyTheFinishedAnswer() {
        // queryUpdate answers with a fixed message only for answer 7; for 2 it sends nothing.
        LebianSdk.queryAnswer = 7;
        assertEquals(List.of("lebian 137008 耗时操作已经完成了"), call("lebian_queryUpdate"));
        LebianSdk.queryAnswer = 2;
        assertEquals(List.of(), call("lebian_queryUpdate"));
    }

    @Test
    public void queryUpdateStatusMapsEachAnswer() {
        // Pairs of LebianSdk answer and expected code: each answer from -3 to 8 except 0 has its
        // own code, while 0 and 9 both map to 137038.
        int[][] answers = {{-1, 137005}, {-2, 137006}, {-3, 137007}, {1, 137001}, {2, 137002}, {3, 137003},
                {4, 137004}, {5, 137034}, {6, 137035}, {7, 137036}, {8, 137037}, {0, 137038}, {9, 137038}};
        for (int[] answer : answers) {
            LebianSdk.queryAnswer = answer[0];
            String result = call("lebian_queryUpdateStatus").get(0);
            assertTrue(result, result.startsWith("lebian " + answer[1] + " "));
        }
        // The text after the code is the raw answer, 9 here.
        assertEquals(List.of("lebian 137038 9"), call("lebian_queryUpdateStatus"));
    }

    @Test
    public void resetAppStartsTheLaunchActivity() {
        ComponentName launcher = new ComponentName(activity, Activity.class);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a MAIN/LAUNCHER activity so resetApp has a launch entry to find.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        call("lebian_resetApp");
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void downloadState() {
        // Sizes above Integer.MAX_VALUE check the long arithmetic: 750,000,000 of 3,000,000,000
        // gives 25 percent.
        LebianSdk.totalSize = 3_000_000_000L;
        LebianSdk.currentDlSize = 750_000_000L;
        assertEquals(List.of("lebian 137020 25"), call("lebian_getDownloadProportionp"));
        assertEquals(List.of("lebian 137012 3000000000"), call("lebian_getTotalSize"));
        assertEquals(List.of("lebian 137013 750000000"), call("lebian_getCurrentDlSize"));
        // Finished reads 0 until the current size reaches the total, then 1.
        assertEquals(List.of("lebian 137016 0"), call("lebian_isDownloadFinished"));
        LebianSdk.currentDlSize = LebianSdk.totalSize;
        assertEquals(List.of("lebian 137016 1"), call("lebian_isDownloadFinished"));

        // Open and close set and clear LebianSdk.downloadOpen.
        call("lebian_openDownload");
        assertTrue(LebianSdk.downloadOpen);
        call("lebian_closeDownload");
        assertFalse(LebianSdk.downloadOpen);
    }

    @Test
    public void packageAnswersAndCachePath() {
        LebianSdk.smallPkg = true;
        LebianSdk.afterUpdateAnswer = false;
        LebianSdk.singleFileDownloadAnswer = 3;
        // Booleans are reported as 1 or 0, and integer answers as their decimal text.
        assertEquals(List.of("lebian 137010 1"), call("lebian_isSmallPkg"));
        assertEquals(List.of("lebian 137018 0"), call("lebian_afterUpdate"));
        assertEquals(List.of("lebian 137011 3"), call("lebian_singleFileDownload", "level2.pak"));
        LebianSdk.smallPkg = false;
        LebianSdk.afterUpdateAnswer = true;
        assertEquals(List.of("lebian 137010 0"), call("lebian_isSmallPkg"));
        assertEquals(List.of("lebian 137018 1"), call("lebian_afterUpdate"));

        // The path follows the code prefix and must be an existing directory under the app's files
        // directory.
        String path = call("lebian_getResCachePath").get(0).substring("lebian 137017 ".length());
        assertTrue(new File(path).isDirectory());
        assertTrue(path.startsWith(activity.getFilesDir().getAbsolutePath()));
    }
}
