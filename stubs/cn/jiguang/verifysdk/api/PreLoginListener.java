/*
 * Stand-in for the JVerification SDK's callback of the pre-login result (see JVerificationInterface).
 */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {

    void onResult(int code, String message);
}
