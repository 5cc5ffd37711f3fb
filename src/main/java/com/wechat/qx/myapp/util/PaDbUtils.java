package com.wechat.qx.myapp.util;

/**
 * Byte helpers for reading SQLite pages by hand (see ParseFts5Db).
 */
public class PaDbUtils {

    /** Big-endian unsigned value of the first nBytes bytes. */
    public static int byteArrayToInt(byte[] bytes, int nBytes) {
        int value = 0;
        for (int i = 0; i < nBytes; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** Big-endian value of the first nBytes bytes. */
    public static long byteArrayToLong(byte[] bytes, int nBytes) {
        long value = 0;
        for (int i = 0; i < nBytes; i++) {
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }

    /** len bytes of src starting at from. */
    public static byte[] arraycopy(byte[] src, int from, int len) {
        byte[] dest = new byte[len];
        System.arraycopy(src, from, dest, 0, len);
        return dest;
    }

    /**
     * SQLite varint at the start of bytes (up to 9 bytes: 7 bits from each of the first eight while
     * the high bit is set, all 8 bits of a ninth). Returns {bytes read, value}.
     */
    public static int[] sqliteGetVarint(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 7) | (bytes[i] & 0x7f);
            if ((bytes[i] & 0x80) == 0) {
                return new int[]{i + 1, (int) value};
            }
        }
        value = (value << 8) | (bytes[8] & 0xff);
        return new int[]{9, (int) value};
    }

    /** The 9 bytes from index on (zero-filled past the end), enough for any varint. */
    public static byte[] GetVarintByte(byte[] data, int index) {
        return ParseFts5Db.GetVarintByte(data, index);
    }

    /** Byte length of a value of the given record serial type. */
    public static int getLen(int serialType) {
        if (serialType >= 12) {
            // blob (even) or text (odd)
            return (serialType - 12) / 2;
        }
        switch (serialType) {
            case 1:
            case 2:
            case 3:
            case 4:
                return serialType;
            case 5:
                return 6;
            case 6:
            case 7:
                return 8;
            default:
                // NULL, the constants 0 and 1, and the reserved 10 and 11 take no bytes
                return 0;
        }
    }

    /** True when the text decoded badly: replacement characters or control characters. */
    public static boolean isMessyCode(String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\uFFFD' || (Character.isISOControl(c) && !Character.isWhitespace(c))) {
                return true;
            }
        }
        return false;
    }
}
