package com.jalberia.blackmarket.di.module;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Gives a component the Activity of the Fragment it injects.
 */
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }
}
