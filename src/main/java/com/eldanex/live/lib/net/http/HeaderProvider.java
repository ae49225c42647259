/*
 * Supplies a mutable HashMap of shared request headers for one request.
 */
package com.eldanex.live.lib.net.http;

import java.util.HashMap;

/**
 * 提供每次请求的公共请求头 (每次调用生成新的 map).
 */
public interface HeaderProvider {
    HashMap<String, String> getHeader();
}
