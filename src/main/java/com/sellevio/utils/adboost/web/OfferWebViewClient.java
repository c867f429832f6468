/*
 * Injects the JsBridge script each time a page finishes loading, so every newly loaded or reloaded
 * page can reach the bridge.
 */
package com.sellevio.utils.adboost.web;

import com.sellevio.utils.jsbridge.JsBridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OfferWebViewClient extends WebViewClient {

    final OfferWallBase owner;

    OfferWebViewClient(OfferWallBase adWall) {
        this.owner = adWall;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        JsBridge.injectScript(view);
    }
    
}
