/*
 * Part of the stand-in for the Zego LiveRoom SDK's media recorder (com.zego.zegoavkit2.mediarecorder); not the real
 * library. Writes the file a recording leaves: an MP4 as long as the recording, with a silent AAC track and, for a
 * video recording, an H.264 track of black 16x16 frames (one a second, the last one shorter). Nothing is captured.
 */
package com.zego.zegoavkit2.mediarecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class RecordFileWriter {
    private static final int RATE = 44100;
    /** one silent AAC-LC frame (mono, 1024 samples) */
    private static final byte[] SILENT_AAC = {0x01, 0x40, 0x20, 0x07};

    private RecordFileWriter() {
    }

    static void write(String path, ZegoMediaRecordType type, long durationMs) throws IOException {
        long ms = Math.max(1, durationMs);
        boolean video = type == ZegoMediaRecordType.BOTH;
        int audioCount = (int) ((ms * RATE / 1000 + 1023) / 1024);
        int videoCount = video ? (int) ((ms + 999) / 1000) : 0;
        byte[][] frames = new byte[videoCount][];
        for (int i = 0; i < videoCount; i++) {
            frames[i] = withLength(idrSlice(i % 2));
        }
        byte[] ftyp = box("ftyp", concat("isom".getBytes(StandardCharsets.US_ASCII), int32(512),
                "isomiso2avc1mp41".getBytes(StandardCharsets.US_ASCII)));
        ByteArrayOutputStream media = new ByteArrayOutputStream();
        int[] videoSizes = new int[videoCount];
        for (int i = 0; i < videoCount; i++) {
            media.write(frames[i]);
            videoSizes[i] = frames[i].length;
        }
        int audioStart = media.size();
        int[] audioSizes = new int[audioCount];
        for (int i = 0; i < audioCount; i++) {
            media.write(SILENT_AAC);
            audioSizes[i] = SILENT_AAC.length;
        }
        byte[] mdat = box("mdat", media.toByteArray());
        int dataStart = ftyp.length + 8;
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        moov.write(mvhd(ms, video ? 3 : 2));
        int track = 1;
        if (video) {
            moov.write(trak(track++, ms, 1000, ms, 1000, videoSizes, dataStart, avc1()));
        }
        moov.write(trak(track, ms, RATE, audioCount * 1024L, 1024, audioSizes, dataStart + audioStart, mp4a()));
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(ftyp);
            out.write(mdat);
            out.write(box("moov", moov.toByteArray()));
        }
    }

    // ------------------------------------------------------------------ H.264 (baseline, one I_PCM macroblock)

    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cur, n;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            u(len - 1, 0);
            u(len, v);
        }

        void align() {
            while (n != 0) {
                u(1, 0);
            }
        }

        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 0x67);
        b.u(8, 66);   // baseline
        b.u(8, 0xC0);
        b.u(8, 10);   // level 1.0
        b.ue(0);      // seq_parameter_set_id
        b.ue(0);      // log2_max_frame_num_minus4
        b.ue(2);      // pic_order_cnt_type
        b.ue(1);      // max_num_ref_frames
        b.u(1, 0);
        b.ue(0);      // 16 wide
        b.ue(0);      // 16 high
        b.u(1, 1);    // frame_mbs_only_flag
        b.u(1, 1);    // direct_8x8_inference_flag
        b.u(1, 0);    // frame_cropping_flag
        b.u(1, 0);    // vui_parameters_present_flag
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.u(8, 0x68);
        b.ue(0);
        b.ue(0);
        b.u(1, 0);    // CAVLC
        b.u(1, 0);
        b.ue(0);      // one slice group
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(2, 0);
        b.ue(0);      // pic_init_qp_minus26 = se(0)
        b.ue(0);
        b.ue(0);
        b.u(1, 0);
        b.u(1, 0);
        b.u(1, 0);
        return b.trailing();
    }

    private static byte[] idrSlice(int idrPicId) {
        Bits b = new Bits();
        b.u(8, 0x65);
        b.ue(0);          // first_mb_in_slice
        b.ue(7);          // I slice
        b.ue(0);          // pic_parameter_set_id
        b.u(4, 0);        // frame_num
        b.ue(idrPicId);
        b.u(1, 0);        // no_output_of_prior_pics_flag
        b.u(1, 0);        // long_term_reference_flag
        b.ue(0);          // slice_qp_delta = se(0)
        b.ue(25);         // mb_type I_PCM
        b.align();
        for (int i = 0; i < 256; i++) {
            b.u(8, 0x10); // black
        }
        for (int i = 0; i < 128; i++) {
            b.u(8, 0x80);
        }
        return b.trailing();
    }

    private static byte[] avc1() throws IOException {
        byte[] sps = sps();
        byte[] pps = pps();
        ByteArrayOutputStream c = new ByteArrayOutputStream();
        c.write(new byte[]{1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1});
        c.write(int16(sps.length));
        c.write(sps);
        c.write(1);
        c.write(int16(pps.length));
        c.write(pps);
        byte[] name = new byte[32];
        return box("avc1", concat(new byte[6], int16(1), new byte[16], int16(16), int16(16),
                int32(0x00480000), int32(0x00480000), int32(0), int16(1), name, int16(0x18), int16(0xFFFF),
                box("avcC", c.toByteArray())));
    }

    // ------------------------------------------------------------------ AAC

    private static byte[] mp4a() throws IOException {
        byte[] asc = {0x12, 0x08}; // AAC-LC, 44100 Hz, mono
        byte[] decSpecific = concat(new byte[]{5, (byte) asc.length}, asc);
        byte[] decConfig = concat(new byte[]{0x40, 0x15, 0, 0, 0}, int32(64000), int32(64000), decSpecific);
        decConfig = concat(new byte[]{4, (byte) decConfig.length}, decConfig);
        byte[] es = concat(int16(0), new byte[]{0}, decConfig, new byte[]{6, 1, 2});
        es = concat(new byte[]{3, (byte) es.length}, es);
        return box("mp4a", concat(new byte[6], int16(1), new byte[8], int16(1), int16(16), int16(0), int16(0),
                int32(RATE << 16), box("esds", concat(int32(0), es))));
    }

    // ------------------------------------------------------------------ boxes

    private static byte[] mvhd(long ms, int nextTrack) throws IOException {
        return box("mvhd", concat(int32(0), int32(0), int32(0), int32(1000), int32((int) ms), int32(0x00010000),
                int16(0x0100), new byte[10], matrix(), new byte[24], int32(nextTrack)));
    }

    private static byte[] trak(int id, long ms, int timescale, long mediaDuration, int delta, int[] sizes,
                               int offset, byte[] entry) throws IOException {
        boolean video = entry[4] == 'a' && entry[5] == 'v';
        byte[] tkhd = box("tkhd", concat(int32(3), int32(0), int32(0), int32(id), int32(0), int32((int) ms),
                new byte[8], int16(0), int16(0), int16(video ? 0 : 0x0100), int16(0), matrix(),
                int32(video ? 16 << 16 : 0), int32(video ? 16 << 16 : 0)));
        byte[] mdhd = box("mdhd", concat(int32(0), int32(0), int32(0), int32(timescale), int32((int) mediaDuration),
                int16(0x55C4), int16(0)));
        byte[] hdlr = box("hdlr", concat(int32(0), int32(0), (video ? "vide" : "soun").getBytes(StandardCharsets.US_ASCII),
                new byte[12], (video ? "VideoHandler\0" : "SoundHandler\0").getBytes(StandardCharsets.US_ASCII)));
        byte[] header = video ? box("vmhd", concat(int32(1), new byte[8])) : box("smhd", concat(int32(0), int32(0)));
        byte[] dinf = box("dinf", box("dref", concat(int32(0), int32(1), box("url ", int32(1)))));
        ByteArrayOutputStream stsz = new ByteArrayOutputStream();
        stsz.write(concat(int32(0), int32(0), int32(sizes.length)));
        for (int size : sizes) {
            stsz.write(int32(size));
        }
        byte[] stbl = box("stbl", concat(
                box("stsd", concat(int32(0), int32(1), entry)),
                box("stts", concat(int32(0), int32(2), int32(sizes.length - 1), int32(delta),
                        int32(1), int32((int) (mediaDuration - (sizes.length - 1L) * delta)))),
                box("stsc", concat(int32(0), int32(1), int32(1), int32(sizes.length), int32(1))),
                box("stsz", stsz.toByteArray()),
                box("stco", concat(int32(0), int32(1), int32(offset)))));
        byte[] minf = box("minf", concat(header, dinf, stbl));
        return box("trak", concat(tkhd, box("mdia", concat(mdhd, hdlr, minf))));
    }

    private static byte[] matrix() throws IOException {
        return concat(int32(0x00010000), int32(0), int32(0), int32(0), int32(0x00010000), int32(0), int32(0), int32(0),
                int32(0x40000000));
    }

    private static byte[] withLength(byte[] nal) throws IOException {
        return concat(int32(nal.length), nal);
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        return concat(int32(payload.length + 8), type.getBytes(StandardCharsets.US_ASCII), payload);
    }

    private static byte[] int32(int v) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        new DataOutputStream(b).writeInt(v);
        return b.toByteArray();
    }

    private static byte[] int16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p);
        }
        return out.toByteArray();
    }
}
