/*
 * Holds the result of a gas bill payment, tagged with the BillPayResponse type code by its
 * constructor. Payment, meter-reading and amount fields are plain strings that are set and read
 * through accessors. builderSignParam extends the parent's parameter map with eight of these
 * fields. toString lays out every field, one per line, after the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class GasBillPayResponse extends ResponseMessage {

	/*** 缴费流水号*/
	private String payNo;
	/*** 交易金额*/
	private String transAmt;
	/*** 清算日期 */
	private String clearDate;
	/*** 详单号*/
	private String detailNo;
	/*** 所属月份*/
	private String month;	
	/*** 上一表底*/
	private String preQua;
	/*** 当前表底 */
	private String curQua;
	/*** 违约金*/
	private String breachAmt;
	/*** 总金额 */
	private String amt;
	/*** 交易时间 */
	private String transTime;
	
	public GasBillPayResponse() {
		// The type code is fixed here, so callers create the object with no arguments and fill it
		// through setters.
		super(MessageTypeEnum.BillPayResponse.getCode());
	}

	
	@Override
	public Map<String, String> builderSignParam() {
		// Starts from the parent's entries so that shared header fields stay in the map; a key put
		// below with the same name as a parent entry replaces it.
		Map<String, String> paramMap = super.builderSignParam();
		
		// Fields are put as they are, null included; detailNo and transTime are not added to this
		// map, though toString shows them.
		paramMap.put("payNo",this.payNo);
		paramMap.put("transAmt",this.transAmt);
		paramMap.put("clearDate",this.clearDate);
		paramMap.put("month",this.month);
		paramMap.put("preQua",this.preQua);
		paramMap.put("curQua",this.curQua);
		paramMap.put("breachAmt",this.breachAmt);
		paramMap.put("amt",this.amt);
		
		return paramMap;
	}

	@Override
	public String toString() {
		// The class name comes from the runtime class, so a subclass prints its own name; the line
		// break after the bracket puts the parent's text on its own line.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
		sb.append("" + super.toString()).append("\n");
		sb.append("payNo").append(payNo).append("\n");
		sb.append("transAmt").append(transAmt).append("\n");
		sb.append("clearDate").append(clearDate).append("\n");
		sb.append("detailNo").append(detailNo).append("\n");
		sb.append("month").append(month).append("\n");
		sb.append("preQua").append(preQua).append("\n");
		sb.append("curQua").append(curQua).append("\n");
		sb.append("breachAmt").append(breachAmt).append("\n");
		sb.append("amt").append(amt).append("\n");
		sb.append("transTime").append(transTime).append("\n");
		sb.append("]");
		return sb.toString();
	}	
	
	

	public String getPayNo() {
		return payNo;
	}


	public void setPayNo(String payNo) {
		this.payNo = payNo;
	}


	public String getTransAmt() {
		return transAmt;
	}


	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}


	public String getDetailNo() {
		return detailNo;
	}


	public void setDetailNo(String detailNo) {
		this.detailNo = detailNo;
	}


	public String getClearDate() {
		return clearDate;
	}


	public void setClearDate(String clearDate) {
		this.clearDate = clearDate;
	}


	public String getMonth() {
		return month;
	}


	public void setMonth(String month) {
		this.month = month;
	}


	public String getPreQua() {
		return preQua;
	}


	public void setPreQua(String preQua) {
		this.preQua = preQua;
	}


	public String getCurQua() {
		return curQua;
	}


	public void setCurQua(String curQua) {
		this.curQua = curQua;
	}


	public String getBreachAmt() {
		return breachAmt;
	}


	public void setBreachAmt(String breachAmt) {
		this.breachAmt = breachAmt;
	}


	public String getAmt() {
		return amt;
	}


	public void setAmt(String amt) {
		this.amt = amt;
	}


	public String getTransTime() {
		return transTime;
	}


	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}


}
