/*
 * Stand-in for the JVerification SDK's auth page settings (see JVerificationInterface): it holds
 * what the app sets.
 */
package cn.jiguang.verifysdk.api;

public class LoginSettings {

    public boolean autoFinish;
    public int timeout;
    public AuthPageEventListener authPageEventListener;

    public void setAutoFinish(boolean autoFinish) {
        this.autoFinish = autoFinish;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
        this.authPageEventListener = listener;
    }
}
