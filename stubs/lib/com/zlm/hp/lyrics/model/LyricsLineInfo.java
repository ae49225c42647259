// Stand-in for the lyrics library com.zlm.hp.lyrics: one timed lyric line. Not the real
// library: own model used by the stand-in LyricsReader and ManyLyricsView.
package com.zlm.hp.lyrics.model;

public class LyricsLineInfo {

    private long startTime;
    private long endTime;
    private String lineLyrics;

    public LyricsLineInfo(long startTime, long endTime, String lineLyrics) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.lineLyrics = lineLyrics;
    }

    /** Start of the line in ms from the start of the song. */
    public long getStartTime() {
        return startTime;
    }

    /** End of the line in ms (the next line's start, or the song's end for the last one). */
    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLineLyrics() {
        return lineLyrics;
    }

    @Override
    public String toString() {
        return "[" + startTime + "-" + endTime + "]" + lineLyrics;
    }
}
