package com.ellato.commons.card;

import com.ellato.commons.crypto.DesUtil;
import com.ellato.commons.crypto.TripleDesUtil;
import com.ellato.commons.util.BytesUtil;

import java.security.GeneralSecurityException;

/**
 * 加密扩展工具类<br>
 * <ul>
 * <li> 异或计算
 * <li> 密钥强化
 * </ul>
 * 
 */
public class CryptoExpand {
	
	private CryptoExpand(){
		throw new UnsupportedOperationException("cannot be instantiated");
	}
	
	/**
     * 异或运算
     * @param src - data that is used in the XOR operation
     * @param srcPos - source offset within src buffer
     * @param mask - data that is used in the XOR operation
     * @param maskPos - offset within mask buffer
     * @param length - the length of byte array to be xored
     * @return the xor result array
     */
	public static byte[] xor(byte[] src,int srcPos,byte[] mask,int maskPos, int length){
		byte[] result = new byte[length];
		for(int i=0; i<length; i++){
			result[i] = (byte)(src[srcPos + i] ^ mask[maskPos + i]);
		}
		return result;
	}
	
	/**
     * 异或运算
     * @param src - data that is used in the XOR operation
     * @param mask - data that is used in the XOR operation
     * @return the xor result array
     */
	public static byte[] xor(byte[] src,byte[] mask){
		return xor(src, 0, mask, 0, mask.length);
	}
	
	/**
     * 异或运算
     * @param src - hex data that is used in the XOR operation
     * @param mask - hex data that is used in the XOR operation
     * @return the xor result array
     */
	public static byte[] xor(String src,String mask){
		return xor(BytesUtil.hexToBytes(src), BytesUtil.hexToBytes(mask));
	}
	
	/**
     * 逐块异或后DES加密
     * @param data - plaintext data, length a multiple of 8
     * @param keys - DES key data
     * @return the DES encrypted block
     * @exception GeneralSecurityException - if failed
     */
	public static byte[] xorDesCbc(byte[] data,byte[] keys) throws GeneralSecurityException{
		return xorDesCbc(data, keys, DesUtil.DEF_IV);
	}
	
	public static byte[] xorDesCbc(byte[] data,byte[] keys,byte[] iv)throws GeneralSecurityException{
		byte[] tempData = data;
		
		int start = 0;
		byte[] temp = new byte[8];
		while(start < tempData.length - 8){
			temp = xor(temp, 0, tempData, start, 8);
			temp = DesUtil.cbcEncrypt(keys, temp, iv);
			start+=8;
		}
		temp = xor(temp, 0, tempData, start, 8);
		temp = DesUtil.cbcEncrypt(keys, temp, iv);
		
		return temp;
	}
	
	public static byte[] xorDesLast3DesEcb(byte[] data,byte[] keys)throws GeneralSecurityException{
		return xorDesLast3DesEcb(data, keys, DesUtil.DEF_IV);
	}
	
	public static byte[] xorDesLast3DesEcb(byte[] data,byte[] keys,byte[] iv)throws GeneralSecurityException{
		byte[] tempData = data;
		
		int start = 0;
		byte[] temp = new byte[8];
		while(start < tempData.length - 8){
			temp = xor(temp, 0, tempData, start, 8);
			temp = DesUtil.cbcEncrypt(keys, temp, iv);
			start+=8;
		}
		temp = xor(temp, 0, tempData, start, 8);
		temp = TripleDesUtil.ecbEncrypt(keys, temp);
		
		return temp;
	}
	
	public static void main(String[] args)throws Exception {
		System.out.println("===============");
		
		String keyStr = "AFC8D7566C022EFC";
		String dataStr = "000001000200000000000020140314092437";
		
		byte[] key = BytesUtil.hexToBytes(keyStr);
		byte[] data = BytesUtil.hexToBytes(dataStr);
		data = TripleDesUtil.append80(data);
		System.out.println("data=" + BytesUtil.bytesToHex(data));
		byte[] temp = CryptoExpand.xorDesCbc(data, key, DesUtil.DEF_IV);
		System.out.println("---DesAndXorAndDes-" + BytesUtil.bytesToHex(temp));
		
		keyStr = "404142434445464748494A4B4C4D4E4F";
		dataStr = "FFFFFFFFFFFFFF078069FFFFFFFFFFFF439CDDE3BE9A98C2";
		
		key = BytesUtil.hexToBytes(keyStr);
		data = BytesUtil.hexToBytes(dataStr);
		data = TripleDesUtil.append80(data);
		System.out.println("data=" + BytesUtil.bytesToHex(data));
		temp = CryptoExpand.xorDesLast3DesEcb(data, key, DesUtil.DEF_IV);
		System.out.println("---xorDesLast3Des-" + BytesUtil.bytesToHex(temp));
		
		System.out.println("");
	}
}
