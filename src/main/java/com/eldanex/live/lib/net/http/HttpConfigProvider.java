/*
 * Process-wide holder for the registered HttpConfig, created lazily with double-checked locking.
 * The config can be set or replaced at any time, and readers see the latest value.
 */
package com.eldanex.live.lib.net.http;

/**
 * 保存应用注册的 HttpConfig (单例).
 */
public class HttpConfigProvider {

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile HttpConfigProvider instance;

    private volatile HttpConfig config;

    public static HttpConfigProvider getInstance() {
        if (instance == null) {
            synchronized (HttpConfigProvider.class) {
                if (instance == null) {
                    instance = new HttpConfigProvider();
                }
            }
        }
        return instance;
    }

    private HttpConfigProvider() {
    }

    public HttpConfig getConfig() {
        return config;
    }

    public void setConfig(HttpConfig config) {
        this.config = config;
    }

    /**
     * 公共请求头的提供者, 未注册时为 null.
     */
    public HeaderProvider getHeaderProvider() {
        // Returns the config itself, since HttpConfig extends HeaderProvider.
        return config;
    }
}
