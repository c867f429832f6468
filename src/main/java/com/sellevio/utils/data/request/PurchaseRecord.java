/*
 * Immutable record of one store purchase, built once with all its fields and read through getters.
 */
package com.sellevio.utils.data.request;

/**
 * A store purchase as the app got it; the price is in micros (1990000 is 1.99).
 */
public class PurchaseRecord {
    private final String sku;
    private final String purchaseToken;
    private final String developerPayload;
    private final String orderId;
    /**
     * Micros are millionths of the currency unit, kept as a long so no rounding occurs. 4990000
     * with currencyCode "EUR" means 4.99 EUR; divide by 1000000 for display.
     */
    private final long priceMicros;
    private final String currencyCode;

    public PurchaseRecord(String sku, String purchaseToken, String developerPayload, String orderId, long priceMicros, String currencyCode) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.developerPayload = developerPayload;
        this.orderId = orderId;
        this.priceMicros = priceMicros;
        this.currencyCode = currencyCode;
    }

    public String getSku() { return sku; }

    public String getPurchaseToken() { return purchaseToken; }

    public String getDeveloperPayload() { return developerPayload; }

    public String getOrderId() { return orderId; }

    public long getPriceMicros() { return priceMicros; }

    public String getCurrencyCode() { return currencyCode; }
}
