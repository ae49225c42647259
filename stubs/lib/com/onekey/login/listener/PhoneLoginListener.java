/*
 * Stand-in for the one-key login SDK (com.onekey.login.listener.PhoneLoginListener); not the
 * real library. Written from the app's calls only.
 */
package com.onekey.login.listener;

/** Told whether the auth page could be opened (1000) or not (any other code, with a message). */
public interface PhoneLoginListener {
    void onPhoneLoginResult(int resultCode, String result);
}
