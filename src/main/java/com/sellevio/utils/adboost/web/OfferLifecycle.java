/*
 * Callbacks shaped like an activity's lifecycle, plus reload, close and back handling, that the
 * offer wall pages implement. Extending JsBridgeHost lets an implementation be handed to JsBridge
 * as the target of page script calls.
 */
package com.sellevio.utils.adboost.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sellevio.utils.jsbridge.JsBridgeHost;

public interface OfferLifecycle extends JsBridgeHost {

    void reload();
    
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity, Bundle b);
    
    void onSaveInstanceState(Bundle b);

    void onPause();

    void onDestroy();

    void onClose();

    boolean onBackPressed();

}
