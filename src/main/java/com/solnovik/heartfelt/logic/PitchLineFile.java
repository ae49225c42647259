/*
 * Holds the note list returned by PitchNote.readFile in a final field. read passes any IOException
 * from that call on to its caller.
 */
package com.solnovik.heartfelt.logic;

import com.eldanex.sing.lib.score.PitchNote;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 一首歌读好的音准文件 (.mal): 音准线上的音符, 按开始时间排好.
 */
public class PitchLineFile {

    public final List<PitchNote> pitches;

    PitchLineFile(List<PitchNote> pitches) {
        this.pitches = pitches;
    }

    /** 读音准文件, 格式见 PitchNote.readFile */
    static PitchLineFile read(File file) throws IOException {
        return new PitchLineFile(PitchNote.readFile(file));
    }
}
