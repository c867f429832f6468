/*
 * Holds only a nested Entry type that carries a public key string.
 */
package com.sellevio.utils.ads.model;

public class AdGroup {
    public static class Entry {
        public String key;
    }
}
