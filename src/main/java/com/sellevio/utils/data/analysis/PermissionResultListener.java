/*
 * Starts and resumes Umeng when the permission result is 0; any other result leaves it off.
 * AnalyticsManager registers it alongside ConsentListener when GDPR consent is needed.
 */
package com.sellevio.utils.data.analysis;

import android.content.Context;

import com.sellevio.utils.data.analysis.sdk.UmengSdk;
import com.sellevio.utils.plugin.PermissionListener;

final class PermissionResultListener implements PermissionListener {
    final Context context;

    PermissionResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResult(int result) {
        if (result == 0) {
            UmengSdk.init(context);
            UmengSdk.onResume(context);
        }
    }
}
