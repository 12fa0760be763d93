// Stand-in for the GDT (Tencent ads) SDK, which is not served: the error its loaders hand to a
// listener. The stand-in's loaders have no ad server, so each answers with noAd().
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The answer of every stand-in loader: no ad to show. */
    public static AdError noAd() {
        return new AdError(5004, "no ad");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
