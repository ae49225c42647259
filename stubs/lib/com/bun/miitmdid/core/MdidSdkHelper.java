/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid.core.MdidSdkHelper); not the real library.
 * Written from the app's calls only. The real SDK asks the device maker's native service for the
 * ids; no such service is reachable here, so the ids are made here as that service makes them: a
 * random id, made once on the device and kept.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    /** Returned by InitSdk when the ids come through the listener. */
    static final int INIT_OK = 0;

    /**
     * Returns 0 and hands the listener the device's ids (OAID, VAID and AAID: one id of the device).
     */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences ids = context.getSharedPreferences("msa_ids", Context.MODE_PRIVATE);
        String made = ids.getString("oaid", null);
        if (made == null) {
            made = UUID.randomUUID().toString();
            ids.edit().putString("oaid", made).apply();
        }
        final String id = made;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return id;
            }

            @Override
            public String getVAID() {
                return id;
            }

            @Override
            public String getAAID() {
                return id;
            }
        });
        return INIT_OK;
    }
}
