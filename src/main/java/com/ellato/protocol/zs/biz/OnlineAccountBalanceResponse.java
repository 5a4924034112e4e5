/*
 * Carries an online account balance and a frozen amount as strings, under the
 * OnlineAccountBalanceResponse type code; builderSignParam adds both to the parent's signing map
 * and toString prints them after the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class OnlineAccountBalanceResponse extends ResponseMessage {

	/*** 在线账户余额 */
	private String balance;
	/*** 冻结金额*/
	private String freAmt;
	public OnlineAccountBalanceResponse() {
		super(MessageTypeEnum.OnlineAccountBalanceResponse.getCode());
	}
	
	@Override
	public Map<String, String> builderSignParam() {
		// Values go in through the getters, so a null balance or frozen amount is put as null.
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("balance",this.getBalance());
		paramMap.put("freAmt",this.getFreAmt());
		return paramMap;
	}
	
	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFreAmt() {
		return freAmt;
	}

	public void setFreAmt(String freAmt) {
		this.freAmt = freAmt;
	}

	@Override
	public String toString() {
		// No line break follows the bracket, so the parent's text shares the first line.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
		sb.append("" + super.toString()).append("\n");
		sb.append("balance=").append(balance).append("\n");
		sb.append("freAmt=").append(freAmt).append("\n");
		sb.append("]");
		return sb.toString();
	}

}
