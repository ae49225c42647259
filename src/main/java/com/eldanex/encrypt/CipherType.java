package com.eldanex.encrypt;

/**
 * 包体加密方式。TcpConnection 发送前用它加密包体（目前不设置，包体明文发送）。
 */
public interface CipherType {

    /**
     * @param key  密钥
     * @param data 明文
     * @return 密文
     */
    byte[] encrypt(byte[] key, byte[] data);
}
