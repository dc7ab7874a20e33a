// Stand-in for ActivityRouter (com.github.mzule.activityrouter), not served by any registry here: only the members this app calls.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;

public class Routers {
    /**
     * Opens the activity of the app whose @Router names the uri's "host/path", with the query
     * parameters as extras, and says whether there was one.
     */
    public static boolean open(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        String address = uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
        ActivityInfo[] activities;
        try {
            activities = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        for (ActivityInfo info : activities) {
            Class<?> type;
            try {
                type = Class.forName(info.name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Router router = type.getAnnotation(Router.class);
            if (router == null || !Arrays.asList(router.value()).contains(address)) {
                continue;
            }
            Intent intent = new Intent(context, type);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (Arrays.asList(router.intParams()).contains(name)) {
                    intent.putExtra(name, Integer.parseInt(value));
                } else {
                    intent.putExtra(name, value);
                }
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
