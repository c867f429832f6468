package com.sellevio.example;

import android.app.Activity;
import android.os.Bundle;

import com.sellevio.utils.data.DataAgent;

/** The host app's activity: the agents' lifecycle calls, and a listener of each kind that prints what it hears. */
public class ExampleActivity extends Activity {

    static void say(String what) {
        System.out.println("[app] " + what);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataAgent.initData(this);
        DataAgent.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DataAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        DataAgent.onPause(this);
        super.onPause();
    }
}
