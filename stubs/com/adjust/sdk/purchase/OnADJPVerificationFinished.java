// Stand-in for com.adjust.sdk.purchase.OnADJPVerificationFinished (verification listener).
package com.adjust.sdk.purchase;

public interface OnADJPVerificationFinished {
    void onVerificationFinished(ADJPVerificationInfo info);
}
