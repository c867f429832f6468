/*
 * Starts the Tapjoy connection through the shared TapjoyVideoAd unless the SDK is already
 * connected, and logs which case applied.
 */
package com.sellevio.utils.ads.a.tapjoy;

import com.sellevio.utils.common.Logger;
import com.tapjoy.Tapjoy;

public class TapjoySdk  {
	static Object lock = new Object();
	public static void initSdk(){
		if(Tapjoy.isConnected()){
			Logger.log("TapjoySDK" ,"initAd", "tapjoy" ,null, null, "TapjoySDK isConnected");
			return;
		}		
		Logger.log("TapjoySDK" ,"initAd", "tapjoy" ,null, null, "init ad");
		TapjoyVideoAd.getInstance().connect();
	}
}
