// Stand-in for com.adjust.sdk.purchase.ADJPConfig (Adjust purchase verification config).
package com.adjust.sdk.purchase;

public class ADJPConfig {
    public final String appToken;
    public final String environment;
    public ADJPLogLevel logLevel;

    public ADJPConfig(String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(ADJPLogLevel logLevel) {
        this.logLevel = logLevel;
    }
}
