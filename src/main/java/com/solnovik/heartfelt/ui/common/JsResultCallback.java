/*
 * Receives the string result of JavaScript evaluated in a WebView, from the ValueCallback
 * wrappers.
 */
package com.solnovik.heartfelt.ui.common;

public interface JsResultCallback {
    void onResult(String result);
}
