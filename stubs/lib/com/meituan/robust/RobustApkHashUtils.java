/*
 * Stand-in for the Robust hot-patch library (com.meituan.robust.RobustApkHashUtils); not the real library.
 * Written from the app's calls only. No patch is ever loaded: every instrumented method runs
 * its own body.
 */
package com.meituan.robust;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RobustApkHashUtils {
    private static final String HASH_ASSET = "robust.apkhash";

    /** The build's hash as stored in the app's assets; "" when the build stored none. */
    public static String readRobustApkHash(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(HASH_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
