/*
 * Main load request. It carries card state (balance, counter, random, key version, algorithm flag,
 * MAC1) together with merchant, city, card type, recharge-card and last bad-debt details.
 * builderSignParam copies sixteen of these onto the parent's parameter map for signing, and
 * toString prints all seventeen fields for logging. Values are plain strings set one by one
 * through setters, and nothing is checked or converted here.
 */
package com.ellato.protocol.zs.load;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 *圈存请求
 *
 */
public class LoadRequest extends AbstractMessage {

	public LoadRequest() {
		super(MessageTypeEnum.LoadRequest.getCode());
	}

	/**
	 * orderNo is the one field not copied into the map, and the inherited sign is not added
	 * either, so the map holds the parent's entries plus these sixteen keys.
	 */
	@Override
	public Map<String, String> builderSignParam() {
		// Starting from super.builderSignParam() keeps the base message fields; each put here
		// either adds a key or replaces a same-named base entry.
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("spCode", this.getSpCode());
		paramMap.put("cardNo", this.getCardNo());
		paramMap.put("balance", this.getBalance());
		paramMap.put("amount", this.getAmount());
		paramMap.put("counter", this.getCounter());
		paramMap.put("random", this.getRandom());
		// The key here is keyVer, while LoadOtherRequest uses keyVersion for the same kind of
		// value, so code reading the map has to use the key that matches each message.
		paramMap.put("keyVer", this.getKeyVer());
		paramMap.put("algFlag", this.getAlgFlag());
		paramMap.put("mac1", this.getMac1());
		// cityCode and cardType are sent here, unlike in LoadOtherRequest, which instead sends
		// deviceNumber and interFlag.
		paramMap.put("cityCode", this.getCityCode());
		paramMap.put("cardType", this.getCardType());
		// payCard, pwd and mod are copied in as set, with no check here that a recharge card was
		// supplied.
		paramMap.put("payCard", this.getPayCard());
		paramMap.put("pwd", this.getPwd());
		paramMap.put("mod", this.getMod());
		// lastNo and lastTac carry the same bad-debt details as in LoadPreRequest, under the same
		// key names.
		paramMap.put("lastNo", this.getLastNo());
		paramMap.put("lastTac", this.getLastTac());
		return paramMap;
	}

	// 商户号
	private String spCode;
	// 商户订单编号
	private String orderNo;
	// 客户卡号
	private String cardNo;
	// 卡余额
	private String balance;
	// 交易金额
	private String amount;
	// 交易计数器
	private String counter;
	// 随机数
	private String random;
	// 密钥版本
	private String keyVer;
	// 算法标识
	private String algFlag;
	// MAC1
	private String mac1;
	// 城市代码
	private String cityCode;
	// 卡类型
	private String cardType;
	// 充值卡号
	private String payCard;
	// 充值卡密码
	private String pwd;
	// 充值卡密码
	private String mod;

	// 最后一次坏账编号
	private String lastNo;
	// 最后一次坏账TAC
	private String lastTac;

	@Override
	public String toString() {
		// The field orderNo is printed under the label orderId, so log searches should use that
		// name.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[\n");
		sb.append("").append(super.toString()).append("\n");

		sb.append("spCode=").append(spCode).append("\n");
		sb.append("orderId=").append(orderNo).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("balance=").append(balance).append("\n");
		sb.append("amount=").append(amount).append("\n");
		sb.append("counter=").append(counter).append("\n");
		sb.append("random=").append(random).append("\n");
		sb.append("keyVer=").append(keyVer).append("\n");
		sb.append("algFlag=").append(algFlag).append("\n");
		sb.append("mac1=").append(mac1).append("\n");
		sb.append("cityCode=").append(cityCode).append("\n");
		sb.append("cardType=").append(cardType).append("\n");
		sb.append("payCard=").append(payCard).append("\n");
		sb.append("pwd=").append(pwd).append("\n");
		sb.append("mod=").append(mod).append("\n");
		sb.append("lastNo=").append(lastNo).append("\n");
		sb.append("lastTac=").append(lastTac).append("\n");
		sb.append("]");
		return sb.toString();
	}

	public String getSpCode() {
		return spCode;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getKeyVer() {
		return keyVer;
	}

	public void setKeyVer(String keyVer) {
		this.keyVer = keyVer;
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

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getPayCard() {
		return payCard;
	}

	public void setPayCard(String payCard) {
		this.payCard = payCard;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public String getLastNo() {
		return lastNo;
	}

	public void setLastNo(String lastNo) {
		this.lastNo = lastNo;
	}

	public String getLastTac() {
		return lastTac;
	}

	public void setLastTac(String lastTac) {
		this.lastTac = lastTac;
	}

}
