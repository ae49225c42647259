/*
 * RequestManager calls resolve with the body and turns anything it throws into resolveError with
 * code 3 or 4.
 */
package com.eldanex.live.lib.net.http;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class ResponseCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected abstract void resolve(String response) throws Exception;

    protected abstract void resolveError(int code, String message, String detail);
}
