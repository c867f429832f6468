// Stand-in for the Adjust purchase verifier (com.adjust.sdk.purchase.AdjustPurchase). It can't
// reach the store, so it answers "not verified" unless a test's own call to setAnswer sets another
// state; a purchase without a token is never verified.
package com.adjust.sdk.purchase;

public class AdjustPurchase {
    public static ADJPConfig config;
    private static ADJPVerificationState answer = ADJPVerificationState.ADJPVerificationStateNotVerified;

    public static void init(ADJPConfig adjpConfig) {
        config = adjpConfig;
    }

    public static void setAnswer(ADJPVerificationState state) {
        answer = state == null ? ADJPVerificationState.ADJPVerificationStateNotVerified : state;
    }

    public static void verifyPurchase(String sku, String purchaseToken, String developerPayload, OnADJPVerificationFinished listener) {
        ADJPVerificationState state = purchaseToken == null
                ? ADJPVerificationState.ADJPVerificationStateNotVerified : answer;
        // The listener runs at once here; the real verifier answers later, after a server request.
        listener.onVerificationFinished(new ADJPVerificationInfo(state, sku + ": " + state));
    }
}
