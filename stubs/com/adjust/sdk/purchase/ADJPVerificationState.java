// Stand-in for com.adjust.sdk.purchase.ADJPVerificationState.
package com.adjust.sdk.purchase;

public enum ADJPVerificationState {
    ADJPVerificationStatePassed,
    ADJPVerificationStateFailed,
    ADJPVerificationStateUnknown,
    ADJPVerificationStateNotVerified
}
