/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using the key string's
 * bytes as both the DES key and the IV. Ciphertext travels as uppercase hex. Exceptions are caught
 * and printed inside each method instead of reaching the caller.
 */
package com.solnovik.heartfelt.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {

    /**
     * Decryption method  解密
     *
     * @param paramString 十六进制密文
     * @return the decrypted String
     */
    public static String decrypt(String key, String paramString) {
        if (paramString == null) {
            return null;
        }
        try {
            // DESKeySpec takes the first 8 key bytes, while the IV below takes every key byte and
            // CBC needs an 8-byte IV, so init only succeeds when the key string encodes to exactly
            // 8 bytes.
            DESKeySpec localDESKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory localSecretKeyFactory = SecretKeyFactory
                    .getInstance("DES");
            SecretKey localSecretKey = localSecretKeyFactory
                    .generateSecret(localDESKeySpec);
            Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            localCipher.init(Cipher.DECRYPT_MODE, localSecretKey, iv);
            // The hex text is turned back into raw bytes first; odd-length or non-hex input
            // throws, lands in the catch and yields null.
            byte[] arrayOfByte1 = localCipher.doFinal(hexToBytes(paramString
                    .getBytes()));

            return new String(arrayOfByte1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Encryption method  加密
     *
     * @param paramString
     * @return the encrypted String
     */
    public static String encrypt(String key, String paramString) {
        if (paramString == null) {
            return null;
        }
        try {
            DESKeySpec localDESKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory localSecretKeyFactory = SecretKeyFactory
                    .getInstance("DES");
            SecretKey localSecretKey = localSecretKeyFactory
                    .generateSecret(localDESKeySpec);
            Cipher localCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            localCipher.init(Cipher.ENCRYPT_MODE, localSecretKey, iv);
            // getBytes uses the platform default charset, and decrypt rebuilds the text with the
            // same default, so both ends must share it.
            byte[] arrayOfByte1 = localCipher.doFinal(paramString.getBytes());
            byte[] arrayOfByte2 = arrayOfByte1;
            String str = bytesToHex(arrayOfByte2);

            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramString;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; (bytes != null) && (i < bytes.length); ++i) {
            // Masking with 0xFF maps a negative byte into 0..255; toHexString gives one digit
            // below 16, hence the padding, so 0x0A becomes "0A" and every byte takes two
            // characters.
            int j = bytes[i] & 0xFF;
            String str = Integer.toHexString(j);
            if (str.length() == 1) {
                localStringBuilder.append('0');
            }
            localStringBuilder.append(str);
        }
        return localStringBuilder.toString().toUpperCase();
    }

    private static byte[] hexToBytes(byte[] paramArrayOfByte) {
        if (paramArrayOfByte.length % 2 != 0) {
            throw new IllegalArgumentException();
        }
        byte[] arrayOfByte = new byte[paramArrayOfByte.length / 2];
        for (int i = 0; i < paramArrayOfByte.length; i += 2) {
            String str = new String(paramArrayOfByte, i, 2);
            // Each two-character pair parses to 0..255, and the byte cast wraps values above 127,
            // so "FF" becomes -1.
            arrayOfByte[(i / 2)] = ((byte) Integer.parseInt(str, 16));
        }
        return arrayOfByte;
    }

}
