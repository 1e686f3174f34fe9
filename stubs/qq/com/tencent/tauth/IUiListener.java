package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's answer listener (see Tencent): onComplete gets the sign-in JSON.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
