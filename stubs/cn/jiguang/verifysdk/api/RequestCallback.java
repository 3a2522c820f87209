/*
 * Stand-in for the JVerification SDK's callback of the init result (see JVerificationInterface).
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {

    void onResult(int code, T result);
}
