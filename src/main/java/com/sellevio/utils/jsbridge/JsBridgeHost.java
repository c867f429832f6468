package com.sellevio.utils.jsbridge;

/**
 * A page object that module methods of signature code 51 receive as their first argument.
 */
public interface JsBridgeHost {
}
