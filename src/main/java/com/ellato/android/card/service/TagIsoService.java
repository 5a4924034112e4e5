/*
 * Wraps an NFC tag's IsoDep technology as a PBOC card service by handing it to
 * CardInterface_NFC_ISO as the inherited cardInterface. It also exposes the tag's historical bytes
 * and its NFC-A SAK.
 */
package com.ellato.android.card.service;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;

import com.ellato.android.card.CardInterface_NFC_ISO;

/**
 * IsoDep卡服务
 */
public class TagIsoService extends PbocService {

	private static final long serialVersionUID = -87651326589321741L;

	public static final String TAG = TagIsoService.class.getSimpleName();
    
	private Tag tag;
	
	private android.nfc.tech.IsoDep isoTag;
	
	public TagIsoService(Tag tag)
    {
		this.tag = tag;
		
		isoTag  = IsoDep.get(tag);
		
		this.cardInterface = new CardInterface_NFC_ISO(isoTag);		
    }

	/**
	 * 获取IsoDep标签
	 */
	public android.nfc.tech.IsoDep getIsoTag() {
		
		return isoTag;
	}
	
	/**
	 * 获取历史字节
	 * @return 历史数据
	 */
    public byte[] getHistoricalBytes()
    {
    	return isoTag.getHistoricalBytes();
    }
    
    /**
     * 获取NFC-A的SAK
     * @return SAK
     */
    public short getSak()
    {
    	// The tag must also support NFC-A, because NfcA.get returns null otherwise.
    	NfcA nfcA = NfcA.get(tag);
        return nfcA.getSak();
    }
}
