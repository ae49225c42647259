/*
 * Stand-in for the one-key login SDK (com.onekey.login.listener.AuthResultListener); not the
 * real library. Written from the app's calls only.
 */
package com.onekey.login.listener;

/** Told the result of the one-key auth page (1000 with a token on success). */
public interface AuthResultListener {
    void onAuthResult(int resultCode, String result);
}
