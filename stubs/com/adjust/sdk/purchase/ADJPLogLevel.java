// Stand-in for com.adjust.sdk.purchase.ADJPLogLevel (only the level the code uses).
package com.adjust.sdk.purchase;

public enum ADJPLogLevel {
    VERBOSE
}
