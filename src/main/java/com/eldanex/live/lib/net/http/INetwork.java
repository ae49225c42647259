/*
 * Contract for executing one request: an HTTP method set, and a listener that receives either a
 * success with a parsed result or an error for the same requester.
 */
package com.eldanex.live.lib.net.http;

/**
 * 网络请求的执行者: RequestManager 把 HttpRequester 交给它, 结果经 OnResponseListener 回到 ResponseDispatcher.
 */
public interface INetwork {

    enum Method {
        GET,
        POST,
        PUT,
        DELETE
    }

    interface OnResponseListener {
        void onSuccess(HttpRequester requester, HttpResponse response, Object result);

        void onError(HttpRequester requester, HttpResponse response);
    }

    void execute(HttpRequester requester, OnResponseListener listener);
}
