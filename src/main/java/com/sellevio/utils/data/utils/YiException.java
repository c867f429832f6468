/*
 * A checked exception that only carries a message, handed straight to Exception.
 */
package com.sellevio.utils.data.utils;

/**
 * Thrown by DataAgent.trackEvent for input that breaks its rules.
 */
public class YiException extends Exception {
    public YiException(String message) {
        super(message);
    }
}
