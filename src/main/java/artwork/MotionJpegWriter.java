/*
 * Collects JPEG frames in memory and, on writeTo, wraps them in a QuickTime movie: an ftyp box,
 * one mdat box holding every frame back to back, then a moov box describing them. Each frame is
 * one sample lasting one tick at a timescale of fps, so frame i shows at i/fps seconds. All frames
 * form one chunk whose offset comes from the ftyp length, so the three boxes must be written in
 * exactly this order.
 */
package artwork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Writes a video whose frames are JPEG pictures: an MP4/QuickTime file (ftyp "qt  ", one video
 * track, sample format "jpeg", motion JPEG). It needs no video encoder, which a plain JVM lacks.
 */
final class MotionJpegWriter {
    private final int width;
    private final int height;
    private final int fps;
    /**
     * Frame bytes in the order addFrame received them; sizes holds each frame's length at the same
     * index, which is how the stsz table marks frame boundaries inside this stream.
     */
    private final ByteArrayOutputStream frames = new ByteArrayOutputStream();
    private final ArrayList<Integer> sizes = new ArrayList<>();

    MotionJpegWriter(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    void addFrame(byte[] jpeg) {
        frames.write(jpeg, 0, jpeg.length);
        sizes.add(jpeg.length);
    }

    void writeTo(File file) throws IOException {
        byte[] ftyp = box("ftyp", text("qt  "), ints(0x200), text("qt  "));
        int count = sizes.size();
        // stsz body: version and flags, a common sample size of 0 so that per-frame sizes follow,
        // the count, then one size per frame; for two frames of 1000 and 1200 bytes it is
        // 0,0,2,1000,1200.
        int[] table = new int[3 + count];
        table[2] = count;
        for (int i = 0; i < count; i++) {
            table[3 + i] = sizes.get(i);
        }
        byte[] identity = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        // The only chunk starts right after ftyp and the 8-byte mdat header: the 20-byte ftyp
        // built above puts the first frame at byte 28.
        byte[] stbl = box("stbl",
                box("stsd", ints(0, 1), box("jpeg", new byte[6], shorts(1, 0, 0), ints(0, 0, 0),
                        shorts(width, height), ints(0x480000, 0x480000, 0), shorts(1), new byte[32],
                        shorts(24, -1))),
                box("stts", ints(0, 1, count, 1)),
                box("stsc", ints(0, 1, 1, count, 1)),
                box("stsz", ints(table)),
                box("stco", ints(0, 1, ftyp.length + 8)));
        byte[] minf = box("minf", box("vmhd", ints(1), shorts(0, 0, 0, 0)),
                box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
        // Media duration is count ticks at timescale fps, so 90 frames at 30 fps last 3 seconds.
        byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, fps, count), shorts(0x55C4, 0)),
                box("hdlr", ints(0, 0), text("vide"), ints(0, 0, 0), "VideoHandler\0".getBytes(StandardCharsets.US_ASCII)),
                minf);
        byte[] trak = box("trak", box("tkhd", ints(3, 0, 0, 1, 0, count, 0, 0), shorts(0, 0, 0, 0), identity,
                ints(width << 16, height << 16)), mdia);
        byte[] moov = box("moov", box("mvhd", ints(0, 0, 0, fps, count, 0x10000), shorts(0x100, 0), ints(0, 0),
                identity, new byte[24], ints(2)), trak);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            // The mdat size counts its own 8-byte header along with the frame bytes.
            out.write(ints(frames.size() + 8));
            out.write(text("mdat"));
            frames.writeTo(out);
            out.write(moov);
        }
    }

    /**
     * A box is a 4-byte big-endian total size that includes the 8-byte header, the 4-character
     * type, then the parts joined in order; box("url ", ints(1)) is 12 bytes.
     */
    private static byte[] box(String type, byte[]... parts) {
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.putInt(size).put(text(type));
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    private static byte[] text(String value) {
        return value.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] shorts(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2);
        for (int value : values) {
            buffer.putShort((short) value);
        }
        return buffer.array();
    }
}
