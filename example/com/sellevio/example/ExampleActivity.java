/*
 * Wires the library into the host activity's lifecycle and prints every callback it receives,
 * prefixed with "[app]". onCreate runs setup in a fixed order: data agent, then the ad listener
 * and ads agent, then the self agent and its task listener. onResume and onPause forward to the
 * agents. The back key opens the exit ad. The listener fields are static, so every instance of
 * this activity, including the two launches ExampleRun makes, shares the same listener objects.
 */
package com.sellevio.example;

import android.app.Activity;
import android.os.Bundle;

import com.sellevio.utils.adboost.SelfAgent;
import com.sellevio.utils.adboost.listener.ExitListener;
import com.sellevio.utils.adboost.listener.IconAdListener;
import com.sellevio.utils.ads.model.AdData;
import com.sellevio.utils.ads.AdListener2;
import com.sellevio.utils.ads.AdsAgent;
import com.sellevio.utils.data.DataAgent;
import com.sellevio.utils.plugin.ActiveListener;

/** The host app's activity: the agents' lifecycle calls, and a listener of each kind that prints what it hears. */
public class ExampleActivity extends Activity {

    /**
     * The "[app]" prefix keeps these lines apart from ExampleRun's "[run]" lines in the same
     * console output.
     */
    static void say(String what) {
        System.out.println("[app] " + what);
    }

    /**
     * Each override prints only the ad fields it has; onAdShow is the only one that includes the
     * page.
     */
    static final AdListener2 ADS = new AdListener2() {
        @Override public void onAdLoaded(AdData ad) { say("ad loaded " + ad.name + " " + ad.type); }
        @Override public void onAdShow(AdData ad) { say("ad shown " + ad.name + " " + ad.type + " on " + ad.page); }
        @Override public void onAdClicked(AdData ad) { say("ad clicked " + ad.name); }
        @Override public void onAdClosed(AdData ad) { say("ad closed " + ad.name + " " + ad.type); }
        @Override public void onAdError(AdData ad, String message) { say("ad error " + ad.name + " " + ad.type + ": " + message); }
        @Override public void onRewarded(AdData ad) { say("rewarded by " + ad.name); }
    };

    static final IconAdListener ICON = () -> say("icon clicked");

    static final ActiveListener TASKS = (pkgname, coins) -> say("task reward " + coins + " coins for " + pkgname);

    static final ExitListener EXIT = new ExitListener() {
        @Override public void onAdLoaded() { say("exit ad loaded"); }
        @Override public void onExit() { say("user leaves"); }
        @Override public void onNo() { say("user stays"); }
        @Override public void onAdClicked() { say("exit ad clicked"); }
        @Override public void onAdError(String message) { say("exit ad error: " + message); }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData comes before DataAgent.onCreate, in the same order SelfAgent uses the other way
        // round below.
        DataAgent.initData(this);
        DataAgent.onCreate(this);
        // The listener is registered before AdsAgent.init and onCreate run, so it is set before
        // those calls start.
        AdsAgent.setListener(ADS);
        AdsAgent.init(this);
        AdsAgent.onCreate(this);
        SelfAgent.onCreate(this);
        SelfAgent.initData(this);
        SelfAgent.setTaskActivedListener(TASKS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataAgent.onResume(this);
        AdsAgent.onResume(this);
        SelfAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The agents are paused before super.onPause, mirroring onResume, where super runs first.
        DataAgent.onPause(this);
        AdsAgent.onPause(this);
        super.onPause();
    }

    /** The app shows the floating icon where it likes. */
    void showIcon() {
        // Nothing in this activity calls this; ExampleRun calls it before simulating the icon tap.
        SelfAgent.showIcon(this, 10, 10, 60, 60, ICON);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key only opens the exit ad; since
        // EXIT.onExit only prints, nothing here finishes the activity.
        SelfAgent.showExit(this, EXIT);
    }

    @Override
    protected void onDestroy() {
        AdsAgent.onDestroy(this);
        SelfAgent.onDestroy(this);
        super.onDestroy();
    }
}
