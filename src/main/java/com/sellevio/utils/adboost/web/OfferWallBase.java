/*
 * Hosts a WebView with JavaScript, DOM storage and file access enabled. It attaches
 * OfferChromeClient to route prompt calls to the bridge and OfferWebViewClient to inject the
 * bridge script, then loads the optional url extra. The other lifecycle methods are empty defaults
 * that subclasses override as needed.
 */
package com.sellevio.utils.adboost.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

public class OfferWallBase implements OfferLifecycle {

    // Context
    protected Activity hostActivity;
    
    // WebView
    protected WebView webView;

    private String pageUrl;
    
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        hostActivity = activity;
        if (activity != null && activity.getIntent() != null) {
            pageUrl = activity.getIntent().getStringExtra("url");
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new OfferChromeClient(this));
        webView.setWebViewClient(new OfferWebViewClient(this));
        activity.setContentView(webView);
        // Subclasses load their own page after super.onCreate, so when a url extra is also present
        // it is loaded first and then replaced.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
    }
    
    @Override
    public void reload() {
        // do nothing
    }
    
    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onClose() {
        // do nothing
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // do nothing
    }

    /**
     * null means no reporting tag. The subclasses return their placement id.
     */
    public String getTag() {
        return null;
    }

}
