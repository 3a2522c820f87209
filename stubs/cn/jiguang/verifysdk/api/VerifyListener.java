/*
 * Stand-in for the JVerification SDK's callback of the login result (see JVerificationInterface).
 * On success the content is the login token.
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator);
}
