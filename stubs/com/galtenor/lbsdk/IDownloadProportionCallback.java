/*
 * Stand-in for the Lebian update SDK's download progress callback (see LebianSdk).
 */
package com.galtenor.lbsdk;

public interface IDownloadProportionCallback {

    void onDownloadProportion(int proportion);
}
