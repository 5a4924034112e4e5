/*
 * Decodes the year-card record from a hex string into four groups of status, type, opening date
 * and validity: Putuo, Zhujiajian, Dinghai and bicycle rent. parseFrom cuts fixed-width substrings
 * in that order without decoding them. CardSelectedInfo.setYearCardInfo turns the Putuo,
 * Zhujiajian and bicycle groups into ServiceStatus entries.
 */
package com.ellato.zhoushanPublicTrafic.model;

public class YearCardInfoOnADF2 {
	//普陀：状态(02为有效)、类型、开通日期、有效期
	public String puTuoMark;
	public String puTuoType;
	public String puTuoOpenDate;
	public String puTuoEffectiveDate;
	//朱家尖
	public String zhuJiaMark;
	public String zhuJiaType;
	public String zhuJiaOpenDate;
	public String zhuJiaEffectiveDate;
	//定海
	public String dingHaiMark;
	public String dingHaiType;
	public String dingHaiOpenDate;
	public String dingHaiEffectiveDate;
	//自行车租赁
	public String bicycleMark;
	public String bicycleType;
	public String bicycleOpenDate;
	public String bicycleEffectiveDate;
	
	/**
	 * Each group takes 2+6+6+6 = 20 characters, so content must be non-null and at least 80
	 * characters long; a shorter string makes substring throw, and characters after the 80th are
	 * ignored.
	 */
	public static YearCardInfoOnADF2 parseFrom(String content)
	{
		if(content != null)
		{
			int len = content.length();
		}
		
		YearCardInfoOnADF2 record = new YearCardInfoOnADF2();
		int offset = 0;
		// offset is read before += moves it on, so the Putuo mark is [0,2), its type [2,8), its
		// opening date [8,14) and its validity [14,20); the Zhujiajian mark then starts at 20.
		record.puTuoMark = content.substring(offset, offset += 2);
		record.puTuoType = content.substring(offset, offset += 6);
		record.puTuoOpenDate = content.substring(offset, offset += 6);
		record.puTuoEffectiveDate = content.substring(offset, offset += 6);
		
		record.zhuJiaMark = content.substring(offset, offset += 2);
		record.zhuJiaType = content.substring(offset, offset += 6);
		record.zhuJiaOpenDate = content.substring(offset, offset += 6);
		record.zhuJiaEffectiveDate = content.substring(offset, offset += 6);
		
		record.dingHaiMark = content.substring(offset, offset += 2);
		record.dingHaiType = content.substring(offset, offset += 6);
		record.dingHaiOpenDate = content.substring(offset, offset += 6);
		record.dingHaiEffectiveDate = content.substring(offset, offset += 6);
		
		record.bicycleMark = content.substring(offset, offset += 2);
		record.bicycleType = content.substring(offset, offset += 6);
		record.bicycleOpenDate = content.substring(offset, offset += 6);
		record.bicycleEffectiveDate = content.substring(offset, offset += 6);
		
		return record;
	}

	/**
	 * Lists all sixteen fields, one per line, after the Object identity string from
	 * super.toString().
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
		sb.append("").append(super.toString()).append("\n");
		sb.append("puTuoMark=").append(puTuoMark).append("\n");
		sb.append("puTuoType=").append(puTuoType).append("\n");
		sb.append("puTuoOpenDate=").append(puTuoOpenDate).append("\n");
		sb.append("puTuoEffectiveDate=").append(puTuoEffectiveDate).append("\n");
		sb.append("zhuJiaMark=").append(zhuJiaMark).append("\n");
		sb.append("zhuJiaType=").append(zhuJiaType).append("\n");
		sb.append("zhuJiaOpenDate=").append(zhuJiaOpenDate).append("\n");
		sb.append("zhuJiaEffectiveDate=").append(zhuJiaEffectiveDate).append("\n");
		sb.append("dingHaiMark=").append(dingHaiMark).append("\n");
		sb.append("dingHaiType=").append(dingHaiType).append("\n");
		sb.append("dingHaiOpenDate=").append(dingHaiOpenDate).append("\n");
		sb.append("dingHaiEffectiveDate=").append(dingHaiEffectiveDate).append("\n");
		sb.append("bicycleMark=").append(bicycleMark).append("\n");
		sb.append("bicycleType=").append(bicycleType).append("\n");
		sb.append("bicycleOpenDate=").append(bicycleOpenDate).append("\n");
		sb.append("bicycleEffectiveDate=").append(bicycleEffectiveDate).append("\n");
		sb.append("]");
		
		return sb.toString();
	}
	
}
