// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a load or show error.
package com.facebook.ads;

/**
 * Lacks the SDK's getErrorMessage accessor.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }
}
