/*
 * Subclasses must call start before anything else, because call, idle and setMetaData all use the
 * activity and sdk that start creates. Results arrive through the listener into the shared results
 * list. Each step drains the main looper before that list is read, so results posted there are
 * counted.
 */
package com.renvanex.ymnsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.renvanex.ymnsdk.feature.YmnSdk;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts YmnSdk from an Activity as a game does and collects every result as "plugin code text".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHarness {

    protected final List<String> results = new ArrayList<>();

    protected Activity activity;

    protected YmnSdk sdk;

    protected void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener only appends to results. Clearing is left to call, so anything reported
        // while the SDK is being built stays in the list until the first call.
        sdk = new YmnSdk(activity, (plugin, code, result) -> results.add(plugin + " " + code + " " + result));
        idle();
    }

    /** Calls a function and returns the results that came of it once the main looper has run. */
    protected List<String> call(String name, String... args) {
        // Clearing first means the returned list holds only what this one function produced.
        results.clear();
        sdk.callFunction(name, args);
        idle();
        // The list is copied so that the next call's clear cannot empty a list a test still holds.
        return new ArrayList<>(results);
    }

    protected void idle() {
        // Runs every task already queued on the main looper; posted callbacks wait there until
        // this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the app's manifest meta-data, as a game's manifest would. */
    protected void setMetaData(Bundle metaData) {
        // Writes straight into Robolectric's stored package info, so it needs start first and only
        // affects meta-data reads made after it.
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }
}
