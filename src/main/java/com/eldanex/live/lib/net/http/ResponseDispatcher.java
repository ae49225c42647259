/*
 * Adapts network callbacks to RequestManager: success and error both pass the response to
 * handleResponse. As a result, the response's status, not which method fired, decides what the
 * callback receives. onSuccess ignores its requester and result arguments; onError also logs the
 * response as a warning first.
 */
package com.eldanex.live.lib.net.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.Logger;

public class ResponseDispatcher implements INetwork.OnResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RequestManager manager;

    ResponseDispatcher(RequestManager handler) {
        this.manager = handler;
    }

    @Override
    public void onSuccess(HttpRequester requester, HttpResponse response, Object result) {
        if (PatchProxy.proxy(new Object[]{requester, response, result}, this, changeQuickRedirect, false, 77, new Class[]{HttpRequester.class, HttpResponse.class, Object.class}, void.class).isSupported) {
            return;
        }
        this.manager.handleResponse(response);
    }

    @Override
    public void onError(HttpRequester requester, HttpResponse response) {
        if (PatchProxy.proxy(new Object[]{requester, response}, this, changeQuickRedirect, false, 78, new Class[]{HttpRequester.class, HttpResponse.class}, void.class).isSupported) {
            return;
        }
        // toString reads response.request, so the response must carry its requester.
        Logger.warn("jdoe", "---onResponseError---" + response.toString());
        this.manager.handleResponse(response);
    }
}
