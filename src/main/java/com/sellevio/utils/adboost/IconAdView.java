/*
 * Shows a 60 by 60 dp icon ad loaded by IconAdapter and positions it by absolute offsets computed
 * from the screen size. While the view is attached and its window has focus, IconRefreshTask is
 * posted five seconds after each start. Detaching or losing focus cancels the pending run.
 */
package com.sellevio.utils.adboost;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevio.utils.common.AppUtils;
import com.sellevio.utils.common.ViewPositioner;
import com.sellevio.utils.adboost.ads.IconAdapter;
import com.sellevio.utils.adboost.listener.AdListener2;
import com.sellevio.utils.plugin.PluginContext;

public class IconAdView extends RelativeLayout {

    Handler handler = new Handler();
    int refreshTime = 5000;
    AdListener2 adListener;
    boolean isReady;
    
    private IconAdapter iconAdapter = new IconAdapter();
    private int designWidth;
    private int designHeight;

    Runnable runnable = new IconRefreshTask(this);
    
    public IconAdView(Context context){
        super(context);
        
        designWidth = AppUtils.dpToPx(context, 60);
		designHeight = AppUtils.dpToPx(context, 60);
		
        setLayoutParams(new ViewGroup.LayoutParams(designWidth, designHeight));
    }

    public static boolean hasIcon(){
    	return IconAdapter.isAvailable();
    }
    
    public static void adClick(){
    	IconAdapter.onAdClick();
    }
    
    public void setAdListener(AdListener2 adListener){
        this.adListener = adListener;
    }

    public void loadAd(){
        isReady = false;
        
        iconAdapter.setListener(new IconViewListener(this));
        iconAdapter.load(getContext());
    }
    
    public boolean isReady() {
		return isReady;
	}

    private void stop(){
        handler.removeCallbacks(runnable);
    }

    private void start(){
        // Clearing first means repeated focus gains or re-attachment never queue a second copy of
        // the task.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    public void destroy(){
    	
    }
    
    public String getPlacementId() {
		return AdConfig2.ICON_PLACEMENT_ID;
	}
    
    public void showAd(int width, int height, int x, int y){
    	int windowWidth = AppUtils.getScreenWidth(PluginContext.context);
    	int windowHeight = AppUtils.getScreenHeight(PluginContext.context);
    	
    	// An x or y of -1 centres that axis. On a 1080-wide screen, a 200-wide icon gets offsetX
    	// (1080 - 200) / 2 = 440. On a 1920-high screen, a 200-high icon gets offsetY (200 - 1920)
    	// / 2 = -860. Any other y is negated, so a positive y lifts the icon.
    	int offsetX = x == -1 ? (int) ((windowWidth - width) / 2.0f) : x;
    	// negative offsets move the icon up from the bottom of its layout
    	int offsetY = y == -1 ? (int) ((height - windowHeight) / 2.0f) : -y;
    	
    	ViewPositioner.setX(this, offsetX);
    	ViewPositioner.setY(this, offsetY);
    	
    	// Overwrites the size in the current layout params so the icon takes the requested width
    	// and height.
    	ViewGroup.LayoutParams params = getLayoutParams();
		params.width = width;
		params.height = height;
		setLayoutParams(params);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            start();
        } else {
            stop();
        }
    }
	
}
