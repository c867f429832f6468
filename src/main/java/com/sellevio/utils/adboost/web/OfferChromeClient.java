/*
 * Routes every JavaScript prompt() raised by a page in the owning offer wall's WebView to
 * JsBridge.invoke, and confirms the prompt with the string the bridge returns instead of showing a
 * dialog.
 */
package com.sellevio.utils.adboost.web;

import com.sellevio.utils.jsbridge.JsBridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OfferChromeClient extends WebChromeClient {

    final OfferWallBase owner;

    OfferChromeClient(OfferWallBase adWall) {
        this.owner = adWall;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        String returnValue = JsBridge.invoke(owner.hostActivity, view, owner, message);
        result.confirm(returnValue);
        return true;
    }
}
