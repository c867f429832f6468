/*
 * Receives the user's consent choice as one of two calls.
 */
package com.sellevio.utils.plugin;

public interface ConsentCallback {
    void agree();

    void disagree();
}
