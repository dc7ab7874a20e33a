package com.jalberia.blackmarket.di.module;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

/**
 * Gives a component the Activity of the DialogFragment it injects.
 */
public class SupportFragmentModule {
    private final DialogFragment dialogFragment;

    public SupportFragmentModule(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    public Activity getActivity() {
        return dialogFragment.getActivity();
    }
}
