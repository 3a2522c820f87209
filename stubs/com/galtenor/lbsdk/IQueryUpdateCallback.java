/*
 * Stand-in for the Lebian update SDK's query callback (see LebianSdk).
 */
package com.galtenor.lbsdk;

public interface IQueryUpdateCallback {

    void onUpdateResult(int error);
}
