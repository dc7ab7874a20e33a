/*
 * Rescales display density so that a layout 360 dp wide fills the screen width. The new values are
 * written into both the application's and the activity's DisplayMetrics. The first call stores the
 * original density and scaled density, and registers a listener that refreshes the scaled density
 * after font changes. Later calls reuse those stored values.
 */
package com.jalberia.blackmarket.util;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenAdapter
{
    private static float baseDensity;
    private static float baseScaledDensity;
    private static int designWidth;
    private static DisplayMetrics appMetrics;

    public static void adaptScreen(Activity activity, final Application application) {
        appMetrics = application.getResources()
                .getDisplayMetrics();
        designWidth = 360;
        // Zero means no baseline has been stored yet, so because the fields are static this branch
        // runs once per process.
        if (baseDensity == 0.0F) {
            baseDensity = appMetrics.density;
            baseScaledDensity = appMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                public void onConfigurationChanged(Configuration newConfig)
                {
                    if ((newConfig != null) && (newConfig.fontScale > 0.0F)) {
                        // Re-reads the scaled density after a font scale change, so the next
                        // adaptScreen keeps the user's font ratio.
                        ScreenAdapter.baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                public void onLowMemory()
                {
                }
            });
        }

        // Example: a screen 1080 px wide gives a density of 3.0 and a dpi of 160 times 3.0, which
        // is 480. With a base density of 2.75 and a base scaled density of 3.3, the scaled density
        // becomes 3.3 / 2.75 × 3.0 = 3.6.
        float targetDensity = (float) appMetrics.widthPixels / designWidth;
        float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
        int targetDensityDpi = (int) (DisplayMetrics.DENSITY_DEFAULT * targetDensity);
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetScaledDensity;
        appMetrics.densityDpi = targetDensityDpi;
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
