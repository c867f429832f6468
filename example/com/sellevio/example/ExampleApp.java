/*
 * Starts the library once per process with DataAgent.initInApplication, which runs before any
 * activity's onCreate calls DataAgent.initData.
 */
package com.sellevio.example;

import android.app.Application;

import com.sellevio.utils.data.DataAgent;

/** The host app's Application: starts the library. */
public class ExampleApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DataAgent.initInApplication(this);
    }
}
