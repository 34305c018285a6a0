/*
 * The stand-in's video file (files/video.mp4?seconds=N), made in code: an MP4 with one H.264 track,
 * 256 x 144 pixels, one frame a second. The first frame is an IDR picture of I_PCM macroblocks
 * (uncompressed black samples), every later frame a P picture that skips all its macroblocks, so
 * the whole video is a still black picture that any H.264 decoder shows.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class TinyVideo {
    private static final int WIDTH = 256, HEIGHT = 144, MBS = (WIDTH / 16) * (HEIGHT / 16), TIMESCALE = 1000;

    private TinyVideo() {}

    static byte[] mp4(int seconds) {
        int frames = Math.min(Math.max(seconds, 1), 600);
        byte[][] samples = new byte[frames][];
        for (int i = 0; i < frames; i++) samples[i] = lengthPrefixed(i == 0 ? idrSlice() : pSkipSlice(i));
        byte[] ftyp = box("ftyp", cat(ascii("isom"), u32(512), ascii("isomiso2avc1mp41")));
        // The moov box comes first; its chunk offset points behind it into mdat, so it is built twice.
        byte[] moov = moov(samples, 0);
        moov = moov(samples, ftyp.length + moov.length + 8);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (byte[] s : samples) data.writeBytes(s);
        return cat(ftyp, moov, box("mdat", data.toByteArray()));
    }

    // ---- H.264 parameter sets and slices (Baseline profile, CAVLC) ----
    static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 30);     // profile_idc Baseline, constraint_set0/1, level 3.0
        b.ue(0).ue(0).ue(2).ue(1).u(1, 0);  // sps id, log2_max_frame_num-4, pic_order_cnt_type 2, 1 ref frame, no gaps
        b.ue(WIDTH / 16 - 1).ue(HEIGHT / 16 - 1);
        b.u(1, 1).u(1, 1).u(1, 0).u(1, 0);  // frame_mbs_only, direct_8x8_inference, no cropping, no VUI
        return nal(0x67, b.trailing());
    }

    static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0); // pps id, sps id, CAVLC, no field order flag, one slice group
        b.ue(0).ue(0).u(1, 0).u(2, 0);       // one reference each list, no weighted prediction
        b.se(0).se(0).se(0);                 // pic_init_qp/qs, chroma qp offset
        b.u(1, 1).u(1, 0).u(1, 0);           // deblocking control present, no constrained intra, no redundant pictures
        return nal(0x68, b.trailing());
    }

    private static byte[] idrSlice() {
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(4, 0).ue(0);   // first mb, slice type I, pps id, frame_num 0, idr_pic_id 0
        b.u(1, 0).u(1, 0).se(0).ue(1);       // no_output_of_prior_pics, not long term, qp delta, deblocking off
        for (int mb = 0; mb < MBS; mb++) {
            b.ue(25).align();                // mb_type I_PCM, pcm alignment
            for (int i = 0; i < 256; i++) b.u(8, 16);  // black luma
            for (int i = 0; i < 128; i++) b.u(8, 128); // neutral chroma
        }
        return nal(0x65, b.trailing());
    }

    private static byte[] pSkipSlice(int frameNum) {
        Bits b = new Bits();
        b.ue(0).ue(5).ue(0).u(4, frameNum % 16); // first mb, slice type P, pps id, frame_num
        b.u(1, 0).u(1, 0).u(1, 0);           // no ref idx override, no list modification, no adaptive marking
        b.se(0).ue(1).ue(MBS);               // qp delta, deblocking off, every macroblock skipped
        return nal(0x41, b.trailing());
    }

    /** A NAL unit with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte x : rbsp) {
            if (zeros == 2 && (x & 0xFF) <= 3) { out.write(3); zeros = 0; }
            out.write(x);
            zeros = x == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    private static byte[] lengthPrefixed(byte[] nal) { return cat(u32(nal.length), nal); }

    // ---- MP4 boxes ----
    private static byte[] moov(byte[][] samples, int dataOffset) {
        int n = samples.length, duration = n * TIMESCALE;
        byte[] identity = cat(u32(0x10000), u32(0), u32(0), u32(0), u32(0x10000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = full("mvhd", 0, 0, cat(u32(0), u32(0), u32(TIMESCALE), u32(duration), u32(0x10000), u16(0x100), new byte[10],
                identity, new byte[24], u32(2)));
        byte[] tkhd = full("tkhd", 0, 3, cat(u32(0), u32(0), u32(1), u32(0), u32(duration), new byte[8], u16(0), u16(0), u16(0), u16(0),
                identity, u32(WIDTH << 16), u32(HEIGHT << 16)));
        byte[] mdhd = full("mdhd", 0, 0, cat(u32(0), u32(0), u32(TIMESCALE), u32(duration), u16(0x55C4), u16(0)));
        byte[] hdlr = full("hdlr", 0, 0, cat(u32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0")));
        byte[] vmhd = full("vmhd", 0, 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", 0, 0, cat(u32(1), full("url ", 0, 1, new byte[0]))));
        byte[] sps = sps(), pps = pps();
        byte[] avcC = box("avcC", cat(new byte[]{1, 66, (byte) 0xC0, 30, (byte) 0xFF, (byte) 0xE1}, u16(sps.length), sps,
                new byte[]{1}, u16(pps.length), pps));
        byte[] avc1 = box("avc1", cat(new byte[6], u16(1), new byte[16], u16(WIDTH), u16(HEIGHT), u32(0x480000), u32(0x480000),
                u32(0), u16(1), new byte[32], u16(0x18), u16(0xFFFF), avcC));
        ByteArrayOutputStream sizes = new ByteArrayOutputStream();
        for (byte[] s : samples) sizes.writeBytes(u32(s.length));
        byte[] stbl = box("stbl", cat(full("stsd", 0, 0, cat(u32(1), avc1)),
                full("stts", 0, 0, cat(u32(1), u32(n), u32(TIMESCALE))),
                full("stss", 0, 0, cat(u32(1), u32(1))),
                full("stsc", 0, 0, cat(u32(1), u32(1), u32(n), u32(1))),
                full("stsz", 0, 0, cat(u32(0), u32(n), sizes.toByteArray())),
                full("stco", 0, 0, cat(u32(1), u32(dataOffset)))));
        byte[] trak = box("trak", cat(tkhd, box("mdia", cat(mdhd, hdlr, box("minf", cat(vmhd, dinf, stbl))))));
        return box("moov", cat(mvhd, trak));
    }

    private static byte[] box(String type, byte[] payload) { return cat(u32(payload.length + 8), ascii(type), payload); }
    private static byte[] full(String type, int version, int flags, byte[] payload) { return box(type, cat(u32((version << 24) | flags), payload)); }
    private static byte[] ascii(String s) { return s.getBytes(StandardCharsets.US_ASCII); }
    private static byte[] u16(int v) { return new byte[]{(byte) (v >> 8), (byte) v}; }
    private static byte[] u32(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }
    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    /** An RBSP bit writer: fixed-width fields and Exp-Golomb codes. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current, count;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) { out.write(current); current = 0; count = 0; }
            }
            return this;
        }
        Bits ue(int value) {
            int v = value + 1, len = 32 - Integer.numberOfLeadingZeros(v);
            return u(len - 1, 0).u(len, v);
        }
        Bits se(int value) { return ue(value <= 0 ? -2 * value : 2 * value - 1); }
        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }
        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
