/*
 * Builds the banner row. The icon is a square whose side is the ad size's height, and the text
 * fills the rest of the row at the same height.
 */
package com.sellevio.utils.adboost.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevio.utils.adboost.AdConfig2;
import com.sellevio.utils.adboost.AdSize2;
import com.sellevio.utils.adboost.model.SelfAdData;

/**
 * Self banner: the ad's icon, title and short description in one row.
 */
public class BannerAdapter extends ViewAdLoader {

	/**
	 * Read only in buildView, so setAdSize must be called before load to take effect.
	 */
	private AdSize2 adSize = AdSize2.FLUID;

	public BannerAdapter() {
		super(AdConfig2.BANNER_PLACEMENT_ID);
	}

	public void setAdSize(AdSize2 adSize) {
		this.adSize = adSize;
	}

	@Override
	View buildView(Context ctx, SelfAdData ad) {
		LinearLayout row = new LinearLayout(ctx);
		row.setBackgroundColor(Color.WHITE);
		int side = adSize.getHeight(ctx);
		row.addView(iconView(ctx, ad), new LinearLayout.LayoutParams(side, side));
		TextView text = new TextView(ctx);
		text.setTextColor(Color.BLACK);
		// With no short description the text is the title alone; otherwise the title and
		// description are on two lines.
		text.setText(ad.sdesc == null ? ad.title : ad.title + "\n" + ad.sdesc);
		// Width 0 with weight 1 lets the text take all the width the icon leaves.
		row.addView(text, new LinearLayout.LayoutParams(0, side, 1f));
		return row;
	}
}
