/*
 * Turns a name into the 32-character lower-case hex MD5 of its UTF-8 bytes, for use as a file
 * name.
 */
package com.sellevio.utils.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The name of a cached file: the MD5 of its name, in hex. */
public final class FileNameHasher {

    private FileNameHasher() {
    }

    public static String hash(String name) {
        try {
            // String.valueOf makes a null name hash as the text "null" instead of throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(name).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // b & 0xff drops the sign, so byte -1 prints as ff. %02x pads to two digits, so 10
            // prints as 0a.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
