// Stand-in for the DU ad platform SDK (com.duapps.ad): a load error (1000 SDK not initialised,
// 1001 no fill or bad pid).
package com.duapps.ad;

public class AdError {
    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
