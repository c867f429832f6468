/*
 * Manages one shared icon ad view across activities. In onCreate, each activity gets a transparent
 * full-screen RelativeLayout added to its decor view and stored by hash code; onDestroy removes
 * it. showIcon reloads the single IconAdView, detaches it from any earlier overlay and adds it to
 * the calling activity's overlay.
 */
package com.sellevio.utils.adboost;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.adboost.listener.IconAdListener;
import com.sellevio.utils.plugin.PluginContext;

import java.util.HashMap;
import java.util.Map;

public final class IconManager {

	private static IconManager manager = new IconManager();

	public static IconManager getInstance(){
		return manager;
	}
	
	/**
	 * Keyed by Activity.hashCode(), so onCreate adds at most one overlay per activity, and
	 * onDestroy must receive the same activity to remove it.
	 */
	private static Map<Integer, RelativeLayout> iconLayoutMap = new HashMap<Integer, RelativeLayout>();
	public static void onCreate(Activity context){
		int contextHash = context.hashCode();
		
		if(!iconLayoutMap.containsKey(contextHash)){
			RelativeLayout iconLayout = new RelativeLayout(context);
			iconLayout.setBackgroundColor(Color.TRANSPARENT);
			iconLayout.setGravity(Gravity.BOTTOM);
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			((ViewGroup)context.getWindow().getDecorView()).addView(iconLayout, params);
			
			iconLayoutMap.put(contextHash, iconLayout);
		}
	}
	
	public static void onDestroy(Activity context){
		int contextHash = context.hashCode();
		
		if(iconLayoutMap.containsKey(contextHash)){
			RelativeLayout iconLayout = iconLayoutMap.get(contextHash);
			
			// Emptying the overlay before removing it also detaches the shared icon if it was
			// shown here.
			iconLayout.removeAllViews();
			if(iconLayout.getParent() != null){
				((ViewGroup)iconLayout.getParent()).removeView(iconLayout);
			}
			
			iconLayoutMap.remove(contextHash);
		}
	}
	
	private IconAdView adIcon;
	IconAdListener adListener;

	public void showIcon(final Activity context, int width, int height, int x, int y, IconAdListener listener) {
		try {
			Logger.log(AdConfig2.LOG_TAG, AdConfig2.ICON_PLACEMENT_ID, null, "showIcon");
			
			adListener = listener;
			
			if (context != null) {
				if (adIcon == null) {
					adIcon = new IconAdView(PluginContext.context);
					adIcon.setAdListener(createListener());
				}
				adIcon.loadAd();
				// A view can have only one parent, so the icon leaves any earlier overlay before
				// being added here.
				hideIcon();
				
				// If onCreate was not called for this activity, the lookup yields null; the
				// exception is caught below and logged, and the icon stays hidden.
				iconLayoutMap.get(context.hashCode()).addView(adIcon);
				adIcon.showAd(width, height, x, y);
			}
		} catch (Exception e) {
			Logger.logError("showIcon e", e);
		}
	}

	private AdListener2 createListener() {
		return new IconManagerAdapter(this);
	}

	public void hideIcon() {
		if (adIcon != null && adIcon.getParent() != null) {
			ViewGroup vg = (ViewGroup) adIcon.getParent();
			if (vg != null)
				vg.removeView(adIcon);
		}
	}

	public boolean hasIcon() {
		boolean result = false;
		try {
			result = IconAdView.hasIcon();
		} catch (Exception e) {
			Logger.logError("hasIcon error", e);
		}
		return result;
	}

}
