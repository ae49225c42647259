/*
 * A process-wide ring buffer sits between a producer that calls sendAuxData and the SDK, which
 * pulls with getAuxData. Both lock on buffer, so they may run on different threads. When the
 * producer outruns the SDK, the oldest bytes are overwritten. init empties the queue and clears
 * the last-received array.
 */
package com.solnovik.ktv.live;

import android.content.Context;

import com.zego.zegoliveroom.entity.AuxData;

/**
 * 推流时混进去的伴奏数据 (PCM, 44.1 kHz 双声道 16 位): sendAuxData 把数据排进队列,
 * SDK 的 onAuxCallback 每次要多少就用 getAuxData 从队列里取多少. init 在进房时清空队列.
 */
public class AuxDataManager {

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_COUNT = 2;
    /** 最多缓存 2 秒的数据, 再多丢掉最旧的 */
    private static final int MAX_BUFFER = SAMPLE_RATE * CHANNEL_COUNT * 2 * 2;

    private static AuxDataManager instance;

    /** 最近一次交来的数据, DeferredCall 运行时读取 */
    byte[] auxData;
    int auxDataLength;

    private final byte[] buffer = new byte[MAX_BUFFER];
    private int readPos;
    private int size;
    private Context context;

    public static synchronized AuxDataManager getInstance() {
        if (instance == null) {
            instance = new AuxDataManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        synchronized (buffer) {
            readPos = 0;
            size = 0;
        }
        auxData = null;
        auxDataLength = 0;
    }

    /** 排进 length 字节的伴奏数据 */
    public void sendAuxData(byte[] data, int length) {
        if (data == null || length <= 0) {
            return;
        }
        // A length larger than the array is cut down to data.length, so the copy never reads past
        // its end.
        length = Math.min(length, data.length);
        synchronized (buffer) {
            for (int i = 0; i < length; i++) {
                // For example, 10 bytes arriving at a full buffer push out the 10 oldest, and size
                // stays at MAX_BUFFER.
                if (size == MAX_BUFFER) {
                    // 满了丢最旧的一个字节
                    readPos = (readPos + 1) % MAX_BUFFER;
                    size--;
                }
                buffer[(readPos + size) % MAX_BUFFER] = data[i];
                size++;
            }
        }
    }

    /**
     * SDK 要 dataLen 字节的伴奏: 有多少给多少 (不超过 dataLen), 没有数据时 dataLength 为 0, SDK 不混音.
     */
    public AuxData getAuxData(int dataLen) {
        AuxData aux = new AuxData();
        aux.sampleRate = SAMPLE_RATE;
        aux.channelCount = CHANNEL_COUNT;
        // A negative request gets an empty buffer with dataLength 0.
        int len = Math.max(dataLen, 0);
        aux.dataBuf = new byte[len];
        synchronized (buffer) {
            // If the SDK asks for 4096 bytes and 1000 are queued, the first 1000 are filled, the
            // rest of dataBuf stays zero and dataLength is 1000.
            int n = Math.min(len, size);
            for (int i = 0; i < n; i++) {
                aux.dataBuf[i] = buffer[(readPos + i) % MAX_BUFFER];
            }
            readPos = (readPos + n) % MAX_BUFFER;
            size -= n;
            aux.dataLength = n;
        }
        return aux;
    }
}
