package com.eldanex.live.lib.net.http;

import java.util.Map;

/**
 * 应用接口请求的基类 (SingRequest, HallApi): GET/POST 的参数经 SignUtils 签名后发送.
 */
public abstract class BaseHttpRequest extends BaseHttpClient {

    /**
     * 给请求参数加上 sign (排序后的非空参数 + 盐 的 SHA-1), 签名随参数一起发送.
     * requestParams 是本次请求的请求头, 签名不放在里面.
     */
    @Override
    public void addSign(Map<String, String> params, Map<String, String> requestParams) {
        if (params == null) {
            return;
        }
        SignUtils.signParams(params);
    }
}
