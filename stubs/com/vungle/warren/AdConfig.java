// Stand-in for the Vungle SDK 6.2 (com.vungle.warren): play settings.
package com.vungle.warren;

/**
 * Vungle.playAd here never reads these.
 */
public class AdConfig {
    private boolean autoRotate;
    private boolean backButtonImmediatelyEnabled;

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }
}
