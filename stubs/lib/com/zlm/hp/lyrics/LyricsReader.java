// Stand-in for the lyrics library's reader (com.zlm.hp.lyrics.LyricsReader). Not the real
// library: own code written from the app's calls. It reads LRC text ("[mm:ss.xx]words", several
// time tags per line allowed, [offset:ms] honoured, other [tag:value] lines skipped) from a file
// or from Base64 text (which it also saves to the given file), and keeps the lines sorted by
// time, each ending where the next starts.
package com.zlm.hp.lyrics;

import android.util.Base64;

import com.zlm.hp.lyrics.model.LyricsLineInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricsReader {

    /** Length given to the last line when the song's end is not known. */
    private static final long LAST_LINE_MS = 5000;

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
    private static final Pattern OFFSET_TAG = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*\\]", Pattern.CASE_INSENSITIVE);

    private String hash;
    private long endTime;
    private String lrcFilePath;
    private long offset;
    private TreeMap<Integer, LyricsLineInfo> lrcLineInfos = new TreeMap<>();

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public long getEndTime() {
        return endTime;
    }

    /** End of the song in ms; the last line ends there when it is later than the line's start. */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLrcFilePath() {
        return lrcFilePath;
    }

    public long getOffset() {
        return offset;
    }

    /** The lines by index, sorted by start time. */
    public TreeMap<Integer, LyricsLineInfo> getLrcLineInfos() {
        return lrcLineInfos;
    }

    /** Reads the lyrics from a file. */
    public void loadLrc(File lrcFile) throws IOException {
        if (lrcFile == null || !lrcFile.exists()) {
            throw new IOException("lyrics file not found: " + lrcFile);
        }
        InputStream in = new FileInputStream(lrcFile);
        try {
            parse(readAll(in));
        } finally {
            in.close();
        }
        lrcFilePath = lrcFile.getPath();
    }

    /**
     * Reads the lyrics from Base64 text; the decoded bytes are also written to saveLrcFile
     * (when given) so the next load can read the file.
     */
    public void loadLrc(String base64Content, File saveLrcFile, String fileName) throws IOException {
        if (base64Content == null) {
            throw new IOException("no lyrics content for " + fileName);
        }
        byte[] data = Base64.decode(base64Content, Base64.DEFAULT);
        if (saveLrcFile != null) {
            File dir = saveLrcFile.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(saveLrcFile);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            lrcFilePath = saveLrcFile.getPath();
        }
        parse(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void parse(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        offset = 0;
        Matcher offsetMatcher = OFFSET_TAG.matcher(text);
        if (offsetMatcher.find()) {
            try {
                offset = Long.parseLong(offsetMatcher.group(1));
            } catch (NumberFormatException ignored) {
                offset = 0;
            }
        }

        List<LyricsLineInfo> lines = new ArrayList<>();
        for (String rawLine : text.split("\\r?\\n|\\r")) {
            String line = rawLine.trim();
            Matcher matcher = TIME_TAG.matcher(line);
            List<Long> times = new ArrayList<>();
            int end = 0;
            // All leading time tags belong to the same words.
            while (matcher.find() && matcher.start() == end) {
                long minutes = Long.parseLong(matcher.group(1));
                long seconds = Long.parseLong(matcher.group(2));
                long fraction = 0;
                String fractionText = matcher.group(3);
                if (fractionText != null) {
                    fraction = Long.parseLong(fractionText);
                    if (fractionText.length() == 1) {
                        fraction *= 100;
                    } else if (fractionText.length() == 2) {
                        fraction *= 10;
                    }
                }
                // A positive offset makes the lyrics appear sooner.
                times.add(Math.max(0, minutes * 60000 + seconds * 1000 + fraction - offset));
                end = matcher.end();
            }
            if (times.isEmpty()) {
                continue;
            }
            String words = line.substring(end).trim();
            for (Long time : times) {
                lines.add(new LyricsLineInfo(time, time, words));
            }
        }
        java.util.Collections.sort(lines, (x, y) -> Long.compare(x.getStartTime(), y.getStartTime()));

        TreeMap<Integer, LyricsLineInfo> result = new TreeMap<>();
        for (int i = 0; i < lines.size(); i++) {
            LyricsLineInfo info = lines.get(i);
            long lineEnd;
            if (i + 1 < lines.size()) {
                lineEnd = lines.get(i + 1).getStartTime();
            } else {
                lineEnd = endTime > info.getStartTime() ? endTime : info.getStartTime() + LAST_LINE_MS;
            }
            info.setEndTime(lineEnd);
            result.put(i, info);
        }
        lrcLineInfos = result;
    }
}
