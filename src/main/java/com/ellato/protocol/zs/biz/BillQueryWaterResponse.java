/*
 * Water bill query response: it carries an account number, two amounts, an account name, an
 * address and a list of payment records, and has no region field. builderSignParam extends the
 * superclass map with the five scalar fields. The record list is only written out by toString.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;
import com.ellato.protocol.zs.biz.vo.WaterDetail;

import java.util.List;
import java.util.Map;

/**
 * 自来水费查询 应答
 */
public class BillQueryWaterResponse extends ResponseMessage {

	/** 交易卡号 */
	private String accountNo;

	/** 交易金额 */
	private int transAmount;

	/** 账户余额 */
	private int prePayAmount;

	/** 户名 */
	private String accountName;

	/** 地址 */
	private String address;

	/** 缴费记录 */
	private List<WaterDetail> detailList;

	public BillQueryWaterResponse() {
		// Uses the same bill-query type code as the gas bill response.
		super(MessageTypeEnum.BillQueryResponse.getCode());
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public int getTransAmount() {
		return transAmount;
	}

	public void setTransAmount(int transAmount) {
		this.transAmount = transAmount;
	}

	public int getPrePayAmount() {
		return prePayAmount;
	}

	public void setPrePayAmount(int prePayAmount) {
		this.prePayAmount = prePayAmount;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<WaterDetail> getDetailList() {
		return detailList;
	}

	public void setDetailList(List<WaterDetail> detailList) {
		this.detailList = detailList;
	}

	@Override
	public Map<String, String> builderSignParam() {
		Map<String, String> paramMap = super.builderSignParam();

		paramMap.put("accountNo", this.accountNo);
		// The int amount becomes decimal text, e.g. a prePayAmount of 2300 is stored as "2300" and
		// an unset amount yields "0".
		paramMap.put("transAmount", this.transAmount + "");
		paramMap.put("prePayAmount", this.prePayAmount + "");
		paramMap.put("accountName", this.accountName);
		paramMap.put("address", this.address);

		return paramMap;
	}

	public String toString() {
		// Each field goes on its own line, and null strings print as "null" through
		// StringBuffer.append.
		StringBuffer sb = new StringBuffer(this.getClass().getSimpleName()
				+ "[\n");
		sb.append("").append(super.toString()).append("\n");
		sb.append("accountNo=").append(accountNo).append("\n");
		sb.append("transAmount=").append(transAmount).append("\n");
		sb.append("prePayAmount=").append(prePayAmount).append("\n");
		sb.append("accountName=").append(accountName).append("\n");
		sb.append("address=").append(address).append("\n");

		// A null list is skipped; each record's own toString is appended with no separator between
		// records.
		if (detailList != null) {
			for (WaterDetail waterDetial : detailList) {
				sb.append(waterDetial.toString());
			}
		}
		sb.append("]");
		return sb.toString();
	}
}
