/*
 * A unit of work with no arguments, run by ActivityHolder.runCallback on a worker thread.
 */
package com.sellevio.utils.plugin;

public interface Callback {
    void onCall();
}
