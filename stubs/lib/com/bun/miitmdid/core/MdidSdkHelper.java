/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper); not the real library.
 * Written from the app's calls only. The real SDK asks the device maker's native service for the
 * ids; no such service is reachable here, so every device is reported as not supported.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** Returned by InitSdk when the device gives no ids. */
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Returns 0 when the ids will come through the listener, else an error code. Here the device
     * is never supported: the error code is returned and the listener is not called.
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
