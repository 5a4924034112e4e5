/*
 * Carries a load request for a card that is not a load card. Setters fill the merchant, interface
 * flag, card, balance, amount, device, counter, random, key version, algorithm flag and MAC1
 * values. builderSignParam then adds them to the parent's parameter map for signing, and toString
 * renders them for logging. All values are kept as strings, so any formatting of amounts or hex
 * fields is left to the caller.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 *非圈存卡圈存请求
 *
 */
public class LoadOtherRequest extends AbstractMessage {

	public LoadOtherRequest() {
		super(MessageTypeEnum.LoadOtherRequest.getCode());
	}

	/**
	 * Extends the inherited parameter map rather than building a new one, so the base fields stay
	 * present and these eleven keys plus sign are added on top; a key the parent already set under
	 * the same name would be replaced.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();	

		paramMap.put("spCode", this.getSpCode());
		paramMap.put("interFlag", this.getInterFlag());
		paramMap.put("cardNo", this.getCardNo());
		paramMap.put("balance", this.getBalance());
		paramMap.put("amount", this.getAmount());
		paramMap.put("deviceNumber", this.getDeviceNumber());
		paramMap.put("counter", this.getCounter());
		paramMap.put("random", this.getRandom());
		paramMap.put("keyVersion", this.getKeyVersion());
		paramMap.put("algFlag", this.getAlgFlag());
		paramMap.put("mac1", this.getMac1());
		// The sign from the parent is copied in as well, so the map reflects whatever sign is set
		// at the time of the call.
		paramMap.put("sign", this.getSign());
		return paramMap;
	}

	// 商户号
	private String spCode;
	// 接口标识
	private String interFlag;
	// 客户卡号
	private String cardNo;
	// 卡余额
	private String balance;
	// 交易金额
	private String amount;

	// 设备编号
	private String deviceNumber;

	// 交易计数器
	private String counter;
	// 随机数
	private String random;
	// 密钥版本
	private String keyVersion;
	// 算法标识
	private String algFlag;
	// MAC1
	private String mac1;

	public String getSpCode() {
		return spCode;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	public String getInterFlag() {
		return interFlag;
	}

	public void setInterFlag(String interFlag) {
		this.interFlag = interFlag;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public String getCounter() {
		return counter;
	}

	public void setCounter(String counter) {
		this.counter = counter;
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(String keyVersion) {
		this.keyVersion = keyVersion;
	}

	public String getAlgFlag() {
		return algFlag;
	}

	public void setAlgFlag(String algFlag) {
		this.algFlag = algFlag;
	}

	public String getMac1() {
		return mac1;
	}

	public void setMac1(String mac1) {
		this.mac1 = mac1;
	}

	@Override
	public String toString() {
		// Output is the simple class name, then the parent's toString, then one name=value line
		// per field; fields that were never set print as null.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[");
		// super.toString() comes first, so the base message fields appear before this class's
		// fields.
		sb.append("").append(super.toString()).append("\n");

		sb.append("spCode=").append(spCode).append("\n");
		sb.append("interFlag=").append(interFlag).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("balance=").append(balance).append("\n");
		sb.append("amount=").append(amount).append("\n");
		sb.append("deviceNumber=").append(deviceNumber).append("\n");
		sb.append("counter=").append(counter).append("\n");
		sb.append("random=").append(random).append("\n");
		sb.append("keyVersion=").append(keyVersion).append("\n");
		sb.append("algFlag=").append(algFlag).append("\n");
		sb.append("mac1=").append(mac1).append("\n");
		sb.append("]");
		return sb.toString();
	}

}
