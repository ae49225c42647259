/*
 * getInstance lazily builds one shared, stateless instance with double-checked locking.
 * httpEncryptToken hashes its two numbers and returns the digest as 32 uppercase hex digits. If
 * hashing fails, it prints the stack trace and returns an empty string.
 */
package com.eldanex.qiqi.utils;

import java.security.MessageDigest;

/**
 * 请求头 ciphertext 的令牌: 由用户 id 和与 cleartext 相同的时间戳算出, 服务端用同样的方法校验.
 * 令牌 = 大写十六进制 MD5("uid" + "_" + ts)
 */
public class GGCUtils {

    /**
     * volatile makes the fully built instance visible to threads that skip the synchronized block.
     */
    private static volatile GGCUtils instance;

    public static GGCUtils getInstance() {
        if (instance == null) {
            synchronized (GGCUtils.class) {
                if (instance == null) {
                    instance = new GGCUtils();
                }
            }
        }
        return instance;
    }

    private GGCUtils() {
    }

    public String httpEncryptToken(long uid, long ts) {
        String data = uid + "_" + ts;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masks the signed byte to 0..255 and pads values under 16 with a 0, so each byte
                // gives two digits: byte 10 becomes 0A and byte -1 becomes FF.
                int n = b & 0xff;
                if (n < 16) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(n));
            }
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
