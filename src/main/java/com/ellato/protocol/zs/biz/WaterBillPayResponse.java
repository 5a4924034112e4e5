/*
 * Carries the reply to a water bill payment, built on the shared response base and tagged with the
 * bill-pay response type code. Its fields are plain strings that callers set and read through
 * accessors. builderSignParam adds ten of them to the base sign map under their field names.
 * toString prints the base text followed by every field, including transTime. Both methods read
 * whatever the fields hold at call time, so the setters must run first.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

/**
 * 水费缴费结果应答
 */
public class WaterBillPayResponse extends ResponseMessage {
    
    /**
     * Payment number and bill detail number returned in the reply; both go into the sign map.
     */
    private String payNo;
    private String detailNo;
    private String month;
    /**
     * Meter-reading batch, status and date for the paid bill, passed through as strings without
     * parsing.
     */
    private String readBatch;
    private String readStatus;
    private String readDate;
    /**
     * Meter codes and balances before and after the payment, kept as strings, so their format is
     * whatever was set.
     */
    private String codePre;
    private String codeCur;
    private String balPre;
    private String balCur;
    
    /**
     * builderSignParam never adds this field, so its value does not reach the sign parameters,
     * while toString still prints it.
     */
    private String transTime;
    
    public WaterBillPayResponse() {
        // Fixes the message type to the bill-pay response code; no setter for it appears in this
        // class.
        super(MessageTypeEnum.BillPayResponse.getCode());
    }
    
    @Override
    public Map<String,String> builderSignParam() {
        // Starts from the base class parameters and adds this message's fields. Under the Map
        // contract, any key that matches one already in the map replaces the base value.
        Map<String,String> paramMap = super.builderSignParam();
        paramMap.put("payNo", payNo);
        paramMap.put("detailNo", detailNo);
        paramMap.put("month", month);
        paramMap.put("readBatch", readBatch);
        paramMap.put("readStatus", readStatus);
        paramMap.put("readDate", readDate);
        paramMap.put("codePre", codePre);
        paramMap.put("codeCur", codeCur);
        paramMap.put("balPre", balPre);
        paramMap.put("balCur", balCur);
        return paramMap;
    }

    @Override
    public String toString() {
        // Output spans several lines: the class name, the base message text, then one line per
        // field.
        StringBuffer sb = new StringBuffer(getClass().getSimpleName() + "[\n");
        sb.append("").append(super.toString()).append("\n");
        sb.append("payNo").append(payNo).append("\n");
        sb.append("detailNo").append(detailNo).append("\n");
        sb.append("month").append(month).append("\n");
        sb.append("readBatch").append(readBatch).append("\n");
        sb.append("readStatus").append(readStatus).append("\n");
        sb.append("readDate").append(readDate).append("\n");
        sb.append("codePre").append(codePre).append("\n");
        sb.append("codeCur").append(codeCur).append("\n");
        sb.append("balPre").append(balPre).append("\n");
        sb.append("balCur").append(balCur).append("\n");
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

    public String getDetailNo() {
        return detailNo;
    }

    public void setDetailNo(String detailNo) {
        this.detailNo = detailNo;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getReadBatch() {
        return readBatch;
    }

    public void setReadBatch(String readBatch) {
        this.readBatch = readBatch;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getReadDate() {
        return readDate;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public String getCodePre() {
        return codePre;
    }

    public void setCodePre(String codePre) {
        this.codePre = codePre;
    }

    public String getCodeCur() {
        return codeCur;
    }

    public void setCodeCur(String codeCur) {
        this.codeCur = codeCur;
    }

    public String getBalPre() {
        return balPre;
    }

    public void setBalPre(String balPre) {
        this.balPre = balPre;
    }

    public String getBalCur() {
        return balCur;
    }

    public void setBalCur(String balCur) {
        this.balCur = balCur;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }
}
