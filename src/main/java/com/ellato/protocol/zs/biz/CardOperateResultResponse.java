/*
 * Response to a card operation result that adds a serial number to the parent's sign parameters
 * and to its text form.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class CardOperateResultResponse extends ResponseMessage {
    private String serialNo; // 流水号

    public CardOperateResultResponse() {
        super(MessageTypeEnum.CardOperateResultResponse.getCode());
    }

    /**
     * Puts serialNo under the key "serialNo" in the map built by the parent and returns that same
     * map.
     */
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("serialNo", this.getSerialNo());
        return paramMap;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String toString() {
        // Output is the class name and bracket, then the parent's text, then serialNo, each on its
        // own line.
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
        sb.append("").append(super.toString()).append("\n");
        sb.append("serialNo=").append(serialNo).append("\n");
        sb.append("]");
        return sb.toString();
    }

}
