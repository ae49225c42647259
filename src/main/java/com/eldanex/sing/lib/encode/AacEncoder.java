/*
 * Turns a raw PCM file into an AAC track inside an MPEG-4 file, using the platform MediaCodec
 * encoder and MediaMuxer. If that path throws, it falls back to copying the same samples behind a
 * WAV header. encode is the entry point: it runs one of the two writers synchronously on the
 * calling thread, records the written file in RecordStore.outputFile and reports the outcome
 * through the optional EncodeCallback. Both writers read the PCM file from front to back and
 * report progress as bytes read over the file length.
 */
package com.eldanex.sing.lib.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.eldanex.sing.lib.RecordStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * 把合成好的 PCM(44100Hz 16 位单声道)编码成 AAC，封装成 m4a。设备没有 AAC 编码器时写成 WAV。
 * 返回实际写出的文件，并通过 EncodeCallback 报告进度和结果。
 */
public class AacEncoder {

    /**
     * Target AAC bit rate in bits per second (128 kbit/s), passed to the encoder as KEY_BIT_RATE.
     */
    private static final int BIT_RATE = 128000;

    /** 同步编码；out 以 .m4a 结尾，写 WAV 时换成 .wav */
    public static File encode(File pcm, File out, EncodeCallback callback) {
        File result = null;
        try {
            result = encodeM4a(pcm, out, callback);
        } catch (IOException | RuntimeException e) {
            out.delete();
            try {
                result = encodeWav(pcm, new File(out.getParentFile(), baseName(out) + ".wav"), callback);
            } catch (IOException e2) {
                // If the WAV also fails, result stays null, so the callback reports failure and
                // callers get null.
                result = null;
            }
        }
        // RecordStore.outputFile is only replaced on success, so a failed encode leaves its
        // previous value in place.
        if (result != null) {
            RecordStore.outputFile = result;
        }
        if (callback != null) {
            callback.onEncodeFinished(result != null);
        }
        return result;
    }

    private static String baseName(File file) {
        String name = file.getName();
        // dot > 0 keeps a name that only starts with a dot whole, e.g. .m4a stays .m4a while
        // song.m4a gives song.
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    static File encodeM4a(File pcm, File out, EncodeCallback callback) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, RecordStore.SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        MediaCodec codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        MediaMuxer muxer = null;
        InputStream in = new FileInputStream(pcm);
        boolean muxerStarted = false;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int track = -1;
            // Clamped to 1 so an empty PCM file cannot divide by zero in the progress math.
            long total = Math.max(1, pcm.length());
            long read = 0;
            boolean inputDone = false;
            byte[] chunk = new byte[8192];
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int lastPercent = -1;
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(index);
                        buffer.clear();
                        // Reading at most buffer.remaining() bytes keeps the put below from
                        // overflowing the codec's input buffer.
                        int n = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        // Timestamp in microseconds from the bytes already queued, at two bytes
                        // per mono 16-bit sample. For example, 88200 bytes at 44100 Hz give 44100
                        // samples, which is 1,000,000 us.
                        long pts = (read / 2) * 1000000L / RecordStore.SAMPLE_RATE;
                        // End of file is signalled with an empty buffer flagged END_OF_STREAM;
                        // after that the loop only drains output.
                        if (n <= 0) {
                            codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(chunk, 0, n);
                            codec.queueInputBuffer(index, 0, n, pts, 0);
                            read += n;
                            int percent = (int) (read * 100 / total);
                            // Progress is only reported when the whole percent changes, so the
                            // callback fires about a hundred times however big the file is.
                            if (callback != null && percent != lastPercent) {
                                callback.onEncodeProgress(read / (float) total);
                                lastPercent = percent;
                            }
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, 10000);
                // The muxer can only get its track once the encoder announces its real output
                // format, and no sample may be written before start. That is why writes below wait
                // on muxerStarted.
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (outIndex >= 0) {
                    ByteBuffer encoded = codec.getOutputBuffer(outIndex);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // Codec config data travels in the output format given to addTrack, so it
                        // is not written as an audio sample.
                        info.size = 0;
                    }
                    if (info.size > 0 && muxerStarted) {
                        encoded.position(info.offset);
                        encoded.limit(info.offset + info.size);
                        muxer.writeSampleData(track, encoded, info);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // The loop ends only when the encoder hands back the buffer carrying
                    // END_OF_STREAM.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            if (!muxerStarted) {
                // Without a format change nothing was written, so throwing here sends encode to
                // the WAV fallback.
                throw new IOException("encoder gave no output format");
            }
            return out;
        } finally {
            in.close();
            // Teardown errors are swallowed so that release still runs and any exception already
            // in flight is not replaced.
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            if (muxer != null) {
                try {
                    // MediaMuxer.stop throws on a muxer that was never started, so it is only
                    // called after start.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (RuntimeException ignored) {
                }
                muxer.release();
            }
        }
    }

    static File encodeWav(File pcm, File out, EncodeCallback callback) throws IOException {
        RandomAccessFile wav = new RandomAccessFile(out, "rw");
        InputStream in = new FileInputStream(pcm);
        try {
            // Truncates any existing file so that a longer earlier file leaves no stale tail.
            wav.setLength(0);
            long total = pcm.length();
            // The header is given the PCM byte count up front. The samples are then written from
            // wherever writeWavHeader leaves the file pointer.
            RecordStore.writeWavHeader(wav, total, RecordStore.SAMPLE_RATE, 1);
            byte[] buf = new byte[16384];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                wav.write(buf, 0, n);
                done += n;
                if (callback != null) {
                    // A total of 0 maps to full progress instead of dividing by zero.
                    callback.onEncodeProgress(total == 0 ? 1f : done / (float) total);
                }
            }
            return out;
        } finally {
            in.close();
            wav.close();
        }
    }
}
