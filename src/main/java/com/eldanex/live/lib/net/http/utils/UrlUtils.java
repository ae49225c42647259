/*
 * Appends UTF-8 encoded parameters to a URL's query string, and decodes URL-encoded text. When
 * encoding or decoding fails, the input is returned unchanged.
 */
package com.eldanex.live.lib.net.http.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URL 拼接与解码.
 */
public class UrlUtils {

    /**
     * 把参数按 key=value 编码后拼到 URL 后面 (已有 ? 时用 & 连接), 空 key 跳过, null 值按空串.
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        boolean hasQuery = url.indexOf('?') >= 0;
        // Tracks whether the URL already has a query and whether it ends in ? or &, so the first
        // parameter adds no extra separator.
        boolean endsWithSep = url.endsWith("?") || url.endsWith("&");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (key == null || key.length() == 0) {
                continue;
            }
            if (!hasQuery) {
                sb.append('?');
                hasQuery = true;
            } else if (!endsWithSep) {
                sb.append('&');
            }
            // Once a parameter is written the URL no longer ends in a separator, so every later
            // parameter gets &.
            endsWithSep = false;
            String value = entry.getValue();
            // For example, url a?x=1 with key k and value "v w" gives a?x=1&k=v+w, since
            // URLEncoder writes a space as +.
            sb.append(encode(key)).append('=').append(encode(value == null ? "" : value));
        }
        return sb.toString();
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * 按给定编码解码, 解码失败时返回原串.
     */
    public static String decode(String s, String enc) {
        if (s == null) {
            return null;
        }
        try {
            // Malformed input such as a stray % throws IllegalArgumentException, which is caught
            // here along with an unknown encoding.
            return URLDecoder.decode(s, enc);
        } catch (Exception e) {
            return s;
        }
    }
}
