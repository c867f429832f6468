/*
 * Callback that receives a verification outcome code and a message.
 */
package com.sellevio.utils.data.analysis;

/**
 * Told the result of DataAgent.verifyPurchase: 0 passed, 1 failed, 2 unknown, 3 any other state.
 */
public interface PurchaseCallBack {
    void onVerificationFinished(int code, String message);
}
