/*
 * Base listener for tauth UI callbacks: onComplete forwards the response to an overridable hook,
 * onError logs the message, and onCancel does nothing.
 */
package com.jalberia.blackmarket.callback;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareCallbackAdapter implements IUiListener {
    @Override
    public void onComplete(Object response) {
        this.handleSuccess(response);
    }

    @Override
    public void onError(UiError error) {
        Log.e("error", error.errorMessage);
    }

    @Override
    public void onCancel() {
    }

    /**
     * Empty by default; subclasses override it to act on the response from onComplete.
     */
    protected void handleSuccess(Object response) {
    }
}
