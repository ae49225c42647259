/*
 * Holds one outgoing request: method, URL, body, a params map that createRequester fills with
 * headers, the callback and a process-wide request id. The constructor is private, so instances
 * come only from obtain, and init assigns the id and sets resultType to 1 during construction.
 * BaseHttpClient fills the fields through package-private setters; RequestManager later reads
 * callback and resultType to deliver the response.
 */
package com.eldanex.live.lib.net.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class HttpRequester {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Changed only inside the synchronized nextRequestId.
     */
    private static volatile int sequence = 1000;
    private String body;
    ResponseCallback callback;
    /**
     * Stays GET until setMethod is called.
     */
    public INetwork.Method method = INetwork.Method.GET;
    private Map<String, String> params;
    private int requestId;
    // 1: the callback receives the response body, otherwise an empty string
    int resultType;
    private String url;

    static HttpRequester obtain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 64, new Class[0], HttpRequester.class);
        if (result.isSupported) {
            return (HttpRequester) result.result;
        }
        return new HttpRequester();
    }

    /**
     * Returns the counter and then increments it, so ids run 1000, 1001 and onward. Once the
     * counter reaches Integer.MAX_VALUE it is reset to 0 first, so that value is never handed out
     * and the next id is 0. synchronized keeps concurrent callers from receiving the same value.
     */
    private static synchronized int nextRequestId() {
        if (sequence == Integer.MAX_VALUE) {
            sequence = 0;
        }
        return sequence++;
    }

    private HttpRequester() {
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63, new Class[0], void.class).isSupported) {
            return;
        }
        this.requestId = nextRequestId();
        this.resultType = 1;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * The map is created on first use so addSign can write into it without a null check. The live
     * field is returned, so writes show up in the requester.
     */
    public Map<String, String> getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        return this.params;
    }

    int getRequestId() {
        return this.requestId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setMethod(INetwork.Method method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "HttpRequester{body=" + this.body + ", mMethod=" + this.method + ", requestID=" + this.requestId + ", mUrl='" + this.url + "'}";
    }

    void setBody(String body) {
        this.body = body;
    }

    /**
     * Merges into the existing map, creating it if null; the given entries overwrite equal keys.
     */
    void addParams(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 66, new Class[]{Map.class}, void.class).isSupported) {
            return;
        }
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.putAll(params);
    }

    void setParams(Map<String, String> params) {
        this.params = params;
    }

    void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }
}
