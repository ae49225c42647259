/*
 * Rewrites request URLs to a local base taken from the heartfelt.apiHost system property.
 * getLocalBase reads and normalises the property on every call. resolve replaces the scheme, host
 * and port of any URL whose host is example or ends in .example with that base.
 */
package com.eldanex.live.lib.net.http;

import android.text.TextUtils;

/**
 * 接口地址的唯一转换点: 设置了系统属性 heartfelt.apiHost (例如 http://127.0.0.1:18080) 时,
 * 把 *.example 主机的 URL 的 scheme+主机+端口 换成它, 路径和参数不变; 未设置时 URL 原样返回.
 * 所有发请求的地方都先调用 ApiHost.resolve(url).
 */
public final class ApiHost {

    public static final String PROPERTY = "heartfelt.apiHost";

    private ApiHost() {
    }

    /**
     * 当前设置的本地地址, 未设置时为 null (末尾的 / 去掉).
     */
    public static String getLocalBase() {
        String base = System.getProperty(PROPERTY);
        if (base == null) {
            return null;
        }
        base = base.trim();
        // Strips every trailing slash; a value made only of slashes or spaces counts as unset.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base.isEmpty() ? null : base;
    }

    public static String resolve(String url) {
        String base = getLocalBase();
        if (base == null || TextUtils.isEmpty(url)) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        // With no scheme separator, or one at index 0, the URL is returned unchanged.
        if (schemeEnd <= 0) {
            return url;
        }
        int hostStart = schemeEnd + 3;
        int hostEnd = url.length();
        // The authority ends at the first /, ? or #, or at the end of the string.
        for (int i = hostStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                hostEnd = i;
                break;
            }
        }
        String authority = url.substring(hostStart, hostEnd);
        // Drops any user info up to the last @ and any port after the first colon, then lowercases
        // the host for the comparison.
        int at = authority.lastIndexOf('@');
        String host = at >= 0 ? authority.substring(at + 1) : authority;
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        host = host.toLowerCase();
        // For example, host api.example with port 8443 and path /v1/x?y=1 yields the base followed
        // by /v1/x?y=1. A host such as example.com is left alone.
        if (host.equals("example") || host.endsWith(".example")) {
            return base + url.substring(hostEnd);
        }
        return url;
    }
}
