/*
 * Carries a card load request built from eleven strings: provider code, interFlag, card number,
 * balance, amount, device number, counter, random, key version, algorithm flag and mac1.
 * builderSignParam puts all eleven into the base sign map and then puts the current sign value
 * under the key sign, as LoadHangzhouResultRequest also does. toString prints the eleven fields
 * after the base text.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 杭州卡圈存请求.
 */
public class LoadHangzhouRequest extends AbstractMessage {
	
	private String spCode;
	
	/**
	 * Flag passed through as a string; its values are not checked here.
	 */
	private String interFlag;
    
	private String cardNo;

	/**
	 * Card balance and load amount as strings; this class does no arithmetic and no format check
	 * on them.
	 */
	private String balance;
	
	private String amount;

	private String deviceNumber;
	
	/**
	 * Counter, random, key version and algorithm flag are sent as given; this class keeps them
	 * only for signing and display.
	 */
	private String counter;

	private String random;
	
    private String keyVersion;
    
    private String algFlag;
    
    /**
     * Supplied by the caller and signed like any other field; this class neither computes nor
     * verifies it.
     */
    private String mac1;
    
	public LoadHangzhouRequest() {
		super(MessageTypeEnum.LoadHangzhouRequest.getCode());
	}

	@Override
	public Map<String, String> builderSignParam() {
		Map<String,String> paramMap = super.builderSignParam();
		paramMap.put("spCode", getSpCode());
		paramMap.put("interFlag", getInterFlag());
		paramMap.put("cardNo", getCardNo());
		paramMap.put("balance", getBalance());
		paramMap.put("amount", getAmount());
		paramMap.put("deviceNumber", getDeviceNumber());
		paramMap.put("counter", getCounter());
		paramMap.put("random", getRandom());
		paramMap.put("keyVersion", getKeyVersion());
		paramMap.put("algFlag", getAlgFlag());
		paramMap.put("mac1", getMac1());
		// Reads sign from the base getter at call time, so the order of setting sign and calling
		// this method decides which value goes in. If the base map already has a sign key, this
		// put replaces it.
		paramMap.put("sign", getSign());
		return paramMap;
	}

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
		StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[");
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
