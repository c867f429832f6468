// Stand-in for com.adjust.sdk.purchase.ADJPVerificationInfo: the verifier's answer.
package com.adjust.sdk.purchase;

public class ADJPVerificationInfo {
    private final ADJPVerificationState state;
    private final String message;

    ADJPVerificationInfo(ADJPVerificationState state, String message) {
        this.state = state;
        this.message = message;
    }

    public ADJPVerificationState getVerificationState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
