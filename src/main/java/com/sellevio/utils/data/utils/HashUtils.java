/*
 * Delegates to FileNameHasher, so both classes give the same digest for the same text.
 */
package com.sellevio.utils.data.utils;

import com.sellevio.utils.common.FileNameHasher;

public class HashUtils {

    /**
     * MD5 hex digest.
     */
    public static String hash(String s) {
        return FileNameHasher.hash(s);
    }
}
