/*
 * Stand-in for the JVerification one-tap login SDK, a sign-in service that no package registry
 * serves. Verification is possible when the device has a connected network; the operator's
 * number check is not rebuilt, the auth page is not drawn, and a successful login hands back a
 * new random token. The pre-login timeout and the configs the app sets are kept in the static
 * fields below.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class JVerificationInterface {

    public static boolean debugMode;
    public static JVerifyUIConfig portraitConfig;
    public static JVerifyUIConfig landscapeConfig;
    public static int preLoginTimeout;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, RequestCallback<String> callback) {
        // Always succeeds at once; the real init talks to the service and can fail.
        callback.onResult(8000, "init success");
    }

    public static boolean checkVerifyEnable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        preLoginTimeout = timeout;
        if (!checkVerifyEnable(context)) {
            listener.onResult(7001, "network not supported");
        } else if (timeout <= 0) {
            listener.onResult(7002, "timeout must be above 0");
        } else {
            listener.onResult(7000, "prelogin success");
        }
    }

    /**
     * Settings are ignored, so their listener gets none of the auth page events the real SDK
     * sends.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (checkVerifyEnable(context)) {
            listener.onResult(6000, UUID.randomUUID().toString(), null);
        } else {
            listener.onResult(6001, "network not supported", null);
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }
}
