/*
 * Maps a method's parameter types to a fixed code by building one letter per parameter and looking
 * the resulting string up in CODES.
 */
package com.sellevio.utils.jsbridge;

import android.app.Activity;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Codes of the parameter lists a module method may have (A Activity, W WebView, S String,
 * R JsResultWriter, H a JsBridgeHost subtype); -1 for any other list.
 */
final class JsSignatures {
	private static final Map<String, Integer> CODES = new HashMap<String, Integer>();

	static {
		CODES.put("S", 11);
		CODES.put("SR", 21);
		CODES.put("AS", 22);
		CODES.put("WS", 23);
		CODES.put("HS", 51);
		CODES.put("ASR", 31);
		CODES.put("WSR", 32);
		CODES.put("AWS", 33);
		CODES.put("AWSR", 41);
	}

	/**
	 * The checks run in order and the first match wins. Any parameter that matches nothing, or any
	 * sequence that is not listed, yields -1. Example: (String, JsResultWriter) gives "SR", code
	 * 21; (String, String) gives "SS", which is not listed, so the result is -1.
	 */
	static int of(Class<?>[] parameterTypes) {
		StringBuilder sig = new StringBuilder();
		for (Class<?> p : parameterTypes) {
			if (p == String.class) sig.append('S');
			else if (p == JsResultWriter.class) sig.append('R');
			else if (JsMethodScanner.isAssignable(p, JsBridgeHost.class)) sig.append('H');
			else if (JsMethodScanner.isAssignable(Activity.class, p)) sig.append('A');
			else if (JsMethodScanner.isAssignable(WebView.class, p)) sig.append('W');
			else return -1;
		}
		Integer code = CODES.get(sig.toString());
		return code == null ? -1 : code;
	}
}
