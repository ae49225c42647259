/*
 * Exercises the singing pipeline under Robolectric. A shadowed AudioRecord supplies a steady sine
 * voice while GGRecordManager plays a generated WAV accompaniment, and the RecordEnd latches let
 * each test wait for the start and end callbacks. The scoring tests keep the sung note fixed and
 * change only the expected pitch list. The last test writes identical voice and accompaniment
 * files itself, then runs the audition player, the NsTask mix and the AAC encoder on them in turn.
 * tearDown clears the shadow source so one test's microphone does not carry into the next.
 */
package com.eldanex.sing.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eldanex.media.EffectType;
import com.eldanex.sing.lib.audio.AuditionPlayer;
import com.eldanex.sing.lib.audio.NsTask;
import com.eldanex.sing.lib.encode.AacEncoder;
import com.eldanex.sing.lib.encode.EncodeCallback;
import com.eldanex.sing.lib.score.PitchNote;
import com.eldanex.sing.lib.score.ScoreCalculator;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Recording through AudioRecord against a WAV accompaniment, scoring the sung pitch, then the
 * audition player, the mix and the file the upload sends.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAndMixTest {

    /**
     * Every generated signal uses the recorder's own rate, so n samples last n * 1000 / RATE ms.
     */
    private static final int RATE = RecordStore.SAMPLE_RATE;

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
    }

    /** The microphone sings MIDI note 64 the whole time. */
    static class SingingSource implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The counter carries on across reads, so the sine continues without a phase jump from one
         * buffer to the next.
         */
        private long index;

        @Override
        public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
            // MIDI to frequency: 440 · 2^((64 − 69) / 12) ≈ 329.6 Hz.
            double freq = 440.0 * Math.pow(2, (64 - 69) / 12.0);
            for (int i = 0; i < sizeInShorts; i++, index++) {
                // An amplitude of 8000 stays well inside the short range.
                audioData[offsetInShorts + i] = (short) (8000 * Math.sin(2 * Math.PI * freq * index / RATE));
            }
            // Every read is filled completely and reports the full size requested.
            return sizeInShorts;
        }
    }

    static File writeAccompaniment(File dir, int ms) throws Exception {
        File wav = new File(dir, "accomp.wav");
        // The audio is mono 16-bit, so n = RATE · ms / 1000 samples take n * 2 data bytes, which
        // is the length written into the header.
        int n = RATE * ms / 1000;
        RandomAccessFile out = new RandomAccessFile(wav, "rw");
        // "rw" mode does not truncate, so without setLength(0) a longer file left by an earlier
        // test would keep its old tail.
        out.setLength(0);
        RecordStore.writeWavHeader(out, n * 2L, RATE, 1);
        byte[] data = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            // A 110 Hz tone at amplitude 3000, clearly apart from the sung note.
            short s = (short) (3000 * Math.sin(2 * Math.PI * 110.0 * i / RATE));
            // Samples are stored little-endian, low byte first, as WAV PCM expects.
            data[2 * i] = (byte) s;
            data[2 * i + 1] = (byte) (s >> 8);
        }
        out.write(data);
        out.close();
        return wav;
    }

    /** Keeps what the recording reports: its start, and at its end the sung time, the score and the recorded duration. */
    static class RecordEnd implements GGRecordManager.RecordListener {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch ended = new CountDownLatch(1);
        /**
         * −1 marks a value that was never reported, as when only onRecordError arrived.
         */
        final AtomicLong sung = new AtomicLong(-1);
        final AtomicInteger score = new AtomicInteger(-1);
        final AtomicInteger duration = new AtomicInteger(-1);

        @Override
        public void onRecordEnd(long nChunkTime, long ktvDurationMS, float gain, int scoreTotal, int duration, String scoreDetail) {
            sung.set(nChunkTime);
            score.set(scoreTotal);
            this.duration.set(duration);
            ended.countDown();
        }

        @Override
        public void onPlayProgress(long curPosition) {
        }

        @Override
        public void onRecordStart() {
            started.countDown();
        }

        @Override
        public void onSeekComplete() {
        }

        @Override
        public void onRecordError(int error) {
            // An error also opens the end latch, so a failed recording shows up in the value
            // checks instead of as a 10 s timeout.
            ended.countDown();
        }
    }

    @Test
    public void recordsTheVoiceInStepWithTheAccompanimentAndScoresIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(new SingingSource());
        File wav = writeAccompaniment(context.getCacheDir(), 1200);
        ScoreCalculator scorer = new ScoreCalculator();
        // The two notes together cover 1200 ms, matching the accompaniment length.
        scorer.setPitchInfo(Arrays.asList(new PitchNote(0, 600, 64), new PitchNote(600, 1200, 52)));
        GGRecordManager manager = new GGRecordManager(context, wav.getPath(), scorer);
        RecordEnd end = new RecordEnd();
        manager.setRecordListener(end);
        manager.startThread();
        assertTrue(end.started.await(5, TimeUnit.SECONDS));
        assertTrue(end.ended.await(10, TimeUnit.SECONDS));
        // The duration must follow the accompaniment length to within 5 ms.
        assertEquals(1200, manager.getDuration(), 5);
        assertEquals(1200, end.sung.get(), 50);
        // the first note (64) is sung right; the second (52) is the same note an octave lower,
        // which also counts
        assertTrue("score " + end.score.get(), end.score.get() >= 80);
        // Both tracks must end up the same length to within 2 × 2048 bytes, which keeps voice and
        // accompaniment aligned.
        assertEquals(RecordStore.accompFile.length(), RecordStore.vocalFile.length(), 2 * 2048);
    }

    @Test
    public void wrongPitchScoresLow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(new SingingSource());
        File wav = writeAccompaniment(context.getCacheDir(), 600);
        ScoreCalculator scorer = new ScoreCalculator();
        // Note 58 is six semitones from the sung 64 and not an octave of it, so the score has to
        // come out at 10 or below.
        scorer.setPitchInfo(Arrays.asList(new PitchNote(0, 600, 58)));
        GGRecordManager manager = new GGRecordManager(context, wav.getPath(), scorer);
        RecordEnd end = new RecordEnd();
        manager.setRecordListener(end);
        manager.startThread();
        assertTrue(end.ended.await(10, TimeUnit.SECONDS));
        assertTrue("score " + end.score.get(), end.score.get() <= 10);
    }

    /** The sung time handed on for upload (realSingTime) is the time recorded, not a few ms short per chunk. */
    @Test
    public void theRecordedDurationIsTheSungTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(new SingingSource());
        File wav = writeAccompaniment(context.getCacheDir(), 1200);
        GGRecordManager manager = new GGRecordManager(context, wav.getPath(), new ScoreCalculator());
        RecordEnd end = new RecordEnd();
        manager.setRecordListener(end);
        manager.startThread();
        assertTrue(end.ended.await(10, TimeUnit.SECONDS));
        // Both the reported sung time and the duration must match the 1200 ms accompaniment to
        // within 1 ms, so any rounding per chunk must not add up over the recording.
        assertEquals(1200, end.sung.get(), 1);
        assertEquals(end.sung.get(), end.duration.get(), 1);
    }

    @Test
    public void auditionPlaysToTheEndAndTheMixIsEncodedForUpload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // RecordStore is prepared before its static files are written to below.
        RecordStore.prepare(context);
        // half a second of voice and accompaniment
        short[] samples = new short[RATE / 2];
        for (int i = 0; i < samples.length; i++) {
            // A 330 Hz tone at amplitude 5000; RATE / 2 samples last 500 ms.
            samples[i] = (short) (5000 * Math.sin(2 * Math.PI * 330.0 * i / RATE));
        }
        byte[] bytes = new byte[samples.length * 2];
        RecordStore.toBytes(samples, samples.length, bytes);
        java.nio.file.Files.write(RecordStore.vocalFile.toPath(), bytes);
        // The same bytes go to both tracks, which makes the expected durations and the mix length
        // predictable.
        java.nio.file.Files.write(RecordStore.accompFile.toPath(), bytes);

        AuditionPlayer player = new AuditionPlayer(RecordStore.vocalFile, RecordStore.accompFile, 1f);
        final AtomicLong prepared = new AtomicLong(-1);
        final CountDownLatch end = new CountDownLatch(1);
        final AtomicLong lastProgress = new AtomicLong();
        player.setListener(new AuditionPlayer.AuditionListener() {
            @Override
            public void onPrepared(long duration) {
                prepared.set(duration);
            }

            @Override
            public void onProgress(long currentTime) {
                lastProgress.set(currentTime);
            }

            @Override
            public void onPlayStart() {
            }

            @Override
            public void onPlayPause() {
            }

            @Override
            public void onPlayEnd() {
                end.countDown();
            }

            @Override
            public void onSeekComplete() {
            }

            @Override
            public void onPlayStop() {
            }

            @Override
            public void onPlayReset() {
            }
        });
        player.setEffectType(EffectType.KTV);
        player.prepare();
        // This is checked right after prepare with no wait, so onPrepared must have been called
        // with 500 ms by the time prepare returns.
        assertEquals(500, prepared.get());
        player.play();
        assertTrue(end.await(5, TimeUnit.SECONDS));
        // The last progress report must land within 50 ms of the 500 ms end.
        assertEquals(500, lastProgress.get(), 50);
        player.release();

        NsTask task = new NsTask(1f, 1f, 0.5f, EffectType.STUDIO);
        task.run();
        assertTrue(task.isSuccess());
        // The mix must be exactly as long as the vocal file.
        assertEquals(RecordStore.vocalFile.length(), RecordStore.mixFile.length());

        final AtomicInteger finished = new AtomicInteger(-1);
        // finished is read without waiting, so encode must report onEncodeFinished before it
        // returns the output file.
        File out = AacEncoder.encode(RecordStore.mixFile, new File(RecordStore.dir, "output.m4a"), new EncodeCallback() {
            @Override
            public void onEncodeProgress(float progress) {
            }

            @Override
            public void onEncodeFinished(boolean success) {
                finished.set(success ? 1 : 0);
            }
        });
        assertNotNull(out);
        assertEquals(1, finished.get());
        // File equality is by path, so the encoder has to write to RecordStore.outputFile, which
        // is what the upload sends.
        assertEquals(out, RecordStore.outputFile);
        assertTrue(out.length() > 0);
    }
}
