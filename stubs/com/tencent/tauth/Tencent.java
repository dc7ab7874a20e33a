// Stand-in for the QQ SDK (com.tencent.tauth), not served by any registry here: only the members this app calls.
// QQ sign-in can't be had here, so no session is ever valid and every login fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** No QQ screen is ever started, so there is no result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ login is not available", "no QQ client or service here"));
    }

    public void logout(Context context) {
    }

    public boolean isSessionValid() {
        return false;
    }
}
