/*
 * Shared entry point that starts Vungle.init with the placement list from
 * PluginContext.SharedStore and the app id from AdGlobals, then applies the consent setting. The
 * initializing flag keeps out overlapping calls until VungleInitCallback clears it.
 */
package com.sellevio.utils.ads.a.vungle;

import com.sellevio.utils.common.Logger;
import com.sellevio.utils.ads.common.AdGlobals;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import java.util.List;

public final class VungleManager {
	private static VungleManager instance = new VungleManager();
	public static String placementId = "";
	boolean initializing = false;
	
	public static VungleManager getInstance() {
		return instance;
	}
	
	private VungleManager() {
		
	}
	
	public void init() {
		if (initializing) {
			Logger.debug("now is init loading....");
			return;
		}
		try {
			List placements = (List) PluginContext.SharedStore.get("vunglePlacements");
			// Without a stored placement list no init happens and initializing stays false, so a
			// later call can retry.
			if (placements == null) {
				Logger.debug("vunglePlacements is null!");
				return;
			}
			Logger.log("VungleAdapter" ,"onAdInit", "nvungle" ,null, null, "init ad, placements = " + placements + " vungleAppId = " + AdGlobals.vungleAppId);
			Vungle.init(placements, AdGlobals.vungleAppId, PluginContext.context, createInitCallback());
			if (PluginSettings.consent) {
            	Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN);
			}
			else {
                Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT);
			}
            // Set only after the init and consent calls return without throwing; an exception
            // leaves it false.
            initializing = true;
		}
		catch (Exception e) {
			Logger.error(e);
		}
	}
	
    private InitCallback createInitCallback() {
        return new VungleInitCallback(this);
    }
}
