/*
 * Turns an accompaniment file into the 44100 Hz mono 16-bit PCM the rest of the pipeline reads,
 * and returns its length in ms. decode() checks that the file exists and sniffs its first 12
 * bytes. RIFF/WAVE files go through a chunk parser and everything else through MediaExtractor and
 * MediaCodec. Both paths push interleaved 16-bit little-endian bytes into one Converter, which
 * downmixes by averaging channels, resamples by linear interpolation, buffers the output and
 * reports the duration from the bytes it wrote.
 */
package com.eldanex.sing.lib.audio;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.eldanex.sing.lib.RecordStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 把伴奏(mp3/m4a 等由 MediaCodec 解码；WAV 直接读)转成 44100Hz 16 位单声道 PCM 文件。
 */
public class PcmDecoder {

    /** 解码 src 到 out，返回 PCM 时长(ms) */
    public static long decode(String src, File out) throws IOException {
        File file = new File(src);
        if (!file.exists()) {
            throw new IOException("accompaniment not found: " + src);
        }
        if (isWav(file)) {
            return decodeWav(file, out);
        }
        return decodeWithCodec(src, out);
    }

    static boolean isWav(File file) throws IOException {
        byte[] head = new byte[12];
        InputStream in = new FileInputStream(file);
        try {
            // Anything that doesn't yield 12 bytes counts as not WAV and goes to the codec path.
            return in.read(head) == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    && new String(head, 8, 4, "US-ASCII").equals("WAVE");
        } finally {
            in.close();
        }
    }

    private static long decodeWav(File file, File out) throws IOException {
        InputStream in = new FileInputStream(file);
        Converter converter = null;
        try {
            // Skips the 12-byte RIFF/WAVE header already checked by isWav().
            byte[] head = new byte[12];
            readFully(in, head);
            // These defaults apply if a data chunk comes before any fmt chunk.
            int channels = 1;
            int rate = RecordStore.SAMPLE_RATE;
            int bits = 16;
            byte[] chunk = new byte[8];
            // The loop ends only by returning after the data chunk or by throwing, including when
            // the chunk headers run out.
            while (true) {
                if (in.read(chunk) != 8) {
                    throw new IOException("no data chunk in " + file);
                }
                String id = new String(chunk, 0, 4, "US-ASCII");
                // Sizes are unsigned 32-bit little-endian, so the mask keeps values above 2^31
                // positive.
                long size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xffffffffL;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[(int) size];
                    readFully(in, fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // Offsets inside the fmt body: channel count at 2, sample rate at 4, bits per
                    // sample at 14.
                    channels = b.getShort(2);
                    rate = b.getInt(4);
                    bits = b.getShort(14);
                } else if (id.equals("data")) {
                    if (bits != 16) {
                        throw new IOException("only 16-bit WAV is supported");
                    }
                    converter = new Converter(out, rate, channels);
                    byte[] buf = new byte[8192];
                    long left = size;
                    int n;
                    // Copies at most size bytes and stops early if the file ends first.
                    while (left > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                        converter.write(buf, 0, n);
                        left -= n;
                    }
                    return converter.finish();
                } else {
                    // Chunks are padded to an even length, so a 5-byte chunk skips 6 bytes.
                    long skip = size + (size & 1);
                    while (skip > 0) {
                        long s = in.skip(skip);
                        if (s <= 0) break;
                        skip -= s;
                    }
                }
            }
        } finally {
            in.close();
            // Closes the converter's output even when decoding failed part way.
            if (converter != null) converter.close();
        }
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        int off = 0;
        while (off < b.length) {
            int n = in.read(b, off, b.length - off);
            if (n < 0) throw new IOException("unexpected end of file");
            off += n;
        }
    }

    private static long decodeWithCodec(String src, File out) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        Converter converter = null;
        try {
            extractor.setDataSource(src);
            int track = -1;
            MediaFormat format = null;
            // Takes the first track whose MIME type starts with audio/ and ignores the rest.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    track = i;
                    format = f;
                    break;
                }
            }
            if (track < 0) {
                throw new IOException("no audio track in " + src);
            }
            extractor.selectTrack(track);
            int rate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            converter = new Converter(out, rate, channels);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            byte[] chunk = new byte[0];
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms (10000 µs) for an input buffer. If none is free, the loop
                    // tries again on the next turn.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(buffer, 0);
                        if (size < 0) {
                            // An empty buffer flagged as end of stream tells the decoder no more
                            // input is coming, so it drains its remaining output.
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                if (outIndex >= 0) {
                    if (info.size > 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(outIndex);
                        // The copy buffer grows to the largest decoded buffer and is then reused.
                        if (chunk.length < info.size) chunk = new byte[info.size];
                        buffer.position(info.offset);
                        buffer.get(chunk, 0, info.size);
                        converter.write(chunk, 0, info.size);
                    }
                    // The buffer goes back to the codec before the end check, so the last one is
                    // returned too.
                    codec.releaseOutputBuffer(outIndex, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat f = codec.getOutputFormat();
                    converter.setFormat(f.getInteger(MediaFormat.KEY_SAMPLE_RATE), f.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                }
            }
            return converter.finish();
        } catch (RuntimeException e) {
            throw new IOException("decode failed: " + src, e);
        } finally {
            if (codec != null) {
                try {
                    // stop() can throw if the codec never started, and release() still has to run.
                    codec.stop();
                } catch (RuntimeException ignored) {
                }
                codec.release();
            }
            extractor.release();
            if (converter != null) converter.close();
        }
    }

    /** 把任意采样率/声道的 16 位 PCM 转成 44100Hz 单声道写出(线性插值) */
    static class Converter {
        private final OutputStream out;
        private int rate;
        private int channels;
        /**
         * Input samples per output sample: 48000 Hz gives about 1.088 and 22050 Hz gives 0.5.
         */
        private double step;
        private double pos;
        private short prev;
        private boolean hasPrev;
        private long written;
        private byte[] frame = new byte[0];
        /**
         * Bytes of the current, possibly partial, interleaved frame collected so far.
         */
        private int have;
        private final byte[] outBuf = new byte[16384];
        private int outLen;

        Converter(File file, int rate, int channels) throws IOException {
            out = new BufferedOutputStream(new FileOutputStream(file));
            setFormat(rate, channels);
        }

        void setFormat(int rate, int channels) {
            this.rate = rate;
            // At least one channel, so a frame is never zero bytes and the average never divides
            // by zero.
            this.channels = Math.max(1, channels);
            step = rate / (double) RecordStore.SAMPLE_RATE;
        }

        void write(byte[] data, int off, int len) throws IOException {
            int frameBytes = 2 * channels;
            // A changed channel count discards any half-collected frame.
            if (frame.length != frameBytes) {
                frame = new byte[frameBytes];
                have = 0;
            }
            // 每个输入帧混成单声道后按目标采样率插值输出；不完整的帧留到下次
            for (int i = off; i < off + len; i++) {
                frame[have++] = data[i];
                if (have == frameBytes) {
                    int sum = 0;
                    for (int c = 0; c < channels; c++) {
                        sum += (short) ((frame[2 * c] & 0xff) | (frame[2 * c + 1] << 8));
                    }
                    // Stereo samples 1000 and -2000 average to -500.
                    push((short) (sum / channels));
                    have = 0;
                }
            }
        }

        private void push(short sample) throws IOException {
            // The first sample only becomes the left end of the first interpolation interval.
            if (!hasPrev) {
                prev = sample;
                hasPrev = true;
                pos = 0;
                return;
            }
            // pos 是下一个输出样本相对 prev 的位置(单位：输入样本)
            while (pos < 1) {
                emit((short) (prev + (sample - prev) * pos));
                pos += step;
            }
            // Trace at 22050 Hz (step 0.5): the loop emits at pos 0 and 0.5 and leaves at 1.0,
            // which this turns back to 0, so each input interval yields two outputs. At 48000 Hz,
            // pos sometimes stays at or above 1 and an interval yields none.
            pos -= 1;
            prev = sample;
        }

        private void emit(short s) throws IOException {
            // A full buffer of 8192 samples is handed to the stream before more are added.
            if (outLen + 2 > outBuf.length) {
                out.write(outBuf, 0, outLen);
                outLen = 0;
            }
            outBuf[outLen++] = (byte) s;
            outBuf[outLen++] = (byte) (s >> 8);
            // Counts output bytes for the duration that finish() returns.
            written += 2;
        }

        long finish() throws IOException {
            out.write(outBuf, 0, outLen);
            outLen = 0;
            out.flush();
            // 882000 bytes written give 10000 ms.
            return RecordStore.bytesToMs(written);
        }

        void close() throws IOException {
            // Both decode paths call this in their finally blocks, after finish() as well.
            out.close();
        }
    }
}
