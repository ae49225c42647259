/*
 * Computes the MD5 of a string's UTF-8 bytes and returns it as 32 lowercase hex characters.
 * digest, encode and toFileName are plain aliases of hash, and a null input yields null.
 */
package app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：把任意字符串（url、设备号）变成 32 位小写十六进制 MD5，可直接用作文件名。
 */
public class CryptoUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each digest byte becomes two chars, high nibble first. The & 0xf undoes sign
                // extension: byte 0xA3 (-93) >> 4 is -6, which masks to 10 and gives 'a', then
                // '3'.
                out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[bytes[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            Logger.log(e);
            // Fallback when MD5 is unavailable: the decimal String.hashCode, which can start with
            // '-' and is not 32 chars long.
            return String.valueOf(text.hashCode());
        }
    }

    public static String digest(String text) {
        return hash(text);
    }

    public static String encode(String text) {
        return hash(text);
    }

    public static String toFileName(String text) {
        return hash(text);
    }
}
