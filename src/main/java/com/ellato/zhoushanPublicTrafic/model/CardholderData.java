/*
 * Decodes the cardholder record, given as a hex string, into name, identity and card number
 * fields. parseFrom reads fixed-width fields in order. The two text fields are turned into bytes,
 * cut before their padding and decoded, while the other fields stay as hex substrings.
 */
package com.ellato.zhoushanPublicTrafic.model;

import com.ellato.zhoushanPublicTrafic.util.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * 持卡人信息
 *
 */
public class CardholderData {
	/** 卡类型 **/
	public String cardType;
	/** 是否教工卡 */
	public String staffMark;
	/** 持卡人名称 **/
	public String name;
	/** 身份证号 **/
	public String identityNo;
	/**个人身份类型**/
	public String identityType;
	/**个人性别**/
	public String gender;
	/**联系卡号**/
	public String contactCardNo;
	/**银行卡号**/
	public String bankCard;
	/**就诊卡卡号**/
	public String medicalCard;
	
	public CardholderData()
	{
		
	}
	
	/**
	 * content must be non-null and at least 162 hex characters long (2+2+40+64+2+2+18+28+4); a
	 * shorter string makes substring throw, and any extra characters are ignored.
	 */
	public static CardholderData parseFrom(String content)
	{
		if(content != null) {
			int len = content.length();
		}
		
		CardholderData record = new CardholderData();
		int offset = 0;
		int endIndex = 0;
		// Each substring reads offset before the += runs, so the call takes [offset, offset+n) and
		// leaves offset at the start of the next field.
		record.cardType = content.substring(offset, offset += 2);//1字节卡类型
		record.staffMark = content.substring(offset, offset += 2);
		byte[] name = StringUtil.hexStringToByteArray(content.substring(offset, offset += 40));//空格填充
		// The name field is 40 hex characters, that is 20 bytes of GB2312; only the first endIndex
		// bytes, as counted by StringUtil.getValidBytesLength, are decoded, which leaves out the
		// padding.
		endIndex = StringUtil.getValidBytesLength(name, 0, 20, 2, (byte)0x20);
		try {
			record.name = new String(name, 0, endIndex, "gb2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			record.name = "";
		}
		// The identity field is 64 hex characters, that is 32 bytes, decoded as ASCII up to its
		// own valid length; an encoding failure gives an empty string, as it does for the name.
		byte[] identity = StringUtil.hexStringToByteArray(content.substring(offset, offset += 64));
		endIndex = StringUtil.getValidBytesLength(identity, 0, 32, 1, (byte)0x20);//半角空格补位
		try {
			record.identityNo = new String(identity, 0, endIndex,"ASCII");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			record.identityNo = "";
		}
		record.identityType = content.substring(offset, offset += 2);//个人身份信息类型
		record.gender = content.substring(offset, offset += 2);
		record.contactCardNo = content.substring(offset, offset += 18);//Hex 9字节联系卡号
		record.bankCard = content.substring(offset, offset += 28);
		record.medicalCard = content.substring(offset, offset += 4);//就诊卡卡号，HEX，2字节
		return record;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
		sb.append("").append(super.toString()).append("\n");
		sb.append("cardType=").append(cardType).append("\n");
		sb.append("staffMark=").append(staffMark).append("\n");
		sb.append("name=").append(name).append("\n");
		sb.append("identityNo=").append(identityNo).append("\n");
		sb.append("identityType=").append(identityType).append("\n");
		sb.append("gender=").append(gender).append("\n");
		sb.append("contactCardNo=").append(contactCardNo).append("\n");
		sb.append("bankCard=").append(bankCard).append("\n");
		sb.append("medicalCard=").append(medicalCard).append("\n");
		sb.append("]");
		return sb.toString();
	}
}
