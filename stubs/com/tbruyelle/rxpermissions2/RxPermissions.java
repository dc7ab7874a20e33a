// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions2), not served by any registry here: only the members this app calls.
// The real one answers with an RxJava 2 Observable; RxJava 1 is what this app has, and its callers only subscribe.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when every permission is granted to the app at subscription time, else false.
     * No system dialog is shown: a denied permission stays denied.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(() -> {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        });
    }
}
