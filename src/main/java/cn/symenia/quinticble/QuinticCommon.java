/*
 * Byte helpers for frames and logs. unsignedByteToInt masks a byte to 0..255, stringToBytes parses
 * hex pairs, and bytesToString writes each byte as two uppercase hex digits.
 */
package cn.symenia.quinticble;

public class QuinticCommon
{
    public static int unsignedByteToInt(byte b)
    {
        return b & 0xFF;
    }

    /** "00A40400" -> {0x00, 0xA4, 0x04, 0x00}; spaces are ignored */
    public static byte[] stringToBytes(String hex)
    {
        hex = hex.replace(" ", "");
        // An odd digit count drops the last digit: "ABC" gives {0xAB}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return bytes;
    }

    public static String bytesToString(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        // A null array gives an empty string.
        if (bytes != null)
            for (byte b : bytes)
                sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
