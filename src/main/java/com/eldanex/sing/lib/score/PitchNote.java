/*
 * Holds one timed target of the pitch line and parses a plain-text file of such targets into a
 * list sorted by start time, which the scoring and drawing code use as given.
 */
package com.eldanex.sing.lib.score;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音准线上的一个音符：从 startTime 到 endTime(ms) 应唱 pitch(MIDI 音高，60 = 中央C)。
 * pitch < 0 表示这一段只要求出声(没有音准线时用歌词行代替)。
 */
public class PitchNote {
    /**
     * Times are song time in ms. ScoreCalculator.noteAt treats the span as half-open, so endTime
     * itself is outside the note.
     */
    public final long startTime;
    public final long endTime;
    public final int pitch;

    public PitchNote(long startTime, long endTime, int pitch) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.pitch = pitch;
    }

    /**
     * 读音准文件：每行 "开始ms 时长ms 音高"，以空白、逗号或分号分隔；# 开头的行和读不出三个数的行跳过。
     * 结果按开始时间排序。
     */
    public static List<PitchNote> readFile(File file) throws IOException {
        List<PitchNote> notes = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Trimming first stops split from producing an empty leading token on indented
                // lines.
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Runs of separators count as one. For example, "1200, 300; 64.6" gives start
                // 1200, end 1500 and pitch 65, rounded from the decimal. Fields past the third are
                // ignored.
                String[] parts = line.split("[\\s,;]+");
                if (parts.length < 3) {
                    continue;
                }
                try {
                    long start = Long.parseLong(parts[0]);
                    long duration = Long.parseLong(parts[1]);
                    int pitch = (int) Math.round(Double.parseDouble(parts[2]));
                    // Notes with zero or negative duration are dropped.
                    if (duration > 0) {
                        notes.add(new PitchNote(start, start + duration, pitch));
                    }
                } catch (NumberFormatException ignored) {
                    // 不是数据行
                }
            }
        } finally {
            reader.close();
        }
        // Collections.sort is stable, so notes with equal start times keep their file order.
        Collections.sort(notes, (a, b) -> Long.compare(a.startTime, b.startTime));
        return notes;
    }

    @Override
    public String toString() {
        // E.g. [1200-1500]65.
        return "[" + startTime + "-" + endTime + "]" + pitch;
    }
}
