/*
 * Shows a DuNativeAd native ad as a full-screen interstitial dialog through the
 * InterstitialAdapter contract, kept as one shared instance. Loading works like the banner, except
 * that the DuNativeAd is built with the current activity and results arrive through
 * DuInterstitialAdListener. showAd picks a close delay, inflates a layout for the current
 * orientation from the cached ad, and sets up the close controls and touch areas from the remote
 * AdConfig2 style for "dunative". It then shows the dialog. A close request from the close
 * controls or the back key takes effect only after the delay. It dismisses the dialog, reports the
 * close, and reloads if the SDK no longer has a loaded, cached ad.
 */
package com.sellevio.utils.ads.nativead;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duapps.ad.DuAdDataCallBack;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.common.AdConfig2;
import com.sellevio.utils.ads.common.AdManager;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.common.FileCache;
import com.sellevio.utils.common.Logger;

import java.util.Random;

public class DuAppsNativeInterstitial extends InterstitialAdapter {

	private DuNativeAd duNativeAd;
	/**
	 * The wall-clock time the dialog was last shown. isDelayPassed measures from this time.
	 */
	private long shownTime;
	/**
	 * How many milliseconds after showing before onCloseClick will actually close the dialog.
	 */
	private int delayMillis;
    private InterstitialDialog dialog;
    /**
     * Package-visible so that touch listeners in this package can set it when parts of the ad are
     * touched.
     */
    boolean clicked;
    /**
     * The close style read from the config for "dunative" in setupClickAreas. It stays 1 until a
     * config is read, and it is package-visible.
     */
    int closeStyle = 1;


    private View adLayout;
    private ViewGroup adView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private ImageView mediaView;
    private TextView ctaView;
    private TextView closeTextView;
    private View closeButton;
    private View buttonLayout;
    private View rootLayout;
    private LinearLayout actionLayout;
	private static DuAppsNativeInterstitial instance = new DuAppsNativeInterstitial();

	public static DuAppsNativeInterstitial getInstance() {
		return instance;
	}

	@Override
	public void loadAd(AdData request) {
		// A repeat request is dropped while a load is running. A null request is not blocked by
		// this check.
		if (loading && request != null) {
			return;
		}
		super.loadAd(request);

		if (shouldLoad()) {
			loadAd();
		}
	}

	private void loadAd() {
		String pid = adData.adId;

		try {
			int id = Integer.parseInt(pid);
			if (duNativeAd == null) {
				// Built with the current activity rather than the plugin context. The first
				// activity is kept for as long as this shared instance reuses the ad.
				duNativeAd = new DuNativeAd(ActivityHolder.activity, id /* 您申请到的ad_id值 */);
				listener.onAdInit(adData, adData.adId);
				duNativeAd.setMobulaAdListener(createAdListener());
			}
			listener.onAdStartLoad(adData);
			duNativeAd.load();
		} catch (Exception e) {
			Logger.log(e);
			resetState();
			// A non-numeric ad id or an SDK failure resets state and reports the error. Start may
			// already have been reported, because it comes before load().
			listener.onAdError(adData, "load dunative interstitial error!", e);
		}
	}

	@Override
	public void showAd(String page) {
		// The page is stored on the shared AdData, so later listener events and the delay log line
		// carry it.
		this.adData.page = page;
		// 延迟时间是秒
		if (AdConfigManager.getInstance().closeDelay > 0) {
			this.delayMillis = AdConfigManager.getInstance().closeDelay * 1000;
		} else {
			this.delayMillis = new Random().nextInt(2000);
		}
		// If nothing is cached, adView keeps what an earlier show inflated, or null. The check
		// below then works on that view.
		inflateAdView();
		// The close delay counts from this moment.
		shownTime = System.currentTimeMillis();
		if (adView != null) {
			// Click areas are set up before the dialog takes adView as its content, so they use
			// the views just found.
			setupClickAreas();
			dialog = new InterstitialDialog(ActivityHolder.activity,
					R.style.sellevio_dialog);
			dialog.setContentView(adView);
			dialog.show();
			// The inherited closed flag is cleared only when a dialog was actually shown.
			closed = false;
			listener.onAdShow(adData);
		}
	}
	

	@Override
	public boolean isReady() {
		// Ready means the SDK reports both a loaded ad and a cached one. That is what
		// inflateAdView needs to build a view.
		return duNativeAd != null && duNativeAd.isAdLoaded() && duNativeAd.isHasCached();
	}
	

	@Override
	public String getAdName() {
		return "dunative";
	}

	private DuAdListener createAdListener() {
		return new DuInterstitialAdListener(this);
	}

	/**
	 * This is the same lookup as the banner's. It is synchronized, and SDK exceptions are logged
	 * and turned into null.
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

	private void inflateAdView() {
		com.duapps.ad.entity.strategy.NativeAd nativeAd = getCachedNativeAd();
		if (nativeAd != null) {
			nativeAd.setMobulaAdListener(createDataCallback());

			// 在这里进行您广告内容的布局初始化
			LayoutInflater inflater = (LayoutInflater) PluginContext.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Landscape and any orientation other than portrait use the landscape layout. Only
			// portrait switches to the portrait layout.
			int layoutId = R.layout.sellevio_interstitial_l_fb;
			int orientation = AdSize.getOrientation();
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				layoutId = R.layout.sellevio_interstitial_l_fb;
			} else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
				layoutId = R.layout.sellevio_interstitial_p_fb_2;
			}
            
			adView = (ViewGroup) inflater.inflate(layoutId, null);
			// Each lookup can return null if the chosen layout lacks that view. The close controls
			// get listeners only when they are present.
			closeButton = adView.findViewById(R.id.sellevio_closeBtn);
			closeTextView = (TextView) adView.findViewById(R.id.sellevio_nativeAdClose);
			adLayout = adView.findViewById(R.id.sellevio_adLayout);
			iconView = (ImageView) adView.findViewById(R.id.sellevio_nativeAdIcon);
			buttonLayout = adView.findViewById(R.id.sellevio_buttonLayout);
			titleView = (TextView) adView.findViewById(R.id.sellevio_nativeAdTitle);
			descView = (TextView) adView.findViewById(R.id.sellevio_nativeAdDesc);
			mediaView = (ImageView) adView.findViewById(R.id.sellevio_nativeAdMedia);
			ctaView = (TextView) adView.findViewById(R.id.sellevio_nativeAdCallToAction);
			actionLayout = (LinearLayout) adView.findViewById(R.id.sellevio_actionLayout);
			rootLayout = adView.findViewById(R.id.sellevio_rootLayout);
			if (closeButton != null) {
				setupCloseButtonListener();
			}
			if (closeTextView != null) {
				setupCloseTextButton();
			}

			// 更新其他广告内容
			try {
				String call = nativeAd.getAdCallToAction();
				String title = nativeAd.getAdTitle();
				String desc = nativeAd.getAdBody();
				String icon = nativeAd.getAdIconUrl();
				String media = nativeAd.getAdCoverImageUrl();
				ctaView.setText(call);
				titleView.setText(title);
				descView.setText(desc);
				if (iconView != null) {
                    FileCache.getInstance().display(icon, iconView);
				}
				if (mediaView != null) {
                    FileCache.getInstance().display(media, mediaView);
                }
				if (adLayout != null) {
					// Interaction is registered on the ad layout through duNativeAd, not through
					// the cached native ad as in the banner.
					duNativeAd.registerViewForInteraction(adLayout); // 注册广告曝光
				}
			} catch (Exception e) {
				Logger.log(e);
			} 

		}
	}

	private DuAdDataCallBack createDataCallback() {
		return new InterstitialDataCallback(this);
	}

	private void setupCloseButtonListener() {
		closeButton.setOnTouchListener(new InterstitialCloseTouchListener(this));
	}

	private void setupCloseTextButton() {
		closeTextView.setOnTouchListener(new InterstitialCloseTextTouchListener(this));
	}
	
	/**
	 * Does nothing without a config. When "dunative" is enabled and both close controls exist,
	 * exactly one is shown. nextInt(10) gives 0 to 9, so 6 to 9 (4 in 10) show the close text, and
	 * 0 to 5 (6 in 10) show the close button.
	 */
	private void setupClickAreas() {		
		AdConfig2 config = AdManager.getInstance().getConfig();
		if (config != null) {
			if (config.isEnabled("dunative")
					&& closeButton != null
					&& closeTextView != null) {
				if (new Random().nextInt(10) > 5) {
					closeButton.setVisibility(View.GONE);
					closeTextView.setVisibility(View.VISIBLE);
				} else {
					closeButton.setVisibility(View.VISIBLE);
					closeTextView.setVisibility(View.GONE);
				}
			} else {
				// Otherwise both close controls stay visible. When the close text and the
				// call-to-action both exist, actionLayout is rebuilt with them in a random order:
				// 4 in 10 put the close text first.
				if (closeButton != null) {
					closeButton.setVisibility(View.VISIBLE);
				}
				if (closeTextView != null) {
					closeTextView.setVisibility(View.VISIBLE);
				}
				if (closeTextView != null && ctaView != null) {
					if (new Random().nextInt(10) > 5) {
						actionLayout.removeAllViews();
						actionLayout.addView(closeTextView);
						actionLayout.addView(ctaView);
					} else {
						actionLayout.removeAllViews();
						actionLayout.addView(ctaView);
						actionLayout.addView(closeTextView);
					}
				}
			}
			closeStyle = config.getStyle("dunative");
			// The ad style decides which views get touch listeners. Any nonzero type also watches
			// the root layout. Types 1 to 5 add listeners on the button layout and, depending on
			// the type, on the media, icon, title and description views. Type 0 adds none, and an
			// unknown nonzero type adds only the root listener.
			int type = config.getAdStyle("dunative", "interstitial");
			if (type != 0) {
				rootLayout.setOnTouchListener(new InterstitialRootTouchListener(this));
			}
			switch (type) {
			case 1:
				buttonLayout.setOnTouchListener(new InterstitialButtonOneTouchListener(this));
				break;
			case 2:
				mediaView.setOnTouchListener(new InterstitialMediaTwoTouchListener(this));
				buttonLayout.setOnTouchListener(new InterstitialButtonTwoTouchListener(this));
				break;
			case 3:
				iconView.setOnTouchListener(new InterstitialIconOneTouchListener(this));
				buttonLayout.setOnTouchListener(new InterstitialTouchFlagListener(this));
				break;
			case 4:
				mediaView.setOnTouchListener(new InterstitialTouchMarkListener(this));
				iconView.setOnTouchListener(new InterstitialMediaTouchListener(this));
				buttonLayout.setOnTouchListener(new InterstitialButtonTouchListener(this));
				break;
			case 5:
				mediaView.setOnTouchListener(new InterstitialCoverTouchListener(this));
				iconView.setOnTouchListener(new InterstitialIconTouchListener(this));
				titleView.setOnTouchListener(new InterstitialTitleTouchListener(this));
				descView.setOnTouchListener(new InterstitialDescTouchListener(this));
				buttonLayout.setOnTouchListener(new InterstitialActionTouchListener(this));
				break;
			}
			
		}
	}
	
	/**
	 * A dialog that sends the back key to onCloseClick, so back follows the same delay as the
	 * close controls. When closeDelay is -1, back is ignored.
	 */
	public class InterstitialDialog extends Dialog {

		public InterstitialDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public void onBackPressed() {
			if (AdConfigManager.getInstance().closeDelay != -1) {
				onCloseClick();
			}
		}
	}
	
	/**
	 * Closes only after the delay has passed. An earlier request is only logged, and the dialog
	 * stays open.
	 */
	public void onCloseClick() {
		if(isDelayPassed()) {
			closeAd();
		} else {
			Logger.log("DuNativeInterstitial", "closeClick", "dunative", "interstitial", adData.page, "delay no close");
		}
	}
	
	/**
	 * The comparison is strict. For example, if the dialog was shown at 10000 with delayMillis
	 * 3000, a request at 13000 is refused and one at 13001 closes.
	 */
	private boolean isDelayPassed() {
		return (System.currentTimeMillis() - shownTime) > delayMillis;
	}
	
	/**
	 * Detaches adView from its parent, then dismisses a showing dialog. loading is cleared only on
	 * that dismissal, and dismissal errors are only logged.
	 */
	public void hideDialog() {
		if (adView != null && adView.getParent() != null) {
			((ViewGroup) adView.getParent()).removeView(adView);
		}
		try {
			if (dialog != null && dialog.isShowing()) {
				loading = false;
				dialog.dismiss();
			}
		} catch (Exception e) {
			Logger.log(e);
		}
	}
	
	/**
	 * Hides the dialog, then reports the close. A new load starts only when the SDK no longer
	 * reports a loaded, cached ad.
	 */
	final void closeAd() {
		hideDialog();
		this.listener.onAdClosed(adData);
		if (!duNativeAd.isAdLoaded() || !duNativeAd.isHasCached()) {
			loadAd();
		}
	}
}
