/*
 * Splits a 32-character initialization response into balance, transaction number, key version,
 * algorithm flag, random value and MAC1 by fixed offsets.
 */
package com.ellato.android.card.pojo;

public class InitForLoad {
	
	//当前余额
	public String balance;
	//交易序号
	public String transNo;
	//密钥版本号
	public String keyVersion;
	//算法标识
	public String algFlag;
	//伪随机数
	public String random;
	//MAC1
	public String mac1;

	private InitForLoad() {
	}
	
	/**
	 * Offsets run contiguously from 0 to 32, so a shorter string makes substring throw and extra
	 * characters are ignored; no field is validated or decoded.
	 */
	public static InitForLoad parseFrom(String data) {
		InitForLoad info = new InitForLoad();
		info.balance = data.substring(0, 8);
		info.transNo = data.substring(8, 12);
		info.keyVersion = data.substring(12, 14);
		info.algFlag = data.substring(14, 16);
		info.random = data.substring(16, 24);
		info.mac1 = data.substring(24, 32);
		return info;
	}

	@Override
	public String toString() {
		return "InitForLoad [\n balance=" + balance + ",\n transNo=" + transNo
				+ ",\n keyVersion=" + keyVersion + ",\n algFlag=" + algFlag
				+ ",\n random=" + random + ",\n mac1=" + mac1 + "\n]";
	}

	
}
