/*
 * Receives the integer outcome of a permission request.
 */
package com.sellevio.utils.plugin;

public interface PermissionListener {
    /** 0 when granted. */
    void onResult(int result);
}
