package com.eldanex.live.lib.net.http;

import java.util.HashMap;

/**
 * 一次请求用的公共请求头: 创建时从已注册的 HeaderProvider 取一次, 之后 getHeader() 总是返回同一个 map,
 * 调用者可以在上面删改 (例如去掉空值) 再交给 OkHttp.
 */
public class HeaderConfig {

    private final HashMap<String, String> header;

    public HeaderConfig() {
        this(HttpConfig.getInstance().getHeaderProvider());
    }

    public HeaderConfig(HeaderProvider provider) {
        HashMap<String, String> map = provider != null ? provider.getHeader() : null;
        this.header = map != null ? map : new HashMap<String, String>();
    }

    public HashMap<String, String> getHeader() {
        return header;
    }
}
