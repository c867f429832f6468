// Stand-in for the DU ad platform SDK (com.duapps.ad): its one-time initialisation (context and
// the JSON config of placement ids). Until init is called no DU ad loads.
package com.duapps.ad.base;

import android.content.Context;

public class DuAdNetwork {
    private static boolean initialized;

    public static void init(Context context, String config) {
        // Unlike the DU SDK, the config JSON is never parsed here.
        initialized = context != null && config != null;
    }

    /** Stand-in's rule for every DU load: 0 = loads, 1000 = SDK not initialised, 1001 = bad pid. */
    public static int check(int pid) {
        if (!initialized) return 1000;
        return pid > 0 ? 0 : 1001;
    }
}
