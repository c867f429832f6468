/*
 * Returns an asynchronous result to the page by running the callback table's call() with the
 * stored id.
 */
package com.sellevio.utils.jsbridge;

import android.webkit.WebView;

import com.sellevio.utils.plugin.ActivityHolder;

import org.json.JSONObject;

/**
 * Hands an asynchronous method's result to the page callback registered under callbackId.
 */
public class JsResultWriter {
	private final WebView webView;
	private final String callbackId;

	public JsResultWriter(WebView webView, JsMethodInfo method, String callbackId) {
		this.webView = webView;
		this.callbackId = callbackId;
	}

	public void write(String result) {
		// Both values become quoted JS string literals, so quotes in the result cannot break the
		// script; a null result arrives as an empty string.
		final String js = "javascript:" + JsApiModule.CALLBACKS + ".call(" + JSONObject.quote(callbackId) + ","
				+ JSONObject.quote(result == null ? "" : result) + ")";
		// Posted because WebView must be used on the main thread, while write may be called from
		// any thread.
		ActivityHolder.handler.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(js);
			}
		});
	}
}
