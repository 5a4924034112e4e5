/*
 * Holds one command and its payload. toBytes writes them into a new array: the command byte, the
 * payload length as two big-endian bytes, then the payload.
 */
package cn.symenia.quinticble;

/**
 * A command frame for the ring (see BleConstants).
 */
public class InitCommand
{
    private final byte command;
    private final byte[] payload;

    public InitCommand(byte command)
    {
        this(command, new byte[0]);
    }

    public InitCommand(byte command, byte[] payload)
    {
        this.command = command;
        this.payload = payload;
    }

    public byte getCommand()
    {
        return command;
    }

    public byte[] toBytes()
    {
        byte[] frame = new byte[BleConstants.HEADER_LENGTH + payload.length];
        frame[0] = command;
        // High byte, then low byte: a 300-byte payload gives 0x01 and 0x2C. Only the low 16 bits
        // of the length fit.
        frame[1] = (byte) (payload.length >> 8);
        frame[2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, BleConstants.HEADER_LENGTH, payload.length);
        return frame;
    }
}
