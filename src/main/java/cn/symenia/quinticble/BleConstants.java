package cn.symenia.quinticble;

import java.util.UUID;

/**
 * Ring protocol. A frame is: command (1 byte), payload length (2 bytes, big-endian), payload; it is written to the
 * write characteristic in pieces of at most MAX_PACKET bytes. The ring answers with a frame of the same command,
 * or of command | ERROR_FLAG with a one-byte error code.
 */
public class BleConstants
{
    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final int MAX_PACKET = 20;
    public static final int HEADER_LENGTH = 3;
    public static final int ERROR_FLAG = 0x80;

    /** payload: product id (2), firmware version (1), protocol version (1), serial (ASCII) */
    public static final byte DEVICE_INFO = 0x01;
    public static final byte FLASH_LED = 0x02;

    /** card commands of the standard firmware: power on (answers the ATR), power off, APDU */
    public static final byte CARD_POWER_ON = 0x10;
    public static final byte CARD_POWER_OFF = 0x11;
    public static final byte CARD_APDU = 0x12;

    /** card commands of the alternate firmware (products 112 to 117) */
    public static final byte ALT_CARD_POWER_ON = 0x20;
    public static final byte ALT_CARD_POWER_OFF = 0x21;
    public static final byte ALT_CARD_APDU = 0x22;
}
