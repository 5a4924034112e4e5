package com.ellato.commons.card;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拼接指令APDU的工具类，基于GP标准<br>
 *
 */
public class GPCommand {
	private Logger log = LoggerFactory.getLogger(GPCommand.class);
	
	private GPCommand(){
		
	}
	
	/**
	 * 根据AID选择应用<br>
	 * 00 A4 04 00 Lc DATA
	 * @param aid - AID(Application identification defined in ISO/IEC 7816-5)
	 * @return SELECT APDU
	 */
	public static byte[] selectByAid(byte[] aid){
		ByteBuffer buff = ByteBuffer.allocate(5+aid.length);
		buff.put((byte)0).put((byte)0xA4).put((byte)0x04).put((byte)0).put((byte)aid.length).put(aid);
		return buff.array();
	}
	
	/**
	 * 根据应用的名称选择应用<br>
	 * 00 A4 00 00 Lc DATA
	 * @param name - TLV Application file name as data
	 * @return
	 */
	public static byte[] selectByName(byte[] name){
		ByteBuffer buff = ByteBuffer.allocate(5+name.length);
		buff.put((byte)0).put((byte)0xA4).put((byte)0).put((byte)0).put((byte)name.length).put(name);
		return buff.array();
	}
	
	/**
	 * 80 E4 00 P2 Lc DATA
	 * @param paramP2
	 * @param data - contains scope elements
	 * @return
	 */
	public static byte[] delete(byte paramP2,byte[] data){
		byte[] apdu = new byte[5+data.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xE4;
		apdu[2] = (byte)0x00;
		apdu[3] = (byte)paramP2;
		apdu[4] = (byte)data.length;
		System.arraycopy(data, 0, apdu, 5, data.length);
		return apdu;
	}
	
	/**
	 * 80 E4 00 Scope Lc 4F len(AID)
	 * @param paramP2
	 * @param aid - AID of application or security domain
	 * @return DELETE APDU
	 */
	public static byte[] deleteByAid(byte paramP2,byte[] aid){
		byte[] apdu = new byte[7+aid.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xE4;
		apdu[2] = (byte)0x00;
		apdu[3] = (byte)paramP2;
		apdu[4] = (byte)(aid.length+2);
		apdu[5] = (byte)0x4F;
		apdu[6] = (byte)aid.length;
		System.arraycopy(aid, 0, apdu, 7, aid.length);
		return apdu;
	}
	
	/**
	 * 80 E4 00 Scope Lc 4F len(elf_aid) 9E len(sd_aid)
	 * @param paramP2
	 * @param elf_aid - AID of the object to delete
	 * @param sd_aid - optional data written under tag 9E, may be null
	 * @return DELETE APDU
	 * @exception IOException - if output stream occured
	 */
	public  static byte[] deleteByAid(byte paramP2,byte[] elf_aid,byte[] sd_aid) throws IOException{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(0x4F);
		bout.write(elf_aid.length);
		bout.write(elf_aid);
		if(sd_aid != null){
			bout.write(0x9E);
			bout.write(sd_aid.length);
			bout.write(sd_aid);
		}
		byte[] data = bout.toByteArray();
		
		bout.reset();
		bout.write(0x80);
		bout.write(0xE4);
		bout.write(0x00);
		bout.write(paramP2);
		bout.write(data.length);
		bout.write(data);
		bout.close();
		data = bout.toByteArray();
		return data;
	}
	
	/**
	 * 80 CA P1 P2 00
	 * @param paramP1
	 * @param paramP2
	 * @return GET DATA APDU
	 */
	public static byte[] getData(byte paramP1,byte paramP2){
		byte[] apdu = new byte[]{(byte)0x80,(byte)0xCA,paramP1,paramP2,(byte)0x00};
		return apdu;
	}
	
	/**
	 * 80 F2 P1 P2 Lc 4F len(AID) AID
	 * @param paramP1
	 * @param paramP2
	 * @param data -Search qualifier
	 * @return GET STATUS APDU
	 */
	public static byte[] getStatus(byte paramP1,byte paramP2,byte[] data){
		byte[] apdu = new byte[data.length+7];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xF2;
		apdu[2] = (byte)paramP1;
		apdu[3] = (byte)paramP2;
		apdu[4] = (byte)(data.length+2);
		apdu[5] = 0x4F;
		apdu[6] = (byte)data.length;
		System.arraycopy(data, 0, apdu, 7, data.length);
		return apdu;
	}
	
	/**
	 * 80 E6 02 00 Lc Data<br>
	 * DATA=Length(AID_PKG) || AID_PKG || Length(AID_SD) || AID_SD || Length(HASH) || HASH || Length(SYS_PAR) || SYS_PAR 
	 * @param aid_pkg
	 * @param aid_sd
	 * @param hash
	 * @param para
	 * @param token
	 * @return INSTALL [for load] APDU
	 */
	public static byte[] installForLoad(byte[] aid_pkg,byte[] aid_sd,byte[] hash,byte[] para,byte[] token)throws IOException{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(aid_pkg.length);
		bout.write(aid_pkg);
		if(aid_sd != null){
			bout.write(aid_sd.length);
			bout.write(aid_sd);
		}else{
			bout.write(0x00);
		}
		if(hash != null){
			bout.write(hash.length);
			bout.write(hash);
		}else{
			bout.write(0x00);
		}
		if(para != null){
			bout.write(para.length);
			bout.write(para);
		}else{
			bout.write(0x00);
		}
		if(token != null){
			bout.write(token.length);
			bout.write(token);
		}else{
			bout.write(0x00);
		}
		byte[] data = bout.toByteArray();
		bout.reset();
		bout.write(0x80);
		bout.write(0xE6);
		bout.write(0x02);
		bout.write(0x00);
		bout.write(data.length);
		bout.write(data);
		bout.close();
		data = bout.toByteArray();
		return data;
	}

	/**
	 * 80 E6 0C 00 Lc Data<br>
	 * DATA=Length( AID_PKG) || AID_PKG || Length( AID_MOD) || AID_MOD || Length( AID_APP) || AID_APP || Length( PRIV) || PRIV || Length ( SYS_PAR) || SYS_PAR || 00/len(token)|| TOKEN
	 * @param aid_pkg
	 * @param aid_mod
	 * @param aid_app
	 * @param priv
	 * @param para
	 * @param token
	 * @return INSTALL [for install] APDU
	 * @throws IOException
	 */
	public static byte[] installForInstall(byte[] aid_pkg,byte[] aid_mod,byte[] aid_app,byte[] priv,byte[] para,byte[] token)throws IOException{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(aid_pkg.length);
		bout.write(aid_pkg);
		if(aid_mod != null){
			bout.write(aid_mod.length);
			bout.write(aid_mod);
		}else{
			bout.write(0x00);
		}
		if(aid_app != null){
			bout.write(aid_app.length);
			bout.write(aid_app);
		}else{
			bout.write(0x00);
		}
		if(priv != null){
			bout.write(priv.length);
			bout.write(priv);
		}else{
			bout.write(0x00);
		}
		if(para != null){
			bout.write(para.length);
			bout.write(para);
		}else{
			bout.write(0x00);
		}
		if(token != null){
			bout.write(token.length);
			bout.write(token);
		}else{
			bout.write(0x00);
		}
		byte[] data = bout.toByteArray();
		bout.reset();
		bout.write(0x80);
		bout.write(0xE6);
		bout.write(0x0C);
		bout.write(0x00);
		bout.write(data.length);
		bout.write(data);
		bout.close();
		data = bout.toByteArray();
		return data;
	}
	
	/**
	 * 将指定的字节数据拆分为LOAD指令<br>
	 * @param data - 要转换的应用数据
	 * @param haveMac - 是否需要预留MAC的长度
	 * @return
	 * @throws IOException
	 */
	public static List<byte[]> loadFromData(byte[] data,boolean haveMac)throws IOException{
		int dataLen = 255;
		if(haveMac){
			dataLen = 247;
		}
		List<byte[]> result = new ArrayList<byte[]>();
		int srcLen = data.length;
		int offset =0;
		for(offset = 0;srcLen > ((offset+1)*dataLen);offset++){
			ByteBuffer buff = ByteBuffer.allocate(5+dataLen);
			buff.put((byte)0x80).put((byte)0xE8).put((byte)0).put((byte)offset).put((byte)dataLen);
			buff.put(data,offset*dataLen,dataLen);
			result.add(buff.array());
		}
		// last block: P1 = 0x80
		int lastLen = srcLen - offset*dataLen;
		ByteBuffer buff = ByteBuffer.allocate(5+lastLen);
		buff.put((byte)0x80).put((byte)0xE8).put((byte) 0x80).put((byte)offset).put((byte)lastLen);
		buff.put(data,offset*dataLen,lastLen);
		result.add(buff.array());
		return result;
	}
	
	public static void main(String[] args) {
		System.out.println("=============");
		System.out.println("");
	}
}
