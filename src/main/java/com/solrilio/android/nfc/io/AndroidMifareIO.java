/*
 * Maps the MifareIO operations onto android.nfc.tech.MifareClassic. Every card access first goes
 * through auth, which connects if needed and authenticates the sector holding the target block.
 * auth turns a refused key or an IO error into RFCSmartCardException, while read or write IO
 * errors after authentication return false instead. Value blocks are encoded little-endian by
 * setBalance and decoded by valueOf. Operations that change keys or access rights all go through
 * writeTrailer, which puts key A, four access bytes and key B into the sector's last block.
 */
package com.solrilio.android.nfc.io;

import android.nfc.tech.MifareClassic;

import com.zallerix.rfcepayment.util.exception.RFCSmartCardException;
import com.zallerix.rfcepayment.util.io.mifare.MifareIO;

import java.io.IOException;
import java.util.Arrays;

/**
 * Mifare Classic IO over android.nfc.tech.MifareClassic. Blocks are absolute block numbers; keys are 6 bytes.
 * Value blocks hold a little-endian int (value, ~value, value, address bytes).
 */
class AndroidMifareIO implements MifareIO {

    /**
     * Android's default key, used when resetting keys and as the first attempt in changeSectorKey.
     */
    private static final byte[] DEFAULT_KEY = MifareClassic.KEY_DEFAULT;

    private final MifareClassic mifare;

    AndroidMifareIO(MifareClassic mifare) {
        this.mifare = mifare;
    }

    /**
     * Must run before any access to block. The sector comes from blockToSector, and any keyType
     * other than KEYBTYPE uses key A.
     */
    private void auth(int block, byte[] key, int keyType) throws RFCSmartCardException {
        try {
            if (!mifare.isConnected()) {
                mifare.connect();
            }
            int sector = mifare.blockToSector(block);
            boolean ok = keyType == KEYBTYPE ? mifare.authenticateSectorWithKeyB(sector, key)
                    : mifare.authenticateSectorWithKeyA(sector, key);
            if (!ok) {
                throw new RFCSmartCardException("authentication failed, block " + block, (short) 0x6982);
            }
        } catch (IOException e) {
            throw new RFCSmartCardException(e.getMessage(), (short) 0x6F00);
        }
    }

    /**
     * Little-endian from the first four bytes; e.g. {0x10, 0x27, 0x00, 0x00} gives 0x2710 = 10000.
     * An array shorter than four bytes throws.
     */
    private static int valueOf(byte[] v) {
        return (v[0] & 0xFF) | (v[1] & 0xFF) << 8 | (v[2] & 0xFF) << 16 | (v[3] & 0xFF) << 24;
    }

    private int blockOf(int sector, int block) {
        // Converts a sector-relative block to an absolute one: on a 1K card sector 2 starts at
        // block 8, so block 1 becomes 9.
        return mifare.sectorToBlock(sector) + block;
    }

    @Override
    public byte[] getUID() throws RFCSmartCardException {
        return mifare.getTag().getId();
    }

    @Override
    public boolean increment(int sector, int block, byte[] value, byte[] key) throws RFCSmartCardException {
        int b = blockOf(sector, block);
        // Value operations always authenticate with key A.
        auth(b, key, KEYATYPE);
        try {
            mifare.increment(b, valueOf(value));
            // transfer writes the card's computed result back into the same block; without it the
            // block is not changed.
            mifare.transfer(b);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean decrement(int sector, int block, byte[] value, byte[] key) throws RFCSmartCardException {
        int b = blockOf(sector, block);
        auth(b, key, KEYATYPE);
        try {
            mifare.decrement(b, valueOf(value));
            mifare.transfer(b);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean setBalance(int sector, int block, byte[] value, byte[] key) throws RFCSmartCardException {
        int v = valueOf(value);
        int b = blockOf(sector, block);
        // Standard MIFARE value-block layout: value, inverted value, value, then the block address
        // twice alternating with its inverse. For 10000 in block 9 this gives 10 27 00 00 EF D8 FF
        // FF 10 27 00 00 09 F6 09 F6.
        byte[] data = new byte[16];
        for (int i = 0; i < 4; i++) {
            data[i] = data[8 + i] = (byte) (v >> (8 * i));
            data[4 + i] = (byte) ~data[i];
        }
        data[12] = data[14] = (byte) b;
        data[13] = data[15] = (byte) ~b;
        // Written with key A through the four-argument write.
        return write(b, data, key, null);
    }

    @Override
    public int readBalance(int block, byte[] key, byte[] uid) throws RFCSmartCardException {
        byte[] data = new byte[16];
        // data holds one 16-byte block; only its first four bytes are decoded.
        if (!read(block, key, KEYATYPE, data, uid)) {
            throw new RFCSmartCardException("read balance failed", (short) 0x6F00);
        }
        return valueOf(data);
    }

    @Override
    public boolean read(int block, byte[] key, int keyType, byte[] data, byte[] uid) throws RFCSmartCardException {
        return read(block, 1, key, keyType, data, uid);
    }

    @Override
    public boolean read(int block, int blockCount, byte[] key, int keyType, byte[] data, byte[] uid)
            throws RFCSmartCardException {
        try {
            for (int i = 0; i < blockCount; i++) {
                // Authenticates once per sector. Reading blocks 6–8 on a 1K card authenticates at
                // 6 and again at 8, where sector 2 begins.
                if (i == 0 || mifare.blockToSector(block + i) != mifare.blockToSector(block + i - 1)) {
                    auth(block + i, key, keyType);
                }
                // data must hold 16 × blockCount bytes; block i lands at offset 16·i.
                System.arraycopy(mifare.readBlock(block + i), 0, data, 16 * i, 16);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean write(int block, byte[] data, int keyType, byte[] key, byte[] uid) throws RFCSmartCardException {
        auth(block, key, keyType);
        try {
            // copyOf pads short data with zeros or drops bytes past 16, so exactly one block is
            // written.
            mifare.writeBlock(block, Arrays.copyOf(data, 16));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean write(int block, byte[] data, byte[] key, byte[] uid) throws RFCSmartCardException {
        return write(block, data, KEYATYPE, key, uid);
    }

    /** Writes the sector trailer: key A, access bits, key B. */
    private boolean writeTrailer(int sector, byte[] authKey, int authType, byte[] keyA, byte[] access, byte[] keyB)
            throws RFCSmartCardException {
        byte[] trailer = new byte[16];
        // Layout: key A in bytes 0–5, access bytes 6–9, key B in bytes 10–15.
        System.arraycopy(keyA, 0, trailer, 0, 6);
        System.arraycopy(access, 0, trailer, 6, 4);
        System.arraycopy(keyB, 0, trailer, 10, 6);
        // The trailer is the sector's last block: block 11 for sector 2 on a 1K card, or the 16th
        // block of sectors 32 and up on a 4K card.
        return write(blockOf(sector, mifare.getBlockCountInSector(sector) - 1), trailer, authType, authKey, null);
    }

    @Override
    public boolean uninitCardSector1(int sector, byte[] accessItems, byte[] oldKeyA, byte[] oldKeyB, byte[] uid)
            throws RFCSmartCardException {
        // Authenticates with the old key B and resets both keys to the default while writing the
        // given access bytes.
        return writeTrailer(sector, oldKeyB, KEYBTYPE, DEFAULT_KEY, accessItems, DEFAULT_KEY);
    }

    @Override
    public boolean uninitCardSector0(int sector, byte[] accessItems, byte[] oldKeyA, byte[] oldKeyB, byte[] uid)
            throws RFCSmartCardException {
        // Performs the same reset, authenticated with the old key A.
        return writeTrailer(sector, oldKeyA, KEYATYPE, DEFAULT_KEY, accessItems, DEFAULT_KEY);
    }

    @Override
    public boolean changeSectorKey(int sector, byte keyType, byte[] newKeyA, byte[] users_accessItems, byte[] newKeyB,
            byte[] uid) throws RFCSmartCardException {
        // The second attempt uses the new key of the chosen type, so this also succeeds on a
        // sector that already carries the new keys.
        byte[] oldKey = keyType == KEYBTYPE ? newKeyB : newKeyA;
        try {
            // The first attempt assumes a fresh sector that still has the default key.
            if (writeTrailer(sector, DEFAULT_KEY, keyType, newKeyA, users_accessItems, newKeyB)) {
                return true;
            }
        } catch (RFCSmartCardException e) {
            // default key not accepted; try the current key below
        }
        return writeTrailer(sector, oldKey, keyType, newKeyA, users_accessItems, newKeyB);
    }

    @Override
    public boolean setBlockMode(int sector, byte mode, byte[] keyA, byte[] uid) throws RFCSmartCardException {
        // access bits (C1 C2 C3 for the three data blocks) per mode; trailer keeps key A write/read rights
        int c;
        switch (mode) {
            case DATA_MODE_ABRBW: c = 0x4; break;      // 100: read A|B, write B
            case DATA_MODE_BRBW: c = 0x3; break;       // 011: read B, write B
            case DATA_MODE_ABRNOW: c = 0x2; break;     // 010: read A|B, no write
            case DATA_MODE_BRNOW: c = 0x5; break;      // 101: read B, no write
            case VALUE_MODE_B: c = 0x6; break;         // 110: value block, increment B
            case VALUE_MODE_NO_INCREMENT_AB_DECREMENT: c = 0x1; break; // 001: decrement only
            default: c = 0x0;                          // 000: everything with A|B
        }
        // Each bit of the 3-bit code is copied into bits 0–2 of C1, C2 or C3, one bit per data
        // block. For example, code 0x4 gives c1 = 0111, c2 = 0000 and c3 = 0000 before the trailer
        // bit is added.
        int c1 = 0, c2 = 0, c3 = 0;
        for (int i = 0; i < 3; i++) {
            c1 |= ((c >> 2) & 1) << i;
            c2 |= ((c >> 1) & 1) << i;
            c3 |= (c & 1) << i;
        }
        c3 |= 1 << 3; // trailer: 001, key A writes keys and access bits
        byte[] access = new byte[4];
        // Each nibble appears once plainly and once inverted across the three bytes. For code 0x4
        // (c1 = 0111, c2 = 0000, c3 = 1000) the result is F8 77 80.
        access[0] = (byte) ((~c2 & 0xF) << 4 | (~c1 & 0xF));
        access[1] = (byte) (c1 << 4 | (~c3 & 0xF));
        access[2] = (byte) (c3 << 4 | c2);
        access[3] = 0x69;
        // Authenticates with key A, keeps key A unchanged, and sets key B to the default.
        return writeTrailer(sector, keyA, KEYATYPE, keyA, access, DEFAULT_KEY);
    }
}
