/*
 * Contract for classes whose getScript() text the bridge injects into the page.
 */
package com.sellevio.utils.jsbridge;

/**
 * Registered class whose script is added after the namespace object.
 */
public interface JsHandler {
	String getScript();
}
