/*
 * Starts Umeng and resumes it immediately once the user agrees to data consent; disagreeing leaves
 * Umeng unstarted. AnalyticsManager registers it when GDPR consent is needed.
 */
package com.sellevio.utils.data.analysis;

import android.content.Context;

import com.sellevio.utils.data.analysis.sdk.UmengSdk;
import com.sellevio.utils.plugin.ConsentCallback;

final class ConsentListener implements ConsentCallback {
    final Context context;

    ConsentListener(Context context) {
        this.context = context;
    }

    @Override
    public void agree() {
        UmengSdk.init(context);
        UmengSdk.onResume(context);
    }

    @Override
    public void disagree() { }
}
