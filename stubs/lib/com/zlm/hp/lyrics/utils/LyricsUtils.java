// Stand-in for the lyrics library's helpers (com.zlm.hp.lyrics.utils.LyricsUtils). Not the real
// library. getLrcFile finds a song's saved lyrics file in a folder.
package com.zlm.hp.lyrics.utils;

import java.io.File;

public class LyricsUtils {

    /** Lyrics file endings looked for, in order. */
    private static final String[] EXTENSIONS = {".lrc", ".jhc"};

    /**
     * Returns the existing lyrics file named after the song in lrcDir, or null when the folder is
     * not given or has none.
     */
    public static File getLrcFile(String fileName, String lrcDir) {
        if (fileName == null || lrcDir == null) {
            return null;
        }
        for (String extension : EXTENSIONS) {
            File file = new File(lrcDir, fileName + extension);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }
}
