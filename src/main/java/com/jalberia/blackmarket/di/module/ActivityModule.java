package com.jalberia.blackmarket.di.module;

import android.app.Activity;

/**
 * Gives a component the Activity it injects.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
