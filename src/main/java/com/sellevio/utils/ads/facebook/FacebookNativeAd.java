/*
 * Singleton controller that loads one Facebook native ad at a time and builds the view that shows
 * it. loadAd first passes the same request to FacebookNativeManager's pool, then creates its own
 * NativeAd. Results for that ad come back through NativeAdListener, which sets loading and ready.
 * showAd inflates a layout, binds the ad's text, icon, media and AdChoices view, places it in
 * adContainer and registers it for interaction. It then installs touch listeners chosen by the
 * configured ad style. The per-element listeners set adClicked, and ClickSuppressTouchListener on
 * the root layout reads and clears it.
 */
package com.sellevio.utils.ads.facebook;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.sellevio.utils.R;
import com.sellevio.utils.ads.adapter.AbstractAdController;
import com.sellevio.utils.ads.common.AdConfig2;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.ads.common.AdManager;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;

public final class FacebookNativeAd extends AbstractAdController
{
    /**
     * Created eagerly; the constructor is private, so getInstance returns this one object and all
     * state below is shared by every caller.
     */
    private static FacebookNativeAd instance = new FacebookNativeAd();

    private NativeAd nativeAd;
    private MediaView mediaView;
    private TextView adTagView;
    private LinearLayout adTagLayout;
    private ViewGroup nativeAdView;
    private TextView callToActionView;

    private RelativeLayout adLayout;
    private RelativeLayout adChoicesLayout;
    private LinearLayout rootLayout;
    private AdChoicesView adChoicesView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descriptionView;
    /**
     * Close style for this network from AdConfig2; it stays 1 until setupTouchListeners reads a
     * config.
     */
    int closeStyle = 1;
    /**
     * The element touch listeners set this to true, and ClickSuppressTouchListener clears it when
     * it lets the matching touch pass.
     */
    boolean adClicked;

    private FacebookNativeAd()
    {

    }

    public static FacebookNativeAd getInstance()
    {
        return instance;
    }

    @Override
    public void loadAd(AdData data)
    {
        // A new request is taken only when no load is running; a null request passes even while
        // loading.
        if (!loading || data == null)
        {
            super.loadAd(data);

            // Below API 15 the request ends after the base call, with no start or error callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            {
                // The shared pool load starts with the field set by the base call, before the null
                // check below.
                FacebookNativeManager.getInstance().loadAd(adData);
                if (adData == null)
                {
                    // adData is null here, so the error carries a fresh AdData naming this network
                    // and the native type.
                    listener.onAdError(new AdData(getAdName(), "native"), "addata is null!", null);
                }
                else if (shouldLoad())
                {
                    try
                    {
                        if (!TextUtils.isEmpty(AdGlobals.appKey))
                        {
                            AdSettings.addTestDevice(AdGlobals.appKey);
                        }
                        // Each load replaces the NativeAd and clears adChoicesView, so the next
                        // showAd builds an AdChoices view for this ad instead of reusing the old
                        // one.
                        nativeAd = new NativeAd(PluginContext.activity, adData.adId);
                        adChoicesView = null;
                        nativeAd.setAdListener(createAdListener());
                        // Download all media assets
                        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

                        // This reports only that loading began; the outcome arrives later through
                        // NativeAdListener.
                        listener.onAdStartLoad(adData);
                    }
                    catch (Exception e)
                    {
                        listener.onAdError(adData, "load facebook native ads manager error!", e);
                    }
                }
            }
        }
    }

    @Override
    public void showAd(String page)
    {
        try
        {
            // The page is recorded even when no ad is loaded; in that case nothing else happens
            // and no callback fires.
            if (adData != null)
            {
                adData.page = page;
            }

            if (nativeAd != null)
            {
                LayoutInflater inflater = (LayoutInflater) PluginContext.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh layout is inflated on every show and has no parent, so its layout params
                // are set explicitly below.
                nativeAdView = (ViewGroup) inflater.inflate(R.layout.sellevio_native_mediaview, null);

                // Sized to adWidth by adHeight and centred in the container.
                RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(adWidth, adHeight);
                relParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                nativeAdView.setLayoutParams(relParam);

                // Created once for each loaded ad and reused while it is shown again. If creation
                // fails, the error is reported and the ad is shown without it.
                if (adChoicesView == null)
                {
                    try
                    {
                        adChoicesView = new AdChoicesView(PluginContext.activity, nativeAd, true);
                    }
                    catch (Exception e)
                    {
                        listener.onAdError(adData, "add adChoicesView error!", e);
                    }
                }

                adLayout = (RelativeLayout) nativeAdView.findViewById(R.id.sellevio_adLayout);
                adChoicesLayout = (RelativeLayout) nativeAdView.findViewById(R.id.sellevio_adChoicesLayout);
                adTagLayout = (LinearLayout) nativeAdView.findViewById(R.id.sellevio_adTagLayout);
                rootLayout = (LinearLayout) nativeAdView.findViewById(R.id.sellevio_rootLayout);

                iconView = (ImageView) nativeAdView.findViewById(R.id.sellevio_nativeAdIcon);
                titleView = (TextView) nativeAdView.findViewById(R.id.sellevio_nativeAdTitle);
                descriptionView = (TextView) nativeAdView.findViewById(R.id.sellevio_nativeAdDesc);
                mediaView = (MediaView) nativeAdView.findViewById(R.id.sellevio_nativeAdMedia);
                callToActionView = (TextView) nativeAdView.findViewById(R.id.sellevio_nativeAdCallToAction);

                String callToAction = nativeAd.getAdCallToAction();
                String title = nativeAd.getAdTitle();
                String subtitle = nativeAd.getAdSubtitle();
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                nativeAd.getAdCoverImage();
                callToActionView.setText(callToAction);
                titleView.setText(title);
                descriptionView.setText(subtitle);
                mediaView.setNativeAd(nativeAd);

                // Download and display the ad icon.
                NativeAd.downloadAndDisplayImage(adIcon, iconView);

                // A new tag label is built on each show; AdTagTouchBlocker consumes its touches so
                // they do not reach the ad layout.
                adTagView = new TextView(ActivityHolder.activity);
                adTagView.setTextSize(12);
                adTagView.setText(R.string.sellevio_adTag);
                adTagView.setOnTouchListener(new AdTagTouchBlocker(this));
                adTagLayout.addView(adTagView);
                if (adChoicesView != null)
                {
                    // The AdChoices view is reused across shows of one ad, so it must first leave
                    // its previous parent; Android rejects adding a view that already has one.
                    if (adChoicesView.getParent() != null)
                    {
                        ((ViewGroup) adChoicesView.getParent()).removeView(adChoicesView);
                    }

                    // Measured without limits to get its natural size, and the measured height is
                    // then used as the width. For a measured height of 40 px the slot is 40 px
                    // wide and wraps its content in height.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    adChoicesView.measure(widthSpec, heightSpec);
                    RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(adChoicesView.getMeasuredHeight(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adChoicesLayout.addView(adChoicesView, relParams);
                }

                // Without a container the layout is built but not attached and no touch listeners
                // are installed, yet the state reset and onAdShow below still run.
                if (adContainer != null)
                {
                    adContainer.removeAllViews();
                    adContainer.addView(nativeAdView);

                    // Touch listeners are installed after registration, on views inside adLayout.
                    nativeAd.registerViewForInteraction(adLayout);
                    setupTouchListeners();
                }

                if (adContainer != null)
                {
                    adContainer.setBackgroundColor(Color.TRANSPARENT);
                }

                // With ready cleared, isReady reports false until another ad loads.
                loading = false;
                ready = false;
                listener.onAdShow(adData);
            }
        }
        catch (Exception e)
        {
            // Any exception while inflating or binding is reported here; because the reset above
            // comes last, loading and ready keep their earlier values.
            listener.onAdError(adData, "bindView error!", e);
        }
    }

    /**
     * Reads closeStyle and the ad style from AdConfig2, and installs nothing when there is no
     * config. Style 0 installs nothing. Style 1 flags the call to action, 2 adds media, 3 uses the
     * icon instead of media, 4 flags media, icon and call to action, and 5 also flags title and
     * description. Any other nonzero value installs only the root suppressor.
     */
    private void setupTouchListeners()
    {
        AdConfig2 config = AdManager.getInstance().getConfig();
        if (config != null)
        {
            closeStyle = config.getStyle(getAdName());
            int adStyle = config.getAdStyle("facebook", "native");
            // Under every nonzero style the root layout consumes touches that no flagged element
            // touched first. Under style 1, for example, only a touch that follows a
            // call-to-action touch passes the root.
            if (adStyle != 0)
            {
                rootLayout.setOnTouchListener(new ClickSuppressTouchListener(this));
            }

            switch (adStyle)
            {
                case 1:
                    callToActionView.setOnTouchListener(new Case1CallToActionClickListener(this));
                    break;
                case 2:
                    mediaView.setOnTouchListener(new Case2MediaClickListener(this));
                    callToActionView.setOnTouchListener(new Case2CallToActionClickListener(this));
                    break;
                case 3:
                    iconView.setOnTouchListener(new Case3IconClickListener(this));
                    callToActionView.setOnTouchListener(new Case3CallToActionClickListener(this));
                    break;
                case 4:
                    mediaView.setOnTouchListener(new Case4MediaClickListener(this));
                    iconView.setOnTouchListener(new Case4IconClickListener(this));
                    callToActionView.setOnTouchListener(new CallToActionClickListener(this));
                    break;
                case 5:
                    mediaView.setOnTouchListener(new MediaClickListener(this));
                    iconView.setOnTouchListener(new IconClickListener(this));
                    titleView.setOnTouchListener(new TitleClickListener(this));
                    descriptionView.setOnTouchListener(new DescriptionClickListener(this));
                    callToActionView.setOnTouchListener(new FullCallToActionClickListener(this));
                    break;
                default:
                    break;
            }
        }
    }

    private AdListener createAdListener()
    {
        return new NativeAdListener(this);
    }

    @Override
    public boolean isReady()
    {
        // NativeAdListener sets this on load; it is cleared on a load error and after each show.
        return ready;
    }

    @Override
    public String getAdName()
    {
        return "facebook";
    }

    @Override
    public View getView()
    {
        // Returns the container (made by the base on first use), not the inflated ad layout.
        return super.getView();
    }
}
