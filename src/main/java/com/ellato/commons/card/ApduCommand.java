package com.ellato.commons.card;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 拼接指令APDU的工具类<br>
 * <ul>
 * <li>只拼写出SELECT、DELETE、INSTALL、GET STATUS等指令，INIT UPDATE，EXT AUTHENTICATE，PUT KEY等
 * 安全通道指令均以计算和封包方法提供。</li>
 * </ul>
 *  
 */
public class ApduCommand {
	
	private ApduCommand(){
		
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
	 * 80 F2 P1 P2 Lc APDU
	 * @param paramP1
	 * @param paramP2
	 * @param data -Search qualifier
	 * @return GET STATUS APDU
	 */
	public static byte[] getStatus(byte paramP1,byte paramP2,byte[] data){
		byte[] apdu = new byte[5+data.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xF2;
		apdu[2] = (byte)paramP1;
		apdu[3] = (byte)paramP2;
		apdu[4] = (byte)data.length;
		System.arraycopy(data, 0, apdu, 5, data.length);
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
	 * 打包PUT KEY APDU，提供安全通道传输密钥之前的APDU封包。不用于密钥明文打包
	 * @param p1
	 * @param p2
	 * @param encKey - KEK encryption of keys to replace or add (including key check value)
	 * @return
	 */
	public static byte[] putKey(byte p1,byte p2,byte[] encKey){
		byte[] apdu = new byte[5+encKey.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xD8;
		apdu[2] = (byte)p1;
		apdu[3] = (byte)p2;
		apdu[4] = (byte)encKey.length;
		System.arraycopy(encKey, 0, apdu, 5, encKey.length);
		return apdu;
	}
	
	/**
	 * 80 F0 P1 P2 Lc APDU<br>
	 * APDU:ELF(4F) Len(AID)||AID<br>
	 * APDU:Application(4F) Len(AID)||AID<br>
	 * APDU:SD(4F) Len(AID)||AID<br>
	 * @param paramP1
	 * @param paramP2
	 * @param aid
	 * @return SET STATUS APDU
	 */
	public static byte[] setStatus(byte paramP1,byte paramP2,byte[] aid){
		byte[] apdu = new byte[5+aid.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xF0;
		apdu[2] = (byte)paramP1;
		apdu[3] = (byte)paramP2;
		apdu[4] = (byte)aid.length;
		System.arraycopy(aid, 0, apdu, 5, aid.length);
		return apdu;
	}
	
	/**
	 * 80 E2 P1 P2 Lc Data<br>
	 * @param p1
	 * @param p2
	 * @param data
	 * @return STORE DATA APDU
	 */
	public static byte[] storeData(byte p1,byte p2,byte[] data){
		byte[] apdu = new byte[5+data.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0xE2;
		apdu[2] = p1;
		apdu[3] = p2;
		apdu[4] = (byte)data.length;
		System.arraycopy(data, 0, apdu, 5, data.length);
		return apdu;
	}
	
	/**
	 * Key version number - '00': use PROP1<br>
	 * Key identifier - '00': use PROP1<br>
	 * @param keyVersion - Key version number - '00': use PROP1
	 * @param keyIdentifier - Key identifier - '00': use PROP1
	 * @param hostRandom - The host challenge to be used if any (See Table 10-1 - initialize Update Command)
	 * @return INITIALIZE UPDATE APDU
	 */
	public static byte[] initializeUpdate(byte keyVersion,byte keyIdentifier,byte[] hostRandom){
		if(hostRandom == null || hostRandom.length != 8)
			throw new IllegalArgumentException("随机数有误！");
		byte[] apdu = new byte[5 + hostRandom.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0x50;
		apdu[2] = (byte)keyVersion;
		apdu[3] = (byte)keyIdentifier;
		apdu[4] = (byte)0x08;
		System.arraycopy(hostRandom, 0, apdu, 5, hostRandom.length);
		return apdu;
	}
	
	/**
	 * Security Level<br>
	 * Data - Cryptogram to external authenticate (See Table 10-2 - Calculated Cryptogram (External
	 * Authentication) Reserved)<br>
	 * @param security - Security Level
	 * @param cryptogram - Cryptogram to external authenticate(See Table 10-2 - Calculated Cryptogram (External
	 * Authentication) Reserved)
	 * @return EXTERNAL AUTHENTICATE APDU
	 */
	public static byte[] externalAuthenticate(byte security,byte[] cryptogram){
		if(cryptogram == null || cryptogram.length != 16)
			throw new IllegalArgumentException("Data有误！");
		byte[] apdu = new byte[5 + cryptogram.length];
		apdu[0] = (byte)0x84;
		apdu[1] = (byte)0x82;
		apdu[2] = security;
		apdu[3] = (byte)0x00;
		apdu[4] = (byte)cryptogram.length;
		System.arraycopy(cryptogram, 0, apdu, 5, cryptogram.length);
		return apdu;
	}
	
	public static byte[] beginRmacSession(byte paramP1,byte[] ded){
		byte[] apdu = new byte[5 + ded.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0x7A;
		apdu[2] = paramP1;
		apdu[3] = (byte)0x01;
		apdu[4] = (byte)ded.length;
		System.arraycopy(ded, 0, apdu, 5, ded.length);
		return apdu;
	}
	
	public static byte[] endRmacSession(byte[] hash){
		byte[] apdu = new byte[5 + hash.length];
		apdu[0] = (byte)0x80;
		apdu[1] = (byte)0x78;
		apdu[2] = (byte)0x00;
		apdu[3] = (byte)0x03;
		apdu[4] = (byte)hash.length;
		System.arraycopy(hash, 0, apdu, 5, hash.length);
		return apdu;
	}
	
	public static void main(String[] args) {
		System.out.println("=============");
		
		
		System.out.println("");
		
	}
}
