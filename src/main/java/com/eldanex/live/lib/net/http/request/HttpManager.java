/*
 * Holds one lazily created OkHttpClient whose interceptor passes every request URL through
 * ApiHost.resolve before sending. getHeaderConfig builds fresh common headers on each call.
 * cancelAll cancels this client's queued and running calls whose request tag is the given object.
 */
package com.eldanex.live.lib.net.http.request;

import com.eldanex.live.lib.net.http.ApiHost;
import com.eldanex.live.lib.net.http.HeaderConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 直接用 OkHttp 发的请求 (上传等) 的共用客户端 (单例), 请求地址经 ApiHost 转换. cancelAll 取消经这个客户端发出、还没结束、tag 为给定页面的请求;
 * SingRequest 的接口请求走 RequestManager, 不受影响.
 */
public class HttpManager {

    private static volatile HttpManager instance;

    private final OkHttpClient client;

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    private HttpManager() {
        // Read and write timeouts are 60s here, against 20s in DefaultNetwork; connect stays at
        // 15s.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 地址经 ApiHost 转换 (设置了本地服务器时)
                        Request request = chain.request();
                        String url = request.url().toString();
                        String resolved = ApiHost.resolve(url);
                        // Rebuilds the request only when resolve changed the URL; otherwise the
                        // original request passes through as-is.
                        if (!url.equals(resolved)) {
                            request = request.newBuilder().url(resolved).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 当前的公共请求头 (每次调用取一次).
     */
    public HeaderConfig getHeaderConfig() {
        // A new HeaderConfig asks the registered provider again, so header changes take effect on
        // the next call.
        return new HeaderConfig();
    }

    public void cancelAll(Object tag) {
        // Copies both dispatcher lists into one list first, so cancelling never iterates the
        // dispatcher's own collections.
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            // Compares by identity, so only the exact tag object passed in matches; an equal but
            // different object does not.
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }
}
