/*
 * Logout response that adds no fields, so its sign parameters and text form are just the parent's,
 * with the class name wrapped around the text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class ClientLogoutResponse extends ResponseMessage {

    public ClientLogoutResponse() {
        super(MessageTypeEnum.ClientUserLogoutResponse.getCode());
    }

    /**
     * This override only returns the parent's map and adds no entries.
     */
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        return paramMap;
    }
    
    public String toString() {
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
        sb.append("").append(super.toString()).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
