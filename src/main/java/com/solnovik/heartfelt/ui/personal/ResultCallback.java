/*
 * Two-way result callback: a string on success, an int code on error.
 */
package com.solnovik.heartfelt.ui.personal;

public interface ResultCallback {
    void onSuccess(String result);
    void onError(int error);
}
