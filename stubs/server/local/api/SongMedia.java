// Stand-in for the app's backend: the media files of the seed songs (accompaniment, lyrics, pitch line), made in code at server start.
package local.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

/**
 * 一首种子歌曲的媒体: 由 seed.json 里歌曲的 "media" 生成 (没有二进制文件).
 * media: {"beat": 每拍毫秒, "bass": 低音 MIDI 音高, "intro": "音高:拍数 ...", "outro": "...",
 * "lines": [{"text": 一句歌词, "notes": "音高:拍数 ... r:拍数"}]}, r 是休止.
 * <ul>
 * <li>伴奏: WAV (44100Hz 16 位单声道), 前奏 + 每句的旋律 (引导音) 和低音 + 尾奏; 客户端的 PcmDecoder 按文件头识别 WAV,
 * 所以放在 .m4a 的地址下也能解码.</li>
 * <li>歌词: LRC 文本, 每句的时间是它第一个音符的开始; 客户端 (LyricsLoadTask) 把下载的内容交给 Base64 读取, 所以发的是 Base64.</li>
 * <li>音准线: 每个旋律音符一行 "开始ms 时长ms MIDI音高" (PitchNote.readFile 读).</li>
 * <li>种子作品的录音: 伴奏加上按旋律唱的"人声" (带颤音的另一种音色).</li>
 * </ul>
 */
final class SongMedia {

    static final int SAMPLE_RATE = 44100;

    /** 一个音符: 开始, 时长 (ms), MIDI 音高; 旋律音符属于第 line 句 (前奏尾奏为 -1). */
    static final class Note {
        final long start;
        final long duration;
        final int pitch;
        final int line;

        Note(long start, long duration, int pitch, int line) {
            this.start = start;
            this.duration = duration;
            this.pitch = pitch;
            this.line = line;
        }
    }

    final String songName;
    final String starName;
    /** 前奏和尾奏的音符 (只在伴奏里) */
    final List<Note> framing = new ArrayList<>();
    /** 要唱的旋律 */
    final List<Note> melody = new ArrayList<>();
    /** 每句歌词: 开始时间和文字 */
    final List<Long> lineStarts = new ArrayList<>();
    final List<String> lineTexts = new ArrayList<>();
    /** 每句的低音: 开始, 结束 */
    final List<long[]> bassSpans = new ArrayList<>();
    final int bassPitch;
    final long durationMs;

    private SongMedia(JSONObject song, JSONObject media) {
        songName = song.getString("songName");
        starName = song.getString("starName");
        long beat = media.getLongValue("beat") > 0 ? media.getLongValue("beat") : 300;
        bassPitch = media.getIntValue("bass");
        long t = addNotes(media.getString("intro"), 0, beat, -1, framing);
        JSONArray lines = media.getJSONArray("lines");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            lineStarts.add(t);
            lineTexts.add(line.getString("text"));
            long end = addNotes(line.getString("notes"), t, beat, i, melody);
            bassSpans.add(new long[]{t, end});
            t = end;
        }
        t = addNotes(media.getString("outro"), t, beat, -1, framing);
        durationMs = t;
    }

    /** 歌曲的 media 生成的媒体; 没有 media 时为 null. */
    static SongMedia of(JSONObject song) {
        JSONObject media = song.getJSONObject("media");
        return media == null ? null : new SongMedia(song, media);
    }

    /** 读 "音高:拍数" 序列加到 out, 返回结束时间. */
    private static long addNotes(String notes, long t, long beat, int line, List<Note> out) {
        if (notes == null) {
            return t;
        }
        for (String token : notes.trim().split("\\s+")) {
            if (token.isEmpty()) {
                continue;
            }
            int colon = token.indexOf(':');
            String p = colon < 0 ? token : token.substring(0, colon);
            double beats = colon < 0 ? 1 : Double.parseDouble(token.substring(colon + 1));
            long d = Math.round(beats * beat);
            if (!p.equalsIgnoreCase("r")) {
                out.add(new Note(t, d, Integer.parseInt(p), line));
            }
            t += d;
        }
        return t;
    }

    static double frequency(int midi) {
        return 440.0 * Math.pow(2, (midi - 69) / 12.0);
    }

    // ---- 文件 ---------------------------------------------------------------------------------

    /** 伴奏 (WAV). */
    byte[] accompaniment() {
        return wav(mix(false));
    }

    /** 按旋律唱的录音 (WAV), 用作种子作品的文件. */
    byte[] recording() {
        return wav(mix(true));
    }

    /** LRC 文本 */
    String lrc() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ti:").append(songName).append("]\n");
        sb.append("[ar:").append(starName).append("]\n");
        sb.append("[offset:0]\n");
        for (int i = 0; i < lineStarts.size(); i++) {
            long ms = lineStarts.get(i);
            sb.append(String.format(Locale.US, "[%02d:%02d.%02d]", ms / 60000, ms / 1000 % 60, ms % 1000 / 10))
                    .append(lineTexts.get(i)).append('\n');
        }
        return sb.toString();
    }

    /** 歌词下载的内容: LRC 的 Base64 */
    String lrcBase64() {
        return Base64.getEncoder().encodeToString(lrc().getBytes(StandardCharsets.UTF_8));
    }

    /** 音准线: 每个旋律音符一行 "开始ms 时长ms 音高" */
    String pitchLine() {
        StringBuilder sb = new StringBuilder();
        sb.append("# ").append(songName).append(" - ").append(starName).append(": start_ms duration_ms midi_pitch\n");
        for (Note n : melody) {
            sb.append(n.start).append(' ').append(n.duration).append(' ').append(n.pitch).append('\n');
        }
        return sb.toString();
    }

    // ---- 合成 ---------------------------------------------------------------------------------

    private float[] mix(boolean withVoice) {
        int total = samples(durationMs);
        float[] out = new float[total];
        for (Note n : framing) {
            tone(out, n.start, n.duration, frequency(n.pitch), 0.30f, false);
        }
        for (Note n : melody) {
            // 引导旋律 (录音里伴奏的引导音轻一些, 人声在上面)
            tone(out, n.start, n.duration, frequency(n.pitch), withVoice ? 0.12f : 0.25f, false);
            if (withVoice) {
                tone(out, n.start, n.duration, frequency(n.pitch), 0.35f, true);
            }
        }
        if (bassPitch > 0) {
            for (long[] span : bassSpans) {
                tone(out, span[0], span[1] - span[0], frequency(bassPitch), 0.15f, false);
            }
        }
        return out;
    }

    private static int samples(long ms) {
        return (int) (ms * SAMPLE_RATE / 1000);
    }

    /**
     * 加一个音: 基音和两个泛音, 10ms 起音, 衰减到 0.7, 最后 40ms 收音.
     * voice 为 true 时是"人声": 5Hz 颤音, 泛音少一些, 起音慢一些.
     */
    private static void tone(float[] out, long startMs, long durationMs, double freq, float amp, boolean voice) {
        int start = samples(startMs);
        int len = samples(durationMs);
        int attack = samples(voice ? 40 : 10);
        int decay = samples(80);
        int release = Math.min(samples(40), len / 2);
        double phase = 0;
        for (int i = 0; i < len && start + i < out.length; i++) {
            double env;
            if (i < attack) {
                env = (double) i / attack;
            } else if (i < attack + decay) {
                env = 1 - 0.3 * (i - attack) / decay;
            } else {
                env = 0.7;
            }
            if (i >= len - release) {
                env *= (double) (len - i) / release;
            }
            double f = voice ? freq * (1 + 0.006 * Math.sin(2 * Math.PI * 5 * i / SAMPLE_RATE)) : freq;
            phase += 2 * Math.PI * f / SAMPLE_RATE;
            double v = voice
                    ? Math.sin(phase) + 0.15 * Math.sin(2 * phase)
                    : Math.sin(phase) + 0.3 * Math.sin(2 * phase) + 0.15 * Math.sin(3 * phase);
            out[start + i] += (float) (amp * env * v);
        }
    }

    /** 44100Hz 16 位单声道 WAV */
    static byte[] wav(float[] pcm) {
        int dataSize = pcm.length * 2;
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII));
        b.putInt(36 + dataSize);
        b.put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII));
        b.putInt(16);
        b.putShort((short) 1);          // PCM
        b.putShort((short) 1);          // 单声道
        b.putInt(SAMPLE_RATE);
        b.putInt(SAMPLE_RATE * 2);      // 每秒字节数
        b.putShort((short) 2);          // 每个采样的字节数
        b.putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII));
        b.putInt(dataSize);
        for (float v : pcm) {
            float c = Math.max(-1f, Math.min(1f, v));
            b.putShort((short) Math.round(c * 32767));
        }
        return b.array();
    }

    /** 一个文件记录 (与上传的文件同样的形式): {bytes, contentType} */
    static JSONObject file(byte[] bytes, String contentType) {
        JSONObject f = new JSONObject();
        f.put("bytes", bytes);
        f.put("contentType", contentType);
        return f;
    }

    static JSONObject textFile(String text) {
        return file(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }
}
