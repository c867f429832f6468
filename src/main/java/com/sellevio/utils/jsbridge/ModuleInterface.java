/*
 * The returned name keys BridgeRegistry's service map and the call URLs.
 */
package com.sellevio.utils.jsbridge;

/**
 * A bridge module: its public static methods are offered to the page under getModuleName().
 */
public interface ModuleInterface {
	String getModuleName();
}
