/*
 * Shows a DuNativeAd native ad as a banner view through the BannerAdapter contract, kept as one
 * shared instance. loadAd(AdData) passes the request to the superclass. When shouldLoad() allows
 * it, the DuNativeAd is built once and a load starts, and the result reaches the listener through
 * DuBannerAdListener. getView() then takes the cached native ad, inflates and styles the banner
 * layout, fills it with the ad's text and icon, and registers it for interaction. When the SDK no
 * longer reports a loaded, cached ad, getView() starts the next load.
 */
package com.sellevio.utils.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.adapter.BannerAdapter;
import com.sellevio.utils.ads.common.BannerStyler;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.Logger;

public class DuAppsNativeBanner extends BannerAdapter {
	private DuNativeAd duNativeAd;

	private ViewGroup bannerView;
	private ImageView iconView;
	private TextView titleView;
	private TextView descView;
	private TextView installButton;
	private com.duapps.ad.entity.strategy.NativeAd nativeAd;
	private static DuAppsNativeBanner instance = new DuAppsNativeBanner();

	private DuAppsNativeBanner() {
	}

	public static DuAppsNativeBanner getInstance() {
		return instance;
	}

	@Override
	public void loadAd(AdData request) {
		// While a load is running, a repeat request is dropped. A null request is not blocked by
		// this check.
		if (loading && request != null) {
			return;
		}
		super.loadAd(request);

		if (shouldLoad()) {
			loadAd();
			// Only a banner that was already built is made visible again. Before the first
			// getView() there is nothing to show.
			if (bannerView != null) {
				bannerView.setVisibility(View.VISIBLE);
			}
		}

	}

	private void loadAd() {
		String pid = adData.adId;

		try {
			// The ad id must be numeric. If parsing fails, the catch resets state and reports the
			// error.
			int id = Integer.parseInt(pid);
			// The DuNativeAd and its listener are created only on the first load. Later calls
			// reuse that object, built with the id it was first given.
			if (duNativeAd == null) {
				duNativeAd = new DuNativeAd(PluginContext.context, id /* 您申请到的ad_id值 */);
				listener.onAdInit(adData, adData.adId);
				duNativeAd.setMobulaAdListener(createAdListener());
			}
			duNativeAd.load();
			listener.onAdStartLoad(adData);
		} catch (Exception e) {
			Logger.log(e);
			resetState();
			// A failure while building or loading ends here, so the listener always gets an error
			// event instead of a start event.
			listener.onAdError(adData, "load dunative banner error!", e);
		}
	}

	@Override
	public View getView() {
		// Each call builds a new banner from the cached ad. If nothing is cached, the previous
		// bannerView is returned, or null if none was built.
		buildBanner();
		return bannerView;
	}
	
	@Override
	public boolean isReady() {
		// Ready means the SDK reports both a loaded ad and a cached one. getCachedNativeAd depends
		// on the cached ad.
		return duNativeAd != null && duNativeAd.isAdLoaded() && duNativeAd.isHasCached();
	}
	
	@Override
	public String getAdName() {
		return "dunative";
	}

	private DuAdListener createAdListener() {
		return new DuBannerAdListener(this);
	}

	public void buildBanner() {

		nativeAd = getCachedNativeAd();
		if (nativeAd != null) {
			// The cached ad sends its load, error and click events to DuBannerDataListener, which
			// forwards them for this banner.
			nativeAd.setMobulaAdListener(createDataCallback());
			LayoutInflater inflater = (LayoutInflater) PluginContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			bannerView = (ViewGroup) inflater.inflate(R.layout.sellevio_banner_fb, null);
			iconView = (ImageView) bannerView.findViewById(R.id.sellevio_adIconImageView);
			titleView = (TextView) bannerView.findViewById(R.id.sellevio_adTitleTextView);
			descView = (TextView) bannerView.findViewById(R.id.sellevio_adDescTextView);
			installButton = (TextView) bannerView.findViewById(R.id.sellevio_installBtn);
			BannerStyler styler = new BannerStyler();
			styler.iconLayoutParams = iconView.getLayoutParams();
			styler.titleView = titleView;
			styler.subtitleView = descView;
			// applyAdSize fills in the icon and banner layout params from the styler. Both are
			// applied back to the views just below.
			BannerStyler.applyAdSize(styler);
			iconView.setLayoutParams(styler.iconLayoutParams);
			bannerView.setLayoutParams(styler.bannerLayoutParams);
			try {
				final String title = nativeAd.getAdTitle();
				String subtitle = nativeAd.getAdBody();
				String imageUrl = nativeAd.getAdIconUrl();
				final String buttonText = nativeAd.getAdCallToAction();


				titleView.setText(title);
				descView.setText(subtitle);
				installButton.setText(buttonText);
                FileCache.getInstance().display(imageUrl, iconView);
				// Impressions and clicks are tracked over the whole banner view.
				nativeAd.registerViewForInteraction(bannerView);   // 注册广告曝光
			} catch (Exception e) {
				Logger.log(e);
			} finally {
				// This runs even when filling the views failed. Once the cached ad has been used
				// up, a new load begins for the next banner.
				if (!duNativeAd.isAdLoaded() || !duNativeAd.isHasCached()) {
					loadAd();
				}
			}
		}

	}

	/**
	 * Synchronized so that lookups of the cache run one at a time. An SDK exception is logged, and
	 * null is returned, the same as when nothing is cached.
	 */
	public synchronized com.duapps.ad.entity.strategy.NativeAd getCachedNativeAd() {
		try {
			if (duNativeAd != null && duNativeAd.isHasCached()) {
				return duNativeAd.getCacheAd().getRealSource();
			}
		} catch (Exception e) {
			Logger.log(e);
		}
		return null;
	}


	private DuAdDataCallBack createDataCallback() {
		return new DuBannerDataListener(this);
	}
}
