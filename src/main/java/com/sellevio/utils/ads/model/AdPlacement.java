/*
 * Adds a public weight, starting at 0, to the AdData fields.
 */
package com.sellevio.utils.ads.model;

/**
 * A network configured for an ad type and page, with its weight (highest first).
 */
public class AdPlacement extends AdData {
    public Integer weight = 0;
}
