/*
 * Adds a response code and message to AbstractMessage; subclasses extend builderSignParam by
 * calling this version first, so respCode and respMsg join the fields the base class puts in the
 * map.
 */
package com.ellato.protocol;

import java.util.Map;

/**
 * 响应消息基类：响应码与响应信息（"00"为成功）
 */
public abstract class ResponseMessage extends AbstractMessage {
    private String respCode; // 响应码

    private String respMsg; // 响应信息

    public ResponseMessage(String messageType) {
        super(messageType);
    }

    @Override
    public Map<String, String> builderSignParam() {
        // The map comes from AbstractMessage and these entries are added on top; values are null
        // when the setters were not called.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("respCode", getRespCode());
        paramMap.put("respMsg", getRespMsg());
        return paramMap;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    @Override
    public String toString() {
        // Appends to the base text; subclasses wrap this in their own class name and fields.
        return super.toString() + "," + "respCode=" + respCode + "," + "respMsg=" + respMsg;
    }
}
