package com.xm.ark.channel.library;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's channel reader (own code): reads the channel the installed APK was packed for. The
 * packer stores a JSON object with a "channel" field as the value of one ID-value pair, ID 0x71777777, in the APK
 * Signing Block, which lies just before the zip's central directory (a v2 signature does not cover that block).
 */
public final class ChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig " little-endian
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /** The channel, or null when the APK holds none or the file is not a signed APK. */
    public static String getChannel(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        if (path == null) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            ByteBuffer pairs = readSigningBlockPairs(file);
            while (pairs != null && pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length - 4 > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (IOException | JSONException e) {
            return null;
        }
        return null;
    }

    // Block: size (8 bytes, not counting itself), ID-value pairs, size again, magic (16 bytes); then the central directory.
    private static ByteBuffer readSigningBlockPairs(RandomAccessFile file) throws IOException {
        int tailLength = (int) Math.min(file.length(), 22 + 0xFFFF); // end-of-central-directory record and its comment
        ByteBuffer tail = read(file, file.length() - tailLength, tailLength);
        for (int i = tailLength - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                long directoryOffset = tail.getInt(i + 16) & 0xFFFFFFFFL;
                if (directoryOffset < 32) {
                    return null;
                }
                ByteBuffer footer = read(file, directoryOffset - 24, 24);
                long size = footer.getLong(0);
                if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI || size < 24 || size > directoryOffset - 8) {
                    return null;
                }
                return read(file, directoryOffset - size, (int) (size - 24));
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
