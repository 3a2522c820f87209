/*
 * Stand-in for the JVerification SDK's callback of the auth page events (see JVerificationInterface).
 */
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {

    void onEvent(int cmd, String message);
}
