package com.eldanex.live.lib.net.http;

/**
 * 应用的 http 配置 (公共请求头). 应用启动时注册:
 * HttpConfigProvider.getInstance().setConfig(new SingHttpConfig());
 * BaseHttpClient / UrlHttpFetcher 通过 HttpConfig.getInstance().getHeaderProvider() 读取.
 */
public interface HttpConfig extends HeaderProvider {

    static HttpConfigProvider getInstance() {
        return HttpConfigProvider.getInstance();
    }
}
