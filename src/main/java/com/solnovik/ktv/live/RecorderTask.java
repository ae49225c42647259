/*
 * start spawns one thread that runs run, and stop clears running and interrupts that thread. The
 * read loop checks both, so the thread ends once its current read returns. run opens the mic,
 * throws away what it reads, and releases the recorder in finally. The synchronized start and
 * stop, together with the thread check in finally, stop a thread that finishes late from clearing
 * the flag of a newer start.
 */
package com.solnovik.ktv.live;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.util.Logger;

/**
 * vivo 系统 K 歌模式打开时, 系统耳返要有一路在录音的麦克风才出声: 这个任务在后台线程上开一个
 * AudioRecord (48 kHz 单声道 16 位) 一直读, 读到的数据不用. start 开始, stop 结束.
 */
class RecorderTask implements Runnable {

    private static final int SAMPLE_RATE = 48000;

    private volatile boolean running;
    private Thread thread;

    boolean isRunning() {
        return running;
    }

    synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new Thread(this, "ktv-recorder");
        thread.start();
    }

    synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a non-positive error code when this format is unsupported, so
        // the task gives up at once.
        if (minSize <= 0) {
            running = false;
            return;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize * 2);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return;
            }
            record.startRecording();
            byte[] buffer = new byte[minSize];
            // read blocks until data arrives, so the flags are checked between reads; a negative
            // result is an error code and ends the loop.
            while (running && !Thread.currentThread().isInterrupted()) {
                if (record.read(buffer, 0, buffer.length) < 0) {
                    break;
                }
            }
            record.stop();
        } catch (RuntimeException e) {
            Logger.log(e);
        } finally {
            if (record != null) {
                record.release();
            }
            synchronized (this) {
                // Only the thread that is still registered may clear running. After a stop and a
                // quick start, the old thread sees a different thread field and leaves the new
                // run's flag alone.
                if (thread == Thread.currentThread()) {
                    running = false;
                }
            }
        }
    }
}
