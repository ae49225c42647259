/*
 * Adapts the WebView's ValueCallback to JsResultCallback by passing each received string unchanged
 * to the wrapped callback.
 */
package com.solnovik.heartfelt.ui.common;

import android.webkit.ValueCallback;

public class WebDialogResultCallback implements ValueCallback<String> {
    final WebDialogFragment fragment;
    final JsResultCallback callback;

    WebDialogResultCallback(WebDialogFragment fragment, JsResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(String value) {
        JsResultCallback callback = this.callback;
        // Callers may pass null when they don't need the result, and the value is then dropped.
        if (callback != null) {
            callback.onResult(value);
        }
    }
}
