/*
 * Splits a purchase initialization response into balance, transaction number, limit, key version,
 * algorithm flag and random value at fixed offsets.
 */
package com.ellato.android.card.pojo;

public class InitForPurchase {
	
	//当前余额
	public String balance;
	//交易序号
	public String transNo;
	//透支额度
	public String limit;
	//密钥版本号
	public String keyVersion;
	//算法标识
	public String algFlag;
	//伪随机数
	public String random;

	/**
	 * Reads characters 0 to 30 contiguously, with the limit spanning six characters; shorter input
	 * throws and longer input is cut off.
	 */
	public static InitForPurchase parseFrom(String data) {
		InitForPurchase info = new InitForPurchase();
		info.balance = data.substring(0, 8);
		info.transNo = data.substring(8, 12);
		info.limit = data.substring(12, 18);
		info.keyVersion = data.substring(18, 20);
		info.algFlag = data.substring(20, 22);
		info.random = data.substring(22, 30);
		return info;
	}

	@Override
	public String toString() {
		return "InitForPurchase [\n balance=" + balance + ",\n transNo="
				+ transNo + ",\n limit=" + limit + ",\n keyVersion="
				+ keyVersion + ",\n algFlag=" + algFlag + ",\n random=" + random
				+ "\n]";
	}
	
	
	
}
