/*
 * Carries a bill payment request for water, with the same eight string fields as
 * GasBillPayRequest. Callers fill them through the setters. builderSignParam copies them into the
 * superclass signing map, and toString prints them with the password hidden. The constructor
 * passes the shared BillPayRequest type code, so this class and the gas one send the same code.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

public class WaterBillPayRequest extends AbstractMessage {
	/*** 用户所属城市代码 */
	private String cityCode;
	/*** 绑定的卡号 */
	private String cardNo;
	/*** 绑定的账户号 */
	private String accountNo;
	/*** 详单号*/
	private String detailNo;
	/*** 缴费金额*/
	private String amt;
	/*** 违约金 */
	private String breachAmt;
	/*** 缴费密码*/
	private String pwd;
	/*** 登录账号*/
	private String loginAct;

	public WaterBillPayRequest() {
		super(MessageTypeEnum.BillPayRequest.getCode());
	}


	@Override
	public Map<String, String> builderSignParam() {
		// Extends the map from AbstractMessage with each field of this request. Unset fields are
		// stored as null values rather than left out. Any key equal to one already in the
		// superclass map overwrites that entry.
		Map<String, String> paramMap = super.builderSignParam();
		paramMap.put("loginAct",this.loginAct);
		paramMap.put("cityCode", this.cityCode);
		paramMap.put("cardNo", this.cardNo);
		paramMap.put("accountNo", this.accountNo);
		paramMap.put("detailNo", this.detailNo);
		paramMap.put("amt", this.amt);
		paramMap.put("breachAmt ", this.breachAmt);
		paramMap.put("pwd ", this.pwd);
		return paramMap;
	}
		
	public String getLoginAct() {
		return loginAct;
	}


	public void setLoginAct(String loginAct) {
		this.loginAct = loginAct;
	}


	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getDetailNo() {
		return detailNo;
	}

	public void setDetailNo(String detailNo) {
		this.detailNo = detailNo;
	}

	public String getAmt() {
		return amt;
	}

	public void setAmt(String amt) {
		this.amt = amt;
	}

	public String getBreachAmt() {
		return breachAmt;
	}

	public void setBreachAmt(String breachAmt) {
		this.breachAmt = breachAmt;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}




	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
		sb.append("" + super.toString()).append("\n");
		sb.append("loginAct=").append(loginAct).append("\n");
		sb.append("cityCode=").append(cityCode).append("\n");
		sb.append("cardNo=").append(cardNo).append("\n");
		sb.append("accountNo=").append(accountNo).append("\n");
		sb.append("detailNo=").append(detailNo).append("\n");
		sb.append("amt=").append(amt).append("\n");
		sb.append("breachAmt=").append(breachAmt).append("\n");
		// A non-null password is always shown as six asterisks, whatever its length. A null one
		// appears as "null", because StringBuffer writes a null String as that text.
		sb.append("pwd=").append(pwd == null ? null : "******").append("\n");
		sb.append("]");
		return sb.toString();
	}
}
