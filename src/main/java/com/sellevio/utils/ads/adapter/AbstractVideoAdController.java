/*
 * Video base unit. It adds nothing to AdUnit.
 */
package com.sellevio.utils.ads.adapter;

public abstract class AbstractVideoAdController extends AdUnit {
}
