/*
 * Static builders for PBOC card command APDUs: each public method sets CLA, INS, P1 and P2 for one
 * command and passes its data and expected length to apdu, which lays out the bytes, with concat
 * joining multi-part data first. Nothing here talks to a card; the methods only return byte
 * arrays.
 */
package com.ellato.commons.card;

/**
 * 拼接指令APDU的工具类，基于PBOC电子钱包/电子存折标准
 */
public class PBOCCommand {

    private PBOCCommand() {
    }

    /**
     * Builds CLA INS P1 P2 [Lc data] [Le]: Lc and data are omitted when data is null or empty, and
     * Le is omitted when le is negative. Each int keeps only its low 8 bits, so data must be at
     * most 255 bytes. Example: getBalance((byte) 0x02) gives the five bytes 80 5C 00 02 04.
     */
    private static byte[] apdu(int cla, int ins, int p1, int p2, byte[] data, int le) {
        int lc = data == null ? 0 : data.length;
        byte[] apdu = new byte[4 + (lc > 0 ? 1 + lc : 0) + (le >= 0 ? 1 : 0)];
        apdu[0] = (byte) cla;
        apdu[1] = (byte) ins;
        apdu[2] = (byte) p1;
        apdu[3] = (byte) p2;
        int pos = 4;
        if (lc > 0) {
            apdu[pos++] = (byte) lc;
            System.arraycopy(data, 0, apdu, pos, lc);
            pos += lc;
        }
        if (le >= 0) {
            apdu[pos] = (byte) le;
        }
        return apdu;
    }

    /**
     * Sums the part lengths first so the result is allocated once; every part must be non-null.
     */
    private static byte[] concat(byte[]... parts) {
        int len = 0;
        for (byte[] p : parts) {
            len += p.length;
        }
        byte[] result = new byte[len];
        int pos = 0;
        for (byte[] p : parts) {
            System.arraycopy(p, 0, result, pos, p.length);
            pos += p.length;
        }
        return result;
    }

    /** 校验PIN：00 20 00 00 Lc PIN */
    public static byte[] verifyPin(byte[] pin) {
        // Le is -1, so the APDU ends with the PIN; a 3-byte PIN gives 00 20 00 00 03 followed by
        // the PIN, 8 bytes in all.
        return apdu(0x00, 0x20, 0x00, 0x00, pin, -1);
    }

    /** 取随机数：00 84 00 00 Le */
    public static byte[] getChallenge(int len) {
        return apdu(0x00, 0x84, 0x00, 0x00, null, len);
    }

    /** 取响应数据：00 C0 00 00 Le */
    public static byte[] getResponse(int len) {
        return apdu(0x00, 0xC0, 0x00, 0x00, null, len);
    }

    /** 读余额：80 5C 00 P2 04（P2=01电子存折，02电子钱包） */
    public static byte[] getBalance(byte p2) {
        return apdu(0x80, 0x5C, 0x00, p2, null, 0x04);
    }

    /** 圈存初始化：80 50 00 P2 0B 密钥索引(1)+金额(4)+终端号(6) 10 */
    public static byte[] initForLoad(byte p2, byte keyIndex, byte[] amount, byte[] terminalNo) {
        // The data is 1 + 4 + 6 = 11 bytes, the 0B in the comment, only when amount is 4 bytes and
        // terminalNo 6; Lc is taken from the real length either way.
        return apdu(0x80, 0x50, 0x00, p2, concat(new byte[]{keyIndex}, amount, terminalNo), 0x10);
    }

    /** 圈存：80 52 00 00 0B 日期时间(7)+MAC2(4) 04 */
    public static byte[] creditForLoad(byte[] tradeTime, byte[] mac2) {
        return apdu(0x80, 0x52, 0x00, 0x00, concat(tradeTime, mac2), 0x04);
    }

    /** 消费初始化：80 50 01 P2 0B 密钥索引(1)+金额(4)+终端号(6) 0F */
    public static byte[] initForPurchase(byte p2, byte keyIndex, byte[] amount, byte[] terminalNo) {
        return apdu(0x80, 0x50, 0x01, p2, concat(new byte[]{keyIndex}, amount, terminalNo), 0x0F);
    }

    /** 消费：80 54 01 00 0F 终端交易序号(4)+日期时间(7)+MAC1(4) 08 */
    public static byte[] debitForPurchase(byte[] terminalTransNo, byte[] tradeTime, byte[] mac1) {
        return apdu(0x80, 0x54, 0x01, 0x00, concat(terminalTransNo, tradeTime, mac1), 0x08);
    }

    /** 读记录：00 B2 记录号 (SFI<<3)|04 00 */
    public static byte[] readRecord(int sfi, int index) {
        // P2 carries the SFI in its top five bits and 04 for reading by record number; sfi 0x18
        // and index 1 give 00 B2 01 C4 00, where Le 00 is still written because only a negative le
        // drops it.
        return apdu(0x00, 0xB2, index, (sfi << 3) | 0x04, null, 0x00);
    }

    /** 读二进制：00 B0 80|SFI 偏移 Le */
    public static byte[] readBinary(byte sfi, int offset, int len) {
        // Bit 0x80 of P1 marks an SFI reference, so sfi 0x15 gives P1 0x95; offset must fit in one
        // byte.
        return apdu(0x00, 0xB0, 0x80 | sfi, offset, null, len);
    }

    /**
     * 更新二进制：00 D6 P1 P2 Lc DATA
     * @param useSfi true：P1=80|SFI，P2=偏移；false：P1P2=当前文件偏移
     */
    public static byte[] updateBinary(boolean useSfi, byte sfi, int offset, byte[] data) {
        // Without SFI the 15-bit offset is split across P1 and P2, and the 0x7F mask keeps P1's
        // top bit clear so it is not read as the SFI form; offset 0x0123 gives P1 01, P2 23.
        return useSfi ? apdu(0x00, 0xD6, 0x80 | sfi, offset, data, -1)
                : apdu(0x00, 0xD6, (offset >> 8) & 0x7F, offset, data, -1);
    }

    /**
     * 更新记录：00 DC 记录号 P2 Lc DATA
     * @param useSfi true：P2=(SFI<<3)|04；false：P2=04（当前文件）
     */
    public static byte[] updateRecord(boolean useSfi, byte sfi, int index, byte[] data) {
        return apdu(0x00, 0xDC, index, useSfi ? (sfi << 3) | 0x04 : 0x04, data, -1);
    }
}
