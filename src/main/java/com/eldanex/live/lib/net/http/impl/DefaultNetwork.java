/*
 * Runs one HttpRequester through a lazily created shared OkHttpClient. buildRequest resolves the
 * URL through ApiHost and copies the requester's params as request headers; it attaches a JSON
 * body for POST, PUT and DELETE. execute then enqueues the call. It fills a single HttpResponse
 * with status, HTTP code, headers, body text and elapsed time before calling one listener method.
 * Build failures are reported at once on the calling thread, while network outcomes arrive on
 * OkHttp's callback threads.
 */
package com.eldanex.live.lib.net.http.impl;

import android.text.TextUtils;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.live.lib.net.http.HttpRequester;
import com.eldanex.live.lib.net.http.HttpResponse;
import com.eldanex.live.lib.net.http.INetwork;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 用 OkHttp 在后台线程执行请求: 请求头取 requester.getParams(), GET 不带 body, 其余方法以 JSON 发送 body.
 * 2xx 时 status=0 回调 onSuccess, 其他 http 状态码 status=2 (服务器错误), 网络异常 status=1 (网络错误), 都回调 onError.
 */
public class DefaultNetwork implements INetwork {

    /**
     * Media type of every request body, so the server sees UTF-8 JSON.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Shared by all instances; volatile so the double-checked creation in getClient publishes a
     * fully built client.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (DefaultNetwork.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    @Override
    public void execute(final HttpRequester requester, final OnResponseListener listener) {
        // One response object per call, captured by the async callback, which fills it before
        // passing it on.
        final HttpResponse<String> response = new HttpResponse<>();
        response.request = requester;
        // Start time for timeMillis, which covers building, sending and reading the body.
        final long start = System.currentTimeMillis();
        Request request;
        try {
            request = buildRequest(requester);
        } catch (Exception e) {
            // 地址或请求头不合法, 按网络错误处理
            response.status = 1;
            response.setThrowable(e);
            response.timeMillis = System.currentTimeMillis() - start;
            listener.onError(requester, response);
            return;
        }
        // enqueue returns at once; the callbacks below run later on an OkHttp worker thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                response.status = 1;
                response.setThrowable(e);
                response.timeMillis = System.currentTimeMillis() - start;
                listener.onError(requester, response);
            }

            @Override
            public void onResponse(Call call, Response resp) {
                String body;
                try {
                    ResponseBody responseBody = resp.body();
                    // string() reads the whole body into memory; a missing body is treated as
                    // empty text.
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    // A failed read closes the response and is reported through onFailure as a
                    // network error with status 1.
                    resp.close();
                    onFailure(call, e);
                    return;
                }
                // Set before the success check, so onError receivers can read the HTTP code, such
                // as 404 or 500.
                response.httpStatusCode = resp.code();
                Map<String, String> headers = new HashMap<>();
                Headers h = resp.headers();
                for (int i = 0; i < h.size(); i++) {
                    // If a header name repeats, this map keeps only its last value.
                    headers.put(h.name(i), h.value(i));
                }
                response.setHeaders(headers);
                response.setResult(body);
                response.timeMillis = System.currentTimeMillis() - start;
                // The body has already been read, so closing here releases the connection before
                // the listener runs.
                resp.close();
                // isSuccessful means codes 200 to 299; a 304, for example, goes to onError with
                // status 2.
                if (resp.isSuccessful()) {
                    response.status = 0;
                    listener.onSuccess(requester, response, body);
                } else {
                    response.status = 2;
                    listener.onError(requester, response);
                }
            }
        });
    }

    private static Request buildRequest(HttpRequester requester) {
        Request.Builder builder = new Request.Builder();
        // The URL is resolved here, so a base set in the system property redirects this request.
        builder.url(ApiHost.resolve(requester.getUrl()));
        Headers.Builder headers = new Headers.Builder();
        Map<String, String> params = requester.getParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // 键或值为空的请求头不发送
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim()) || value == null) {
                continue;
            }
            // addUnsafeNonAscii lets values carry non-ASCII text, which plain add would reject
            // with an exception.
            headers.addUnsafeNonAscii(key.trim(), value);
        }
        builder.headers(headers.build());
        String body = requester.getBody();
        // Built for every method but attached only for POST, PUT and DELETE; a null body becomes
        // an empty JSON body.
        RequestBody requestBody = RequestBody.create(JSON_TYPE, body == null ? "" : body);
        // A requester with no method is sent as GET.
        INetwork.Method method = requester.method == null ? INetwork.Method.GET : requester.method;
        switch (method) {
            case POST:
                builder.post(requestBody);
                break;
            case PUT:
                builder.put(requestBody);
                break;
            case DELETE:
                builder.delete(requestBody);
                break;
            case GET:
            default:
                builder.get();
                break;
        }
        return builder.build();
    }
}
