/*
 * Pairs a reflected module method with its service and signature code, and renders the JS property
 * that forwards page calls to it through prompt().
 */
package com.sellevio.utils.jsbridge;

import java.lang.reflect.Method;

/**
 * A module method and the page function that calls it through
 * prompt("ns://service:callbackId/method?arg").
 */
public class JsMethodInfo {
	private final boolean hasCallback;
	private final String service;
	private final Method method;
	private final int type;

	private JsMethodInfo(boolean hasCallback, String service, Method method, int type) {
		this.hasCallback = hasCallback;
		this.service = service;
		this.method = method;
		this.type = type;
	}

	public static JsMethodInfo create(boolean hasCallback, String service, Method method, int type) {
		return new JsMethodInfo(hasCallback, service, method, type);
	}

	public String getScript() {
		String name = method.getName();
		// The page argument is sent URL-encoded: null or undefined become empty, objects go as
		// JSON, and anything else goes as its string form.
		String arg = "encodeURIComponent(a==null?'':typeof a=='object'?JSON.stringify(a):String(a))";
		String url = "'" + JsBridge.getRegistry().getNamespace() + "://" + service;
		if (!hasCallback) {
			return name + ":function(a){return prompt(" + url + "/" + name + "?'+" + arg + ");},";
		}
		return name + ":function(a,f){var i=-1;if(f){var c=" + JsApiModule.CALLBACKS + ";i=++c.n;c.f[i]=f;}"
				+ "return prompt(" + url + ":'+i+'/" + name + "?'+" + arg + ");},";
	}

	public Method getMethod() {
		return method;
	}

	public int getType() {
		return type;
	}

	public Object invoke(Object[] args) throws Exception {
		// Passes a null receiver, so only static methods can be invoked this way.
		return method.invoke(null, args);
	}
}
