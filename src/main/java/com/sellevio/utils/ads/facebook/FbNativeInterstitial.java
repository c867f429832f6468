/*
 * Shows a pooled Facebook native ad as an interstitial in a custom dialog. showAd takes the next
 * ad from FacebookNativeManager, fills an orientation-specific layout, and computes a close delay.
 * It records shownTime when the dialog opens. onCloseClick dismisses only after that delay, marks
 * the unit closed and reports the close, while hideDialog dismisses without reporting. dialog is
 * non-null exactly while this unit's dialog is open.
 */
package com.sellevio.utils.ads.facebook;

import android.app.Dialog;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.adapter.InterstitialAdapter;
import com.sellevio.utils.ads.common.AdSize;
import com.sellevio.utils.ads.model.AdConfigManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;

import java.util.Random;

/**
 * Interstitial unit "fbnative": a native ad from the FacebookNativeManager pool shown in a dialog,
 * the Facebook twin of DuAppsNativeInterstitial. The close button, close text and back button
 * close it once the close delay (AdConfigManager.closeDelay seconds, else a random 0-2 s) has
 * passed; closeDelay -1 keeps the back button from closing it.
 */
public class FbNativeInterstitial extends InterstitialAdapter
{
    private static FbNativeInterstitial instance = new FbNativeInterstitial();
    /**
     * Set in showAd and cleared by onCloseClick or hideDialog; a null value makes onCloseClick do
     * nothing.
     */
    private Dialog dialog;
    /**
     * Time the dialog appeared; close taps are measured from here.
     */
    private long shownTime;
    /**
     * Close delay of the current show in ms, chosen fresh on each showAd.
     */
    private int delayMillis;

    private FbNativeInterstitial()
    {

    }

    public static FbNativeInterstitial getInstance()
    {
        return instance;
    }

    /** The pool keeps its own loading state, so this unit is never left loading. */
    @Override
    public void loadAd(AdData data)
    {
        // Loading goes through the shared pool, as in FacebookNativeBanner.
        super.loadAd(data);
        if (shouldLoad())
        {
            FacebookNativeManager.getInstance().waiting.add(this);
            FacebookNativeManager.getInstance().loadAd(adData);
            loading = false;
        }
    }

    @Override
    public boolean isReady()
    {
        // Mirrors the pool, so it may be true even when another unit is about to take the only ad.
        return FacebookNativeManager.getInstance().isLoaded();
    }

    @Override
    public void showAd(String page)
    {
        super.showAd(page);
        // Takes one ad from the pool. An empty pool is reported as an error, and nothing is shown.
        NativeAd nativeAd = FacebookNativeManager.getInstance().nextNativeAd();
        if (nativeAd == null)
        {
            listener.onAdError(adData, "no facebook native ad to show!", null);
            return;
        }
        try
        {
            int closeDelay = AdConfigManager.getInstance().closeDelay;
            // Example: closeDelay 3 gives 3000 ms. Any value of 0 or less, including -1, gives a
            // random 0-1999 ms.
            delayMillis = closeDelay > 0 ? closeDelay * 1000 : new Random().nextInt(2000);
            // Orientation comes from the last AdSize.init, not from the live configuration.
            int layoutId = AdSize.getOrientation() == Configuration.ORIENTATION_PORTRAIT
                    ? R.layout.sellevio_interstitial_p_fb_2 : R.layout.sellevio_interstitial_l_fb;
            View view = LayoutInflater.from(ActivityHolder.activity).inflate(layoutId, null);
            ((TextView) view.findViewById(R.id.sellevio_nativeAdTitle)).setText(nativeAd.getAdTitle());
            ((TextView) view.findViewById(R.id.sellevio_nativeAdDesc)).setText(nativeAd.getAdSubtitle());
            ((TextView) view.findViewById(R.id.sellevio_nativeAdCallToAction)).setText(nativeAd.getAdCallToAction());
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) view.findViewById(R.id.sellevio_nativeAdIcon));
            NativeAd.downloadAndDisplayImage(nativeAd.getAdCoverImage(), (ImageView) view.findViewById(R.id.sellevio_nativeAdMedia));
            // Both close views go through onCloseClick, so both obey the delay.
            view.findViewById(R.id.sellevio_closeBtn).setOnClickListener(v -> onCloseClick());
            view.findViewById(R.id.sellevio_nativeAdClose).setOnClickListener(v -> onCloseClick());
            nativeAd.setAdListener(new FacebookAdListener(this));
            // Only the sellevio_adLayout region is registered for ad clicks.
            nativeAd.registerViewForInteraction(view.findViewById(R.id.sellevio_adLayout));

            dialog = new Dialog(ActivityHolder.activity, R.style.sellevio_dialog)
            {
                @Override
                public void onBackPressed()
                {
                    // With closeDelay -1 the back button does nothing; the close views still work
                    // after the random delay.
                    if (AdConfigManager.getInstance().closeDelay != -1)
                    {
                        onCloseClick();
                    }
                }
            };
            dialog.setContentView(view);
            dialog.show();
            // Taken after show, so the delay counts from when the dialog actually appears.
            shownTime = System.currentTimeMillis();
            // Cleared for this show; onCloseClick sets it to true.
            closed = false;
            listener.onAdShow(adData);
        }
        catch (Exception e)
        {
            listener.onAdError(adData, "show facebook native interstitial error!", e);
        }
    }

    public void onCloseClick()
    {
        // Example: delayMillis 1500 with a tap at 1200 ms is ignored, and a tap at 1600 ms closes.
        // A null dialog also returns, so the close is reported only once per show.
        if (dialog == null || System.currentTimeMillis() - shownTime <= delayMillis)
        {
            return;
        }
        dialog.dismiss();
        dialog = null;
        closed = true;
        listener.onAdClosed(adData);
    }

    @Override
    public void hideDialog()
    {
        // Dismisses without setting closed or notifying the listener; InterstitialManager.hide
        // reports the close itself when shown is set.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public String getAdName()
    {
        return "fbnative";
    }
}
