/*
 * Carries one request's outcome back to RequestManager: the originating requester, a status that
 * handleResponse switches on (0 resolves, 1 and 2 report errors), the HTTP status, headers, result
 * and any throwable.
 */
package com.eldanex.live.lib.net.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class HttpResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, String> headers;
    public int httpStatusCode;
    public HttpRequester request;
    /**
     * For status 0 handleResponse casts this to String, so any other type ends in the code 4 error
     * path.
     */
    public T result;
    public int status;
    public Throwable throwable;
    public long timeMillis;

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The body is printed under the label params, and request must be non-null here.
        return "HttpResponse{url = " + this.request.getUrl() + ", params=" + this.request.getBody() + ", result='" + this.result + "', status=" + this.status + ", httpStatusCode=" + this.httpStatusCode + ", throwable=" + this.throwable + "}";
    }
}
