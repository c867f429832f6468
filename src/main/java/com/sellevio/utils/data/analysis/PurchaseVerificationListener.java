/*
 * Receives the Adjust verification result for one purchase, reports a status code to the caller's
 * callback and sends matching Adjust revenue events. A passed result maps to code 0 and key
 * success, failed to 1 and failed, unknown to 2 and unknow, and any other state to 3 and other. A
 * passed purchase may also send a per-SKU event from skuTokens. Both maps are read as
 * AdjustPurchaseTracker filled them before the verification began.
 */
package com.sellevio.utils.data.analysis;

import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.purchase.ADJPVerificationInfo;
import com.adjust.sdk.purchase.ADJPVerificationState;
import com.adjust.sdk.purchase.OnADJPVerificationFinished;
import com.sellevio.utils.common.Logger;
import com.sellevio.utils.data.analysis.sdk.AdjustSdk;
import com.sellevio.utils.data.request.PurchaseRecord;

final class PurchaseVerificationListener implements OnADJPVerificationFinished {
    /**
     * May be null; every callback call is guarded.
     */
    final PurchaseCallBack callback;
    final PurchaseRecord purchase;

    PurchaseVerificationListener(PurchaseCallBack callback, PurchaseRecord purchase) {
        this.callback = callback;
        this.purchase = purchase;
    }

    @Override
    public void onVerificationFinished(ADJPVerificationInfo result) {
        AdjustEvent event = null;
        if (ADJPVerificationState.ADJPVerificationStatePassed
                == result.getVerificationState()) {
            Logger.debug("AdjustPurchase -  onVerificationFinished ADJPVerificationStatePassed");
            // The callback is told before any event is built, so it runs even when no event token
            // is configured.
            if (callback != null) callback.onVerificationFinished(0, result.getMessage());
            String sku = purchase.getSku();
            Logger.debug("AdjustPurchase -  statistics sku: " + sku);
            // The SKU event is independent of the success event: with both tokens set, a passed
            // purchase sends two events, each carrying the same order id and revenue.
            if (AdjustPurchaseTracker.skuTokens.containsKey(sku)) {
                AdjustEvent skuEvent = new AdjustEvent(AdjustPurchaseTracker.skuTokens.get(sku));
                skuEvent.setOrderId(purchase.getOrderId());
                skuEvent.addCallbackParameter("orderId", purchase.getOrderId());
                // Price is stored in micros; for example, 1990000 micros becomes revenue 1.99 in
                // the purchase currency.
                skuEvent.setRevenue(purchase.getPriceMicros() / 1E06, purchase.getCurrencyCode());
                AdjustSdk.trackEvent(skuEvent);
            } else {
                Logger.debug("AdjustPurchase -  statistics sku is not included!");
            }

            if (!AdjustPurchaseTracker.eventTokens.containsKey("success")) {
                Logger.debug("AdjustPurchase -  has not set RevenueEventPassedToken");
                // Returning here skips only the status event, because the SKU event above has
                // already been sent.
                return;
            } else {
                event = new AdjustEvent(AdjustPurchaseTracker.eventTokens.get("success"));
            }
        } else if (ADJPVerificationState.ADJPVerificationStateFailed
                == result.getVerificationState()) {
            Logger.debug("AdjustPurchase -  onVerificationFinished ADJPVerificationStateFailed");
            if (callback != null)
                callback.onVerificationFinished(1, result.getMessage());
            if (!AdjustPurchaseTracker.eventTokens.containsKey("failed")) {
                Logger.debug("AdjustPurchase -  has not set RevenueEventFailedToken");
                return;
            } else {
                event = new AdjustEvent(AdjustPurchaseTracker.eventTokens.get("failed"));
            }
        } else if (ADJPVerificationState.ADJPVerificationStateUnknown
                == result.getVerificationState()) {
            Logger.debug("AdjustPurchase -  onVerificationFinished ADJPVerificationStateUnknown");
            if (callback != null)
                callback.onVerificationFinished(2, result.getMessage());
            // The key is spelled unknow, so the token setting must use that exact spelling.
            if (!AdjustPurchaseTracker.eventTokens.containsKey("unknow")) {
                Logger.debug("AdjustPurchase -  has not set RevenueEventUnknownToken");
                return;
            } else {
                event = new AdjustEvent(AdjustPurchaseTracker.eventTokens.get("unknow"));
            }
        } else {
            // Any state other than passed, failed or unknown lands here and is reported as code 3.
            Logger.debug("AdjustPurchase -  onVerificationFinished ADJPVerificationStateNotVerified");
            if (callback != null)
                callback.onVerificationFinished(3, result.getMessage());
            if (!AdjustPurchaseTracker.eventTokens.containsKey("other")) {
                Logger.debug("AdjustPurchase -  has not set RevenueEventNotVerifiedToken");
                return;
            } else {
                event = new AdjustEvent(AdjustPurchaseTracker.eventTokens.get("other"));
            }
        }
        Logger.debug("AdjustPurchase -  start trackEvent of adjust purchase --");
        // Reached only when a status token was found, so event is set here. Each status event
        // carries the order id both as the Adjust order id and as a callback parameter.
        event.setOrderId(purchase.getOrderId());
        event.addCallbackParameter("orderId", purchase.getOrderId());
        event.setRevenue(purchase.getPriceMicros() / 1E06, purchase.getCurrencyCode());
        AdjustSdk.trackEvent(event);
    }
}
