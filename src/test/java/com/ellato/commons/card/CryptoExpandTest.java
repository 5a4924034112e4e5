package com.ellato.commons.card;

import static org.junit.Assert.assertEquals;

import com.ellato.commons.crypto.DesUtil;
import com.ellato.commons.crypto.TripleDesUtil;
import com.ellato.commons.util.BytesUtil;

import org.junit.Test;

/** The DES primitives and the PBOC MAC (MAC1/MAC2 of a card load) that the card jobs rest on. */
public class CryptoExpandTest {

    @Test
    public void desMatchesThePublishedVector() throws Exception {
        // The first argument is the key and the second the plaintext, the pairing under which this
        // well-known single-DES example gives 85E813540F0AB405.
        byte[] c = DesUtil.ecbEncrypt(BytesUtil.hexToBytes("133457799BBCDFF1"), BytesUtil.hexToBytes("0123456789ABCDEF"));
        assertEquals("85E813540F0AB405", BytesUtil.bytesToHex(c).toUpperCase());
    }

    @Test
    public void pbocMacPadsWith80AndEndsInTripleDes() throws Exception {
        // Padding adds 0x80 and then zeros up to a multiple of 8 bytes: these 24 bytes become 32
        // (80 plus seven 00).
        byte[] data = TripleDesUtil.append80(BytesUtil.hexToBytes("FFFFFFFFFFFFFF078069FFFFFFFFFFFF439CDDE3BE9A98C2"));
        assertEquals("FFFFFFFFFFFFFF078069FFFFFFFFFFFF439CDDE3BE9A98C28000000000000000", BytesUtil.bytesToHex(data).toUpperCase());
        // worked out with openssl: DES-CBC under K1 over the first blocks, then 3DES (K1K2K1) on the last
        byte[] mac = CryptoExpand.xorDesLast3DesEcb(data, BytesUtil.hexToBytes("404142434445464748494A4B4C4D4E4F"));
        // The 16-byte key supplies K1 and K2. The MAC is a single 8-byte block.
        assertEquals("DB8AB5F5A81A8270", BytesUtil.bytesToHex(mac).toUpperCase());
    }
}
