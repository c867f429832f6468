/*
 * Banner base unit. It adds nothing to AdUnit.
 */
package com.sellevio.utils.ads.adapter;

public abstract class BannerAdapter extends AdUnit {
}
