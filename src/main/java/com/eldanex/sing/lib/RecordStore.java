/*
 * Holds one recording session's file locations and the PCM conventions the audio classes share.
 * prepare() fills the static File fields that the decoder, mixer and player read. The static
 * helpers convert between bytes, samples and milliseconds, pack and unpack 16-bit little-endian
 * samples, read zero-padded sample windows and write WAV headers.
 */
package com.eldanex.sing.lib;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 一次录歌用到的文件：伴奏解码出的 PCM、录下的人声 PCM、合成后的 PCM 和最终上传的文件(outputFile)。
 * 所有 PCM 都是 44100Hz、16 位小端、单声道。
 */
public class RecordStore {

    public static final int SAMPLE_RATE = 44100;
    /** 每毫秒字节数的 1000 倍 = 每秒字节数 */
    public static final int BYTES_PER_SECOND = SAMPLE_RATE * 2;

    /**
     * Folder for all session files. It and the three PCM file fields stay null until prepare()
     * runs.
     */
    public static File dir;
    /** 伴奏解码后的 PCM */
    public static File accompFile;
    /** 录下的人声 PCM，与伴奏按时间对齐 */
    public static File vocalFile;
    /** 人声与伴奏合成后的 PCM */
    public static File mixFile;
    /** 编码后要上传的文件(m4a，设备不能编码时为 wav) */
    public static File outputFile;

    /** 在应用目录下准备本次录歌的文件 */
    public static synchronized void prepare(Context context) {
        // External app storage can be unavailable and then gives null, so internal storage is the
        // fallback.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        dir = new File(base, "sing_record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        accompFile = new File(dir, "accomp.pcm");
        vocalFile = new File(dir, "vocal.pcm");
        mixFile = new File(dir, "mix.pcm");
        // An output file set earlier is kept, so only the first prepare() picks the m4a default.
        if (outputFile == null) {
            outputFile = new File(dir, "output.m4a");
        }
    }

    /** PCM 字节数对应的毫秒数 */
    public static long bytesToMs(long bytes) {
        // 88200 bytes give 1000 ms and 44100 bytes give 500 ms; any remainder is truncated.
        return bytes * 1000L / BYTES_PER_SECOND;
    }

    /** 毫秒数对应的 PCM 字节位置(按样本对齐) */
    public static long msToBytes(long ms) {
        // Converting to whole samples first keeps the result even: 1 ms gives 44 samples, so 88
        // bytes.
        return (ms * SAMPLE_RATE / 1000L) * 2;
    }

    /** 给 PCM 数据写上 44 字节的 WAV 头 */
    public static void writeWavHeader(RandomAccessFile out, long pcmBytes, int sampleRate, int channels) throws IOException {
        int byteRate = sampleRate * channels * 2;
        // The header overwrites the first 44 bytes of the file, so the PCM data has to begin at
        // offset 44. The RIFF size is 36 plus the data size because it leaves out its own 8-byte
        // id and size field. For mono at 44100 Hz the byte rate is 88200 and the block align is 2.
        out.seek(0);
        out.writeBytes("RIFF");
        writeIntLE(out, (int) (36 + pcmBytes));
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeIntLE(out, 16);
        writeShortLE(out, 1);
        writeShortLE(out, channels);
        writeIntLE(out, sampleRate);
        writeIntLE(out, byteRate);
        writeShortLE(out, channels * 2);
        writeShortLE(out, 16);
        out.writeBytes("data");
        writeIntLE(out, (int) pcmBytes);
    }

    private static void writeIntLE(RandomAccessFile out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
        out.write((v >> 16) & 0xff);
        out.write((v >> 24) & 0xff);
    }

    private static void writeShortLE(RandomAccessFile out, int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    /** 字节转样本(16 位小端) */
    public static void toShorts(byte[] src, int bytes, short[] dst) {
        for (int i = 0; i < bytes / 2; i++) {
            // The low byte is masked to stop sign extension while the high byte keeps its sign, so
            // bytes 0x34, 0xFF give -204. An odd trailing byte is ignored.
            dst[i] = (short) ((src[2 * i] & 0xff) | (src[2 * i + 1] << 8));
        }
    }

    /** 样本转字节(16 位小端) */
    public static void toBytes(short[] src, int samples, byte[] dst) {
        for (int i = 0; i < samples; i++) {
            dst[2 * i] = (byte) src[i];
            dst[2 * i + 1] = (byte) (src[i] >> 8);
        }
    }

    /**
     * 从 PCM 文件读出从样本 start 起的 n 个样本到 dst；文件范围以外的部分填 0(用于人声前后移动)。
     */
    public static void readSamples(RandomAccessFile file, long totalSamples, long start, int n, short[] dst, byte[] buf) throws IOException {
        // Example: start -100, n 2048 and 10000 samples in the file reads file samples 0..1947
        // into dst[100..2047] and leaves dst[0..99] zero. buf needs room for 2n bytes.
        java.util.Arrays.fill(dst, 0, n, (short) 0);
        long from = Math.max(0, start);
        long to = Math.min(totalSamples, start + n);
        if (to <= from) {
            return;
        }
        int count = (int) (to - from);
        file.seek(from * 2);
        file.readFully(buf, 0, count * 2);
        int offset = (int) (from - start);
        for (int i = 0; i < count; i++) {
            dst[offset + i] = (short) ((buf[2 * i] & 0xff) | (buf[2 * i + 1] << 8));
        }
    }

    /** 限幅到 16 位 */
    public static short clip(float v) {
        if (v > 32767f) return 32767;
        if (v < -32768f) return -32768;
        // In-range values are truncated toward zero by the cast.
        return (short) v;
    }
}
