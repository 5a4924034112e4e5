/*
 * Request that carries the client's current version number; the version is added to the parent's
 * sign parameters and to the text form.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

public class ClientCheckUpdateRequest extends AbstractMessage{

    private Integer curVersion;

    public ClientCheckUpdateRequest() {
        super(MessageTypeEnum.ClientCheckUpdateRequest.getCode());
    }

    public Integer getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(Integer curVersion) {
        this.curVersion = curVersion;
    }

    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        // curVersion must be set before this is called, since calling toString() on a null Integer
        // throws NullPointerException; a version of 3 is written as "3".
        paramMap.put("curVersion", curVersion.toString());
        return paramMap;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[");
        sb.append("").append(super.toString()).append("\n");
        sb.append("curVersion=").append(curVersion).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
