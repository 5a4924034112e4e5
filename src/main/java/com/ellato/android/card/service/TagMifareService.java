/*
 * Reads and decrements a balance held on a MIFARE Classic tag. Each balance operation first
 * authenticates sector 2 with the caller's key A and then works on block 1 of that sector. That
 * block is absolute block 9, since sectorToBlock(2) returns 8. The read and write helpers turn a
 * sector number plus an in-sector offset into an absolute block number through sectorToBlock.
 */
package com.ellato.android.card.service;

import android.nfc.Tag;
import android.nfc.tech.MifareClassic;

import com.ellato.android.card.CardInterface_NFC_M1;
import com.ellato.android.util.LogHelper;
import com.ellato.commons.util.ArrayUtil;
import com.ellato.commons.util.BytesUtil;

import java.io.IOException;

/**
 * M1卡服务
 */
public class TagMifareService extends BaseService {

	private static final long serialVersionUID = -714563298456213581L;

	public static final String TAG = TagMifareService.class.getSimpleName();
    
	private Tag tag;
	private MifareClassic m1Tag;
	
	public TagMifareService(Tag tag)
    {
		this.tag = tag;
		m1Tag  = MifareClassic.get(tag);
		this.cardInterface = new CardInterface_NFC_M1(m1Tag);		
    }

	/**
	 * 获取M1标签
	 */
	public MifareClassic getNfcTag() {
		return m1Tag;
	}

	/**
	 * 设置M1标签
	 * @param nfcTag
	 */
	public void setNfcTag(MifareClassic nfcTag) {
		this.m1Tag = nfcTag;
	}
	/**
	 * 获取余额
	 * @return 余额
	 * @throws IOException
	 */
	public byte[] getBalance(final byte[] keyA) throws IOException {
		int sectorIndex =2,blockIndex =1;
		
		boolean auth = this.authenticateSectorWithKeyA(sectorIndex, keyA);
		if(auth == false){
			// Inside this branch auth is always false, so the message always ends with the
			// authentication-failure text.
			throw new IOException("读取余额数据异常:"+((auth==true)?"":"块认证失败！"));
		}
		byte[] data = this.readBlock(sectorIndex, blockIndex);
		byte[] data1 = new byte[4];
		// Only the first four bytes of the 16-byte block are kept, and they pass through
		// ArrayUtil.invert before being returned.
		System.arraycopy(data, 0, data1, 0, data1.length);
		data1 = ArrayUtil.invert(data1);
		return data1;
	}
	
	public void decrement(final byte[] keyA,int val) throws IOException {
		int sectorIndex =2, valBlock=9;
		boolean auth = this.authenticateSectorWithKeyA(sectorIndex, keyA);
		if(auth == false){
			throw new IOException("减值异常:"+((auth==true)?"":" 块认证失败！"));
		}
		// decrement changes the value only in the card's internal register. transfer then writes
		// that value back to block 9; without it, the stored balance stays the same.
		m1Tag.decrement(valBlock,val);
		m1Tag.transfer(valBlock);
	}
	
	public boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) throws IOException{
		return m1Tag.authenticateSectorWithKeyA(sectorIndex,key);
	}
	
	public byte[] readBlock(int sectorIndex,int blockIndex) throws IOException{
		// blockIndex is an offset inside the sector; for example, sector 2 with offset 1 gives
		// absolute block 8 + 1 = 9.
		int bIndex = m1Tag.sectorToBlock(sectorIndex);
		byte[] rev = m1Tag.readBlock(bIndex+blockIndex);
		return rev;
	}
	
	public byte[] readBlock(int bIndex) throws IOException{
		byte[] rev = m1Tag.readBlock(bIndex);
		return rev;
	}
	
	
	private byte[] writeBlock(int sectorIndex,int blockIndex,byte[] data)throws IOException{
		int bIndex = m1Tag.sectorToBlock(sectorIndex);
		int bIndex1 = bIndex+blockIndex;
		this.writeBlock(bIndex1,data);
		return data; 
	}
	
	private void writeBlock(int bIndex,byte[] data)throws IOException{
		LogHelper.d(TAG, bIndex+"----写扇区----",data);
		m1Tag.writeBlock(bIndex, data);
		LogHelper.d(TAG, bIndex+"----写扇区---完-");
	}
	
	private int parseBalance(byte[] b) {
		byte[] b1 = new byte[4];
		System.arraycopy(b, 0, b1, 0, b1.length);
		b1 = ArrayUtil.invert(b1);
		// The hex text of the inverted four bytes is read in base 16; for example, 00 00 01 F4
		// gives 500.
		return Integer.parseInt(BytesUtil.bytesToHex(b1), 16);
	}
}
