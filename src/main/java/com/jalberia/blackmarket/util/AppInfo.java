/*
 * Reads the installed package's version code and version name, asking the package manager afresh
 * on every call through the application instance.
 */
package com.jalberia.blackmarket.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalberia.blackmarket.BlackMarketApplication;

/**
 * The installed app's version, as the package manager reports it.
 */
public class AppInfo {

    public static int getVersionCode() {
        return packageInfo().versionCode;
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    private static PackageInfo packageInfo() {
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        try {
            // Flags 0 asks for the basic record only; the app's own package should always be
            // found, so a miss becomes an unchecked IllegalStateException.
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
