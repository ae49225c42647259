/*
 * A fixed-capacity byte ring: readPos marks the oldest byte and size the number held. The write
 * position is worked out from those two values rather than stored. Every public method is
 * synchronized on the instance, so one thread can write while another reads.
 */
package com.eldanex.sing.lib;

/**
 * 环形字节缓冲：写入的 PCM 数据按顺序读出。写满时丢弃最旧的数据，保证总是保留最新的 capacity 字节。
 */
public class AudioBuffer {
    private final byte[] data;
    private int readPos;
    private int size;

    public AudioBuffer(int capacity) {
        data = new byte[capacity];
    }

    /** 可读字节数 */
    public synchronized int available() {
        return size;
    }

    /**
     * Example with capacity 8, readPos 5, size 2 and 3 bytes to write: there is no overflow and
     * writePos is 7. One byte goes to index 7, two wrap to indexes 0 and 1, and size becomes 5.
     * When size plus length exceeds capacity, readPos first skips the oldest excess bytes.
     */
    public synchronized void write(byte[] src, int offset, int length) {
        if (length > data.length) {
            // 只保留最后 capacity 字节
            offset += length - data.length;
            length = data.length;
        }
        int overflow = size + length - data.length;
        if (overflow > 0) {
            readPos = (readPos + overflow) % data.length;
            size -= overflow;
        }
        int writePos = (readPos + size) % data.length;
        int first = Math.min(length, data.length - writePos);
        System.arraycopy(src, offset, data, writePos, first);
        if (first < length) {
            System.arraycopy(src, offset + first, data, 0, length - first);
        }
        size += length;
    }

    /** 读出最多 length 字节到 dst 开头，返回实际读出的字节数 */
    public synchronized int read(byte[] dst, int length) {
        // Limited by the requested length, the bytes held and the size of dst; with nothing held
        // it returns 0 and changes nothing.
        int n = Math.min(Math.min(length, size), dst.length);
        int first = Math.min(n, data.length - readPos);
        System.arraycopy(data, readPos, dst, 0, first);
        if (first < n) {
            System.arraycopy(data, 0, dst, first, n - first);
        }
        readPos = (readPos + n) % data.length;
        size -= n;
        return n;
    }

    /**
     * Resets only the positions; the old bytes stay in the array but can no longer be read.
     */
    public synchronized void clear() {
        readPos = 0;
        size = 0;
    }
}
