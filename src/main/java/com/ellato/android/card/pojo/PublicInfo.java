/*
 * Turns a 60-character public-information string into named fields by fixed offsets, with a
 * private constructor so parseFrom is the only way to build one, and a toString that prints each
 * field on its own line.
 */
package com.ellato.android.card.pojo;

public class PublicInfo {
	
	//发布者代码
	public String publishCode;
	//城市代码
	public String cityCode;
	//行业代码
	public String industryCode;
	//应用提供商代码
	public String rfu;
	//应用类型标识  位字段
	public String appType;
	//应用版本号
	public String appVersion;
	//fru byte
	public String fruByte;
	//应用序列号
	public String appSerial;
	//签发日期 必须 YYYYMMDD
	public String startDate;
	//启用日期 必须 YYYYMMDD
	public String effectiveDate;
	//卡类型
	public String cardType;
	//押金标识
	public String customData;
	
	private PublicInfo() {
	}

	/**
	 * Fields are contiguous slices covering characters 0 to 60; fewer characters make substring
	 * throw, and the dates are copied as text without checking the YYYYMMDD form.
	 */
	public static PublicInfo parseFrom(String data) {
		PublicInfo info = new PublicInfo();
		info.publishCode = data.substring(0, 4);
		info.cityCode = data.substring(4, 8);
		info.industryCode = data.substring(8, 12);
		info.rfu = data.substring(12, 16);
		info.appType = data.substring(16, 18);
		info.appVersion = data.substring(18, 20);
		info.fruByte = data.substring(20, 24);
		// The serial is the widest field at sixteen characters, while each date takes eight.
		info.appSerial = data.substring(24, 40);
		info.startDate = data.substring(40, 48);
		info.effectiveDate = data.substring(48, 56);
		info.cardType = data.substring(56, 58);
		info.customData = data.substring(58, 60);
		return info;
	}

	@Override
	public String toString() {
		return "PublicInfo [\n publishCode=" + publishCode + ",\n cityCode="
				+ cityCode + ",\n industryCode=" + industryCode + ",\n fru="
				+ rfu + ",\n appType=" + appType + ",\n appVersion="
				+ appVersion + ",\n fruByte=" + fruByte + ",\n appSerial="
				+ appSerial + ",\n startDate=" + startDate
				+ ",\n effectiveDate=" + effectiveDate + ",\n cardType="
				+ cardType + ",\n customData=" + customData + "\n]";
	}
	
	/**
	 * Parses a fixed sample string and prints the result, so the parser can be run on its own.
	 */
	public static void main(String[] args) {
		String data = "869821407590FFFF00002140FF8F9637AAEAEA202013010120260101801B";
		PublicInfo info = PublicInfo.parseFrom(data);
		System.out.println(info);
	}
	
	
	
}
