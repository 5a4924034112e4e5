/*
 * Response of type ClientUserFindPwdPreResponse that declares no fields of its own;
 * builderSignParam returns the parent's map unchanged, and toString wraps the parent's text with
 * the class name.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class ClientUserFindPwdPreResponse extends ResponseMessage {

    public ClientUserFindPwdPreResponse() {
        super(MessageTypeEnum.ClientUserFindPwdPreResponse.getCode());
    }

    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        return paramMap;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
        sb.append("").append(super.toString()).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
