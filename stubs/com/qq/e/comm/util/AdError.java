/* Stand-in for the GDT ad SDK (no ad server can be reached here): the error that every load reports. */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The answer of every load: no ad. */
    public static AdError noAd() {
        return new AdError(5004, "no ad: the ad server is not reachable");
    }
}
