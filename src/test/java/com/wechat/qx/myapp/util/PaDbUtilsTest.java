/*
 * Plain JUnit tests, without Robolectric, of the byte-level helpers that read SQLite pages. They
 * cover decoding of varints and serial-type lengths, big-endian unsigned numbers, and parsing a
 * deleted FTS meta record from a free block into ParseFts5Db's static maps.
 */
package com.wechat.qx.myapp.util;

import static org.junit.Assert.*;

import com.wechat.qx.myapp.model.bean.MetaItem;

import org.junit.Test;

public class PaDbUtilsTest {

    /**
     * Pads to nine bytes, the longest varint, with zeros after the given ones. The result is
     * {bytes read, value}.
     */
    private static int[] varint(int... b) {
        byte[] bytes = new byte[9];
        for (int i = 0; i < b.length; i++) {
            bytes[i] = (byte) b[i];
        }
        return PaDbUtils.sqliteGetVarint(bytes);
    }

    @Test
    public void varint_sevenBitsPerByteWhileTheHighBitIsSet_allEightOfTheNinth() {
        // 0x00 has its high bit clear, so reading stops after one byte and the 0xff is ignored.
        assertArrayEquals(new int[]{1, 0}, varint(0x00, 0xff));
        assertArrayEquals(new int[]{1, 127}, varint(0x7f));
        // 0x81 gives 1 shifted 7 bits, and 0x00 adds 0, so 2 bytes give 128. Likewise 0xff,0x7f
        // gives 127 * 128 + 127 = 16383.
        assertArrayEquals(new int[]{2, 128}, varint(0x81, 0x00));
        assertArrayEquals(new int[]{2, 16383}, varint(0xff, 0x7f));
        assertArrayEquals(new int[]{3, 16384}, varint(0x81, 0x80, 0x00));
        // Eight 0x80 bytes add only zero bits, and the ninth adds all 8 bits: 0xff gives 255. With
        // 0x81 as the eighth byte, 1 << 8 | 0xff gives 0x1ff.
        assertArrayEquals(new int[]{9, 255}, varint(0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0xff));
        assertArrayEquals(new int[]{9, 0x1ff}, varint(0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x81, 0xff));
    }

    @Test
    public void serialTypeLengths() {
        // {serial type, bytes}: NULL, ints of 1-4, 6 and 8 bytes, float, the constants 0 and 1, reserved, blob/text
        int[][] cases = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {4, 4}, {5, 6}, {6, 8}, {7, 8}, {8, 0}, {9, 0},
                {10, 0}, {11, 0}, {12, 0}, {13, 0}, {14, 1}, {15, 1}, {126, 57}, {127, 57}};
        for (int[] c : cases) {
            assertEquals("serial type " + c[0], c[1], PaDbUtils.getLen(c[0]));
        }
    }

    @Test
    public void deletedMetaRecordAtTheStartOfAFreeBlock_isRead() throws Exception {
        // header serial types: type (3 bytes), subtype (1), entity_id (1), aux_index (6 chars), timestamp (6), int 0, talker (6)
        byte[] block = new byte[34];
        // After the seven serial types the body begins. The bytes 1,0,0 give type 65536, then
        // subtype 2 and entity_id 101. Type 25 means (25 - 13) / 2 = 6 text bytes, so the strings
        // sit at 12 and 24 with the timestamp between them.
        byte[] head = {3, 1, 1, 25, 5, 8, 25, 1, 0, 0, 2, 101};
        System.arraycopy(head, 0, block, 0, head.length);
        System.arraycopy("wxid_a".getBytes(), 0, block, 12, 6);
        System.arraycopy(new byte[]{0x01, (byte) 0x8b, (byte) 0xcf, (byte) 0xe5, 0x68, 0x00}, 0, block, 18, 6);
        System.arraycopy("wxid_b".getBytes(), 0, block, 24, 6);
        // Both maps are static and keep entries from earlier parses.
        ParseFts5Db.RecordList.clear();
        ParseFts5Db.metaMap.clear();
        ParseFts5Db.parseDelRecord(block, 4);
        MetaItem meta = ParseFts5Db.metaMap.get(5);
        assertEquals(101, meta.entity_id);
        assertEquals("wxid_a", meta.aux_index);
        // The six big-endian bytes at offset 18 give 1700000000000, the same value checked in
        // bigEndian_unsigned.
        assertEquals(1700000000000L, meta.timestamp);
        assertEquals("wxid_b", meta.talker);
    }

    @Test
    public void bigEndian_unsigned() {
        assertEquals(4096, PaDbUtils.byteArrayToInt(new byte[]{0x10, 0x00}, 2));
        // Bytes are read unsigned: 0xff, 0xfe gives 255 * 256 + 254 = 65534, not a negative
        // number.
        assertEquals(65534, PaDbUtils.byteArrayToInt(new byte[]{(byte) 0xff, (byte) 0xfe}, 2));
        assertEquals(1700000000000L, PaDbUtils.byteArrayToLong(new byte[]{0x01, (byte) 0x8b, (byte) 0xcf, (byte) 0xe5, 0x68, 0x00}, 6));
    }
}
