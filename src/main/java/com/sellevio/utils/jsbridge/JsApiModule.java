/*
 * Installs the page-side callback table once; call(i,r) removes callback i before running it, so
 * each one fires at most once.
 */
package com.sellevio.utils.jsbridge;

/**
 * The base handler: keeps the page callbacks of asynchronous methods, which JsResultWriter calls.
 */
public class JsApiModule implements JsHandler {
	static final String CALLBACKS = "window.JsBridgeCallbacks";

	@Override
	public String getScript() {
		return CALLBACKS + "=" + CALLBACKS + "||{n:0,f:{},call:function(i,r){var c=this.f[i];if(c){delete this.f[i];c(r);}}};";
	}
}
