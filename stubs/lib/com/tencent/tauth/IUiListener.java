/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth.IUiListener); not the real library.
 * Written from the app's calls only.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
