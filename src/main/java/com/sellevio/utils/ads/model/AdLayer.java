/*
 * Plain holder with public id, name and key strings and no behaviour.
 */
package com.sellevio.utils.ads.model;

/**
 * One fallback unit id of a network entry; layers are tried in key order.
 */
public class AdLayer {
    public String id;
    public String name;
    public String key;
}
