/*
 * Registration response that adds one int field, modifyPwd, to the parent, both in the sign
 * parameters and in the text form.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.MessageTypeEnum;
import com.ellato.protocol.ResponseMessage;

import java.util.Map;

public class ClientRegisterResponse extends ResponseMessage {
    /**
     * Starts at 0, so an unset value is signed and printed as 0.
     */
    private int modifyPwd = 0;// 是否需要修改密码

    public ClientRegisterResponse() {
        super(MessageTypeEnum.ClientUserRegisterResponse.getCode());
    }

    /**
     * @return the modifyPwd
     */
    public int getModifyPwd() {
        return modifyPwd;
    }

    /**
     * @param modifyPwd the modifyPwd to set
     */
    public void setModifyPwd(int modifyPwd) {
        this.modifyPwd = modifyPwd;
    }

    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        // Appending an empty string turns the int into text; for example, 1 becomes "1".
        paramMap.put("modifyPwd", getModifyPwd()+"");
        return paramMap;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(this.getClass().getSimpleName() + "[\n");
        sb.append("").append(super.toString()).append("\n");
        sb.append("modifyPwd=").append(modifyPwd).append("\n");
        sb.append("]");
        return sb.toString();
    }
}
