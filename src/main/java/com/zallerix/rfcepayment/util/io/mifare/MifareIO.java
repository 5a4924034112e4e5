/*
 * Declares the operations a MIFARE card backend must offer: reading the card UID, reading and
 * writing blocks, value operations (increment, decrement, set and read balance), and resetting
 * sectors, changing sector keys and setting block modes. Each method declares
 * RFCSmartCardException, and most return a boolean outcome and take a key plus the card UID. The
 * byte constants, implicitly public static final as interface fields, are the codes callers pass
 * for key types and modes.
 */
package com.zallerix.rfcepayment.util.io.mifare;

import com.zallerix.rfcepayment.util.exception.RFCSmartCardException;

public interface MifareIO {

	/**
	 *  Key types and key access codes:
	 */
	public final static byte KEYA_W                        = (byte)0x20;
	public final static byte KEYB_W                        = (byte)0x21;
	public final static byte KEY_NEVER_DO                        = (byte)0x22;
	/**
	 * A byte code passed where an int keyType is expected widens without sign change, so 0x60
	 * arrives as 96. changeSectorKey takes its keyType as a byte directly.
	 */
	public final static byte KEYATYPE                         = (byte)0x60;
	public final static byte KEYBTYPE                         = (byte)0x61;
	public final static byte NOTHING_DO					= (byte)0x48;   
	
	/**
	 *  These are the values of which are the available for the key of 
	 * operation the block can be set.
	 */
	public final static byte RESTORE_MODE                         = (byte)0x10;
	public final static byte TRANSFER_MODE                        = (byte)0x11;
	public final static byte DATA_MODE_ABRABW                        = (byte)0x17;
	public final static byte DATA_MODE_ABRBW                         = (byte)0x16;
	public final static byte DATA_MODE_BRBW                         = (byte)0x15;
	public final static byte VALUE_MODE_B                      = (byte)0x13;
	public final static byte VALUE_MODE_NO_INCREMENT_AB_DECREMENT      = (byte)0x14;
	public final static byte DATA_MODE_ABRNOW             = (byte)0x18;
	public final static byte DATA_MODE_BRNOW                 = (byte)0x19;
	public final static byte ALL_MODE_AB					= (byte)0x12;
	/**
	 * Zero sits apart from every other mode code, which all lie between 0x10 and 0x19.
	 */
	public final static byte DEFAULT_MODE					= (byte)0x00;   		//default mode
	

    public byte[] getUID() throws RFCSmartCardException ;

    /**
     * The value operations address a sector plus block and take no UID, while readBalance, read
     * and write address a block alone and also take the UID.
     */
    public boolean increment(int sector, int block, byte[] value, byte[] key) throws RFCSmartCardException ;

    public boolean decrement(int sector, int block, byte[] value, byte[] key) throws RFCSmartCardException ;

    public boolean setBalance(int sector, int block, byte[] value, byte[] key) throws RFCSmartCardException ;

    public int readBalance(int block, byte[] key, byte[] uid) throws RFCSmartCardException ;

    public boolean read(int block, byte[] key, int keyType, byte[] data, byte[] uid) throws RFCSmartCardException ;

    /**
     * Differs from the single-block read only by the added blockCount.
     */
    public boolean read(int block, int blockCount, byte[] key, int keyType, byte[] data, byte[] uid) throws RFCSmartCardException ;

    public boolean write(int block, byte[] data, int keyType, byte[] key, byte[] uid) throws RFCSmartCardException ;

    /**
     * Differs from the other write only in taking no keyType.
     */
    public boolean write(int block, byte[] data, byte[] key, byte[] uid) throws RFCSmartCardException ;

    public boolean uninitCardSector1(int sector, byte[] accessItems, byte[] oldKeyA, byte[] oldKeyB, byte[] uid) throws RFCSmartCardException ;

    public boolean uninitCardSector0(int sector, byte[] accessItems, byte[] oldKeyA, byte[] oldKeyB, byte[] uid) throws RFCSmartCardException ;

    public boolean changeSectorKey(
            int sector,
            byte keyType,
            byte[] newKeyA,
            byte[] users_accessItems,
            byte[] newKeyB,
            byte[] uid) throws RFCSmartCardException ;

    /**
     * mode is a byte, the same type as the mode constants, and only key A is taken.
     */
    public boolean setBlockMode(int sector, byte mode, byte[] keyA, byte[] uid) throws RFCSmartCardException ;

}
