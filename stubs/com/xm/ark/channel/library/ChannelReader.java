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
 * 替身（STAND-IN）：渠道读取器（自行编写）：读取已安装 APK 打包时写入的渠道。打包工具把带 "channel" 字段的
 * JSON 对象作为 ID 为 0x71777777 的 ID-值对写入 APK 签名块，该块紧挨在 zip 中央目录之前（v2 签名不覆盖这个块）。
 */
public final class ChannelReader {
    private static final int CHANNEL_ID = 0x71777777;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "，小端序
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    /** 渠道；APK 中没有渠道或文件不是已签名的 APK 时返回 null */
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

    // 签名块：大小（8 字节，不含自身）、ID-值对、再次大小、魔数（16 字节）；其后是中央目录
    private static ByteBuffer readSigningBlockPairs(RandomAccessFile file) throws IOException {
        int tailLength = (int) Math.min(file.length(), 22 + 0xFFFF); // 中央目录结束记录及其注释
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
