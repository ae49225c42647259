package com.solnovik.ktv.live;

/**
 * Zego 应用的 AppID 和 AppSign, initSDK 时用. 这里是占位值, 不是真正的密钥:
 * 发布前换成在 Zego 控制台申请到的值.
 */
public class ZegoAppConfig {

    public static final long APP_ID = 1L;

    /** 32 字节的签名, 占位全 0 */
    public static final byte[] APP_SIGN = new byte[32];
}
