// Stand-in for the QQ SDK (com.tencent.tauth), not served by any registry here: only the members this app calls.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
