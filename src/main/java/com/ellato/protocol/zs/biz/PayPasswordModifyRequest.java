/*
 * Changes a card's payment password, sending type, card number, old password and new password
 * under the PasswordModifyRequest type code. builderSignParam puts all four into the parent's map
 * with the passwords as supplied, while toString masks both.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 修改支付密码请求
 */
public class PayPasswordModifyRequest extends AbstractMessage {
    private String type;
    private String cardNo;
    private String oldPwd;
    private String newPwd;

    public PayPasswordModifyRequest() {
        super(MessageTypeEnum.PasswordModifyRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("type", type);
        paramMap.put("cardNo", cardNo);
        // Unlike toString, the map receives the real password values.
        paramMap.put("oldPwd", oldPwd);
        paramMap.put("newPwd", newPwd);
        return paramMap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    @Override
    public String toString() {
        // Each password prints as null when unset and as six asterisks otherwise, so the text
        // shows whether old and new were given but not their values or lengths. type and cardNo
        // print as they are.
        return getClass().getSimpleName() + "[" + super.toString()
                + ",type=" + type
                + ",cardNo=" + cardNo
                + ",oldPwd=" + (oldPwd == null ? null : "******")
                + ",newPwd=" + (newPwd == null ? null : "******") + "]";
    }
}
