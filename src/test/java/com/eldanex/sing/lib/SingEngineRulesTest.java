/*
 * Checks the singing engine's rules with synthetic audio: pitch detection and scoring in
 * ScoreCalculator, PitchNote file parsing, AudioBuffer as a bounded queue, WAV conversion in
 * PcmDecoder, mixing and noise gating in NsTask, and EffectProcessor. The helpers tone and sing
 * turn lists of MIDI notes into 16-bit little-endian mono PCM at the engine's own rate and feed it
 * to a ScoreCalculator one note-length chunk at a time, with a running timestamp. The mixing tests
 * write raw PCM files with RecordStore.toBytes, run NsTask synchronously through run(), and read
 * the output back with RecordStore.toShorts.
 */
package com.eldanex.sing.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.eldanex.media.EffectType;
import com.eldanex.sing.lib.audio.NsTask;
import com.eldanex.sing.lib.audio.PcmDecoder;
import com.eldanex.sing.lib.score.PitchNote;
import com.eldanex.sing.lib.score.ScoreCalculator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules of the singing engine: the score from the sung pitch, the PCM buffer, decoding and mixing. */
public class SingEngineRulesTest {

    /**
     * Every test uses the engine's own sample rate, so a sample count maps to milliseconds as RATE
     * * ms / 1000.
     */
    private static final int RATE = RecordStore.SAMPLE_RATE;

    /** 16-bit little-endian mono sine of the MIDI note for ms milliseconds (silence for note 0). */
    static byte[] tone(int midi, int ms) {
        // Sample count for the duration; for example, 500 ms at 44100 Hz gives 22050 samples,
        // which is 44100 bytes.
        int n = RATE * ms / 1000;
        byte[] out = new byte[n * 2];
        // Equal-tempered MIDI to hertz: note 69 is 440 Hz and each step of 12 doubles it, so note
        // 57 gives 220 Hz and note 60 about 261.6 Hz.
        double freq = 440.0 * Math.pow(2, (midi - 69) / 12.0);
        for (int i = 0; i < n; i++) {
            // An amplitude of 8000 stays well inside the short range, and a note of 0 or below
            // writes zeros, which the tests use as silence.
            short s = midi <= 0 ? 0 : (short) (8000 * Math.sin(2 * Math.PI * freq * i / RATE));
            // The low byte comes first, then s >> 8 as the high byte; this is the little-endian
            // order the engine reads.
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    /**
     * Each entry of sungNotes becomes one chunk of noteMs, stamped with its start time, so the
     * chunks line up with the pitch line's notes when noteMs equals their length; finish is called
     * after the last chunk and before getScore.
     */
    static int sing(List<PitchNote> line, int[] sungNotes, int noteMs) {
        ScoreCalculator calculator = new ScoreCalculator();
        calculator.setPitchInfo(line);
        long time = 0;
        for (int note : sungNotes) {
            byte[] pcm = tone(note, noteMs);
            // analyze takes the buffer, its length in bytes and the chunk's start time in
            // milliseconds.
            calculator.analyze(pcm, pcm.length, time);
            time += noteMs;
        }
        calculator.finish();
        return calculator.getScore();
    }

    /**
     * 2048 samples of a 220 Hz sine must be detected within 3 Hz and mapped to MIDI 57, which is
     * 69 - 12, one octave below 440 Hz.
     */
    @Test
    public void detectsThePitchOfASineWave() {
        short[] samples = new short[2048];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 220.0 * i / RATE));
        }
        float freq = ScoreCalculator.detectFrequency(samples, samples.length, RATE);
        assertEquals(220f, freq, 3f);
        assertEquals(57, ScoreCalculator.frequencyToMidi(freq));
    }

    @Test
    public void scoreFollowsTheSungPitchAgainstThePitchLine() {
        // Three notes of 500 ms, at MIDI 60, 64 and 67, back to back from 0 to 1500 ms.
        List<PitchNote> line = Arrays.asList(new PitchNote(0, 500, 60), new PitchNote(500, 1000, 64), new PitchNote(1000, 1500, 67));
        int right = sing(line, new int[]{60, 64, 67}, 500);
        // An octave higher still counts; far off notes and silence do not.
        int octave = sing(line, new int[]{72, 76, 79}, 500);
        // Each wrong note is six semitones away (66 - 60, 70 - 64, 61 - 67), the farthest any note
        // can be from the target or its octave.
        int wrong = sing(line, new int[]{66, 70, 61}, 500);
        int silent = sing(line, new int[]{0, 0, 0}, 500);
        // Only the middle note is wrong, so about two thirds of the line is right, hence the
        // bounds above 50 and below 80.
        int half = sing(line, new int[]{60, 70, 67}, 500);
        assertTrue("right " + right, right >= 90);
        assertTrue("octave " + octave, octave >= 90);
        assertTrue("wrong " + wrong, wrong <= 10);
        assertEquals(0, silent);
        assertTrue("half " + half, half > 50 && half < 80);
    }

    @Test
    public void noteScoresAreReportedAsEachNoteEnds() {
        // The listener should receive one score per note of the line, in order.
        List<PitchNote> line = Arrays.asList(new PitchNote(0, 500, 60), new PitchNote(500, 1000, 64));
        ScoreCalculator calculator = new ScoreCalculator();
        calculator.setPitchInfo(line);
        final List<Integer> scores = new ArrayList<>();
        calculator.setScoreListener(new ScoreCalculator.ScoreListener() {
            @Override
            public void onScoreLevelChanged(int noteScore) {
                scores.add(noteScore);
            }
        });
        byte[] first = tone(60, 500);
        calculator.analyze(first, first.length, 0);
        // MIDI 50 is 14 semitones under 64; even folded by an octave it is two semitones off, so
        // its note score must stay at 10 or below.
        byte[] second = tone(50, 500);
        calculator.analyze(second, second.length, 500);
        calculator.finish();
        assertEquals(2, scores.size());
        assertTrue(scores.get(0) >= 90);
        assertTrue(scores.get(1) <= 10);
        // After finish, the current score equals the last note score reported.
        assertEquals(calculator.getCurrentScore(), (int) scores.get(1));
    }

    @Test
    public void pitchLineFileIsReadSortedAndBadLinesSkipped() throws Exception {
        File file = File.createTempFile("line", ".mal");
        // The file holds a comment line, a space-separated line, an unparsable line, a
        // comma-separated line and a semicolon-separated line with a fractional pitch; three notes
        // must come out, sorted by start time: 0–400 at 60, then 62, then 64 from 64.4.
        Files.write(file.toPath(), "# start duration pitch\n1000 500 62\nbad line\n0,400,60\n2000;100;64.4\n".getBytes("UTF-8"));
        List<PitchNote> notes = PitchNote.readFile(file);
        assertEquals(3, notes.size());
        assertEquals(0, notes.get(0).startTime);
        assertEquals(400, notes.get(0).endTime);
        assertEquals(62, notes.get(1).pitch);
        assertEquals(64, notes.get(2).pitch);
        file.delete();
    }

    @Test
    public void audioBufferKeepsOrderAndDropsOldestWhenFull() {
        // Capacity of 8 bytes. Writing 5 and reading 3 leaves 4 and 5; writing 7 more would make
        // 9, so the oldest byte, 4, is dropped and 5 through 12 remain.
        AudioBuffer buffer = new AudioBuffer(8);
        buffer.write(new byte[]{1, 2, 3, 4, 5}, 0, 5);
        byte[] out = new byte[8];
        assertEquals(3, buffer.read(out, 3));
        assertArrayEquals(new byte[]{1, 2, 3}, Arrays.copyOf(out, 3));
        buffer.write(new byte[]{6, 7, 8, 9, 10, 11, 12}, 0, 7);
        assertEquals(8, buffer.available());
        assertEquals(8, buffer.read(out, 8));
        assertArrayEquals(new byte[]{5, 6, 7, 8, 9, 10, 11, 12}, out);
        assertEquals(0, buffer.available());
    }

    @Test
    public void wavAccompanimentIsConvertedToMono44100() throws Exception {
        // 22050 Hz stereo, 1 s: both channels 1000 / 3000 -> mono 2000, twice as many samples
        int rate = 22050;
        File wav = File.createTempFile("accomp", ".wav");
        RandomAccessFile out = new RandomAccessFile(wav, "rw");
        // The data length is rate * 4 bytes: one second of frames, each holding two channels of
        // two bytes.
        RecordStore.writeWavHeader(out, rate * 4L, rate, 2);
        byte[] frames = new byte[rate * 4];
        for (int i = 0; i < rate; i++) {
            // Each frame is left 1000, then right 3000, both little-endian.
            frames[4 * i] = (byte) (1000 & 0xff);
            frames[4 * i + 1] = (byte) (1000 >> 8);
            frames[4 * i + 2] = (byte) (3000 & 0xff);
            frames[4 * i + 3] = (byte) (3000 >> 8);
        }
        out.write(frames);
        out.close();
        File pcm = File.createTempFile("accomp", ".pcm");
        // decode returns the duration in milliseconds: 22050 frames at 22050 Hz is 1000 ms, with 2
        // ms of tolerance.
        long ms = PcmDecoder.decode(wav.getPath(), pcm);
        assertEquals(1000, ms, 2);
        byte[] data = Files.readAllBytes(pcm.toPath());
        // One second at the engine rate as 16-bit mono is RATE * 2 bytes, within 8 bytes.
        assertEquals(RATE * 2, data.length, 8);
        short[] samples = new short[data.length / 2];
        RecordStore.toShorts(data, data.length, samples);
        // Samples 100 and length - 10 lie inside the signal, away from both ends.
        assertEquals(2000, samples[100]);
        assertEquals(2000, samples[samples.length - 10]);
        wav.delete();
        pcm.delete();
    }

    @Test
    public void mixAddsVoiceAndAccompanimentWithVolumesAndOffset() throws Exception {
        File vocal = File.createTempFile("vocal", ".pcm");
        File accomp = File.createTempFile("accomp", ".pcm");
        File mix = File.createTempFile("mix", ".pcm");
        // One second of constant samples for each input: 4000 for the voice, 2000 for the
        // accompaniment.
        int n = RATE;
        short[] v = new short[n];
        short[] a = new short[n];
        Arrays.fill(v, (short) 4000);
        Arrays.fill(a, (short) 2000);
        byte[] buf = new byte[n * 2];
        RecordStore.toBytes(v, n, buf);
        try (FileOutputStream o = new FileOutputStream(vocal)) {
            o.write(buf);
        }
        RecordStore.toBytes(a, n, buf);
        try (FileOutputStream o = new FileOutputStream(accomp)) {
            o.write(buf);
        }
        NsTask task = new NsTask(vocal, accomp, mix, 1f, 0.5f, 0.5f, EffectType.ORIGINAL);
        task.setVoiceOffset(100);
        // A one-element array lets the anonymous listener record the callback, since a plain local
        // would have to be effectively final.
        final boolean[] finished = {false};
        task.setListener(new NsTask.NsTaskListener() {
            @Override
            public void onNsProgress(float progress) {
            }

            @Override
            public void onNsFinished() {
                finished[0] = true;
            }
        });
        // run() is called on the test thread, so the listener has fired by the time it returns.
        task.run();
        assertTrue(finished[0]);
        assertTrue(task.isSuccess());
        byte[] data = Files.readAllBytes(mix.toPath());
        // The mix has the same length as the inputs.
        assertEquals(n * 2, data.length);
        short[] out = new short[n];
        RecordStore.toShorts(data, data.length, out);
        // first 100 ms: voice not yet there (pushed later), accompaniment at half volume
        assertEquals(1000, out[RATE / 20]);
        // later: 4000 * 0.5 + 2000 * 0.5, the steady voice passes the noise gate
        assertEquals(3000, out[RATE / 2], 30);
        vocal.delete();
        accomp.delete();
        mix.delete();
    }

    @Test
    public void noiseBetweenPhrasesIsGatedButTheVoiceIsKept() throws Exception {
        File vocal = File.createTempFile("vocal", ".pcm");
        File mix = File.createTempFile("mix", ".pcm");
        // 0.5 s of faint hiss, then 0.5 s of a loud voice
        short[] v = new short[RATE];
        // The seeded Random makes the hiss repeatable; each value lies in -200..199.
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < RATE / 2; i++) {
            v[i] = (short) (random.nextInt(400) - 200);
        }
        for (int i = RATE / 2; i < RATE; i++) {
            // A 300 Hz sine at 10000 has a mean absolute value of 2/π * 10000, about 6366, so the
            // check against 5000 below allows roughly a fifth of it to be lost.
            v[i] = (short) (10000 * Math.sin(2 * Math.PI * 300.0 * i / RATE));
        }
        byte[] buf = new byte[RATE * 2];
        RecordStore.toBytes(v, RATE, buf);
        try (FileOutputStream o = new FileOutputStream(vocal)) {
            o.write(buf);
        }
        // No accompaniment file, and every volume is 1.
        NsTask task = new NsTask(vocal, null, mix, 1f, 1f, 1f, EffectType.ORIGINAL);
        task.run();
        short[] out = new short[RATE];
        byte[] data = Files.readAllBytes(mix.toPath());
        RecordStore.toShorts(data, data.length, out);
        double hiss = 0;
        double voice = 0;
        // Sums the output over the second quarter-second, from RATE / 4 up to RATE / 2, which is
        // all hiss.
        for (int i = RATE / 4; i < RATE / 2; i++) {
            hiss += Math.abs(out[i]);
        }
        for (int i = 3 * RATE / 4; i < RATE; i++) {
            voice += Math.abs(out[i]);
        }
        double hissIn = 0;
        for (int i = RATE / 4; i < RATE / 2; i++) {
            hissIn += Math.abs(v[i]);
        }
        // The gate must bring the hiss in that window below 20% of the input's hiss in the same
        // window.
        assertTrue("hiss " + hiss + " of " + hissIn, hiss < hissIn * 0.2);
        // Mean absolute output over the last quarter-second, which holds only the voice.
        assertTrue("voice", voice / (RATE / 4) > 5000);
        vocal.delete();
        mix.delete();
    }

    @Test
    public void everyEffectHasANameAndOriginalLeavesTheVoiceAlone() {
        // Every effect must have a non-null name.
        for (EffectType type : EffectType.values()) {
            assertNotNull(type.getName());
        }
        com.eldanex.sing.lib.audio.EffectProcessor processor = new com.eldanex.sing.lib.audio.EffectProcessor();
        processor.setEffectType(EffectType.ORIGINAL);
        // ORIGINAL must return each sample exactly.
        assertEquals(1234f, processor.process(1234f), 0f);
        processor.setEffectType(EffectType.CONCERT);
        // CONCERT is fed one impulse of 10000 and then RATE / 5 zeros (200 ms); the changed first
        // sample and a nonzero tail show that the processor keeps state between per-sample calls.
        float first = processor.process(10000f);
        float tail = 0;
        for (int i = 0; i < RATE / 5; i++) {
            tail += Math.abs(processor.process(0f));
        }
        assertTrue(first != 10000f);
        assertTrue("reverb tail", tail > 0);
    }
}
