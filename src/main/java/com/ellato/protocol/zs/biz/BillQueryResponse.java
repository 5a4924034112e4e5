/*
 * Carries the result of a bill query as a response message, with its message type code fixed in
 * the constructor and its fields filled through setters. builderSignParam adds those fields to the
 * parent's signing parameter map under their field names, and toString prints the parent's text
 * followed by each field.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class BillQueryResponse extends ResponseMessage {
    /** 记账类型 */
    private int billType;
    private String accountNumber;
    private String billNumber;
    private String orderNumber;
    private Double amount;
    private String apdu;
    

    /**
     * Starts from the parent's map and adds six entries as strings, so an unset String field is
     * passed in as null.
     */
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("accountNumber", getAccountNumber());
        paramMap.put("billNumber", getBillNumber());
        paramMap.put("orderNumber", getOrderNumber());
        // String concatenation turns a null amount into the text "null" and 12.5 into "12.5", so
        // this entry is never null.
        paramMap.put("amount", amount+"");
        // A type that was never set is sent as "0", the int default.
        paramMap.put("billType", Integer.toString(getBillType()));
        paramMap.put("apdu", getApdu());
        return paramMap;
    }

    public BillQueryResponse() {
        // Hands the parent the bill query response type code.
        super(MessageTypeEnum.BillQueryResponse.getCode());
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }
 

    public String getApdu() {
		return apdu;
	}

	public void setApdu(String apdu) {
		this.apdu = apdu;
	}

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
        // The parent's text comes first, then one field per line, closed by a bracket.
        sb.append("").append(super.toString()).append("\n");
        sb.append("billType=").append(billType).append("\n");
        sb.append("accountNumber=").append(accountNumber).append("\n");
        sb.append("billNumber=").append(billNumber).append("\n");
        sb.append("orderNumber=").append(orderNumber).append("\n");
        sb.append("amoount=").append(amount).append("\n");
        sb.append("apdu=").append(apdu).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
