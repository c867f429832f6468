/*
 * Connects the library to an Application. init stores the application as PluginContext.context,
 * opens PluginContext.store, points all cache directories at one folder, and registers this
 * instance for activity lifecycle callbacks. From then on, the callbacks keep
 * ActivityHolder.activity and PluginContext.activity set to the activity most recently created or
 * resumed. They clear both when that activity is destroyed. init should run early, because other
 * helpers read PluginContext.context and store.
 */
package com.sellevio.utils.data.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.sellevio.utils.plugin.ActivityHolder;
import com.sellevio.utils.plugin.PluginContext;
import com.sellevio.utils.plugin.PluginSettings;

/**
 * Starts the library in the app: its context, its store, its cache directory, and the current activity.
 */
public final class AppInit implements Application.ActivityLifecycleCallbacks {

    private static final AppInit INSTANCE = new AppInit();

    public static AppInit instance() {
        return INSTANCE;
    }

    private AppInit() {
    }

    public void init(Application application) {
        // A repeated init with the same application returns here, so the callbacks are not
        // registered twice.
        if (PluginContext.context == application) return;
        PluginContext.context = application;
        PluginContext.store = new PluginContext.Store(application);
        // One folder under the app's cache directory serves files, icons and images alike; the
        // system may clear it when storage runs low.
        String dir = application.getCacheDir().getAbsolutePath() + "/sellevio/";
        PluginSettings.cacheDir = dir;
        PluginSettings.iconCacheDir = dir;
        PluginSettings.imageCacheDir = dir;
        application.registerActivityLifecycleCallbacks(this);
    }

    private static void setCurrent(Activity activity) {
        ActivityHolder.activity = activity;
        PluginContext.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create as well as on resume, so the activity is known before its first resume.
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity clears the reference; destroying an older activity leaves a
        // newer current one in place.
        if (ActivityHolder.activity == activity) setCurrent(null);
    }
}
