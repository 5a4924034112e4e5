/*
 * Requests the balance of an online account by card number and pwd under the
 * OnlineAccountBalanceRequest type code. Both values go into the parent's parameter map exactly as
 * given.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 联机账户余额查询请求
 */
public class OnlineAccountBalanceRequest extends AbstractMessage {
    private String cardNo;
    private String pwd;

    public OnlineAccountBalanceRequest() {
        super(MessageTypeEnum.OnlineAccountBalanceRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("cardNo", cardNo);
        paramMap.put("pwd", pwd);
        return paramMap;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @Override
    public String toString() {
        // pwd is masked in the text output: null prints as null, and any other value prints as six
        // asterisks, so neither the value nor its length shows.
        return getClass().getSimpleName() + "[" + super.toString()
                + ",cardNo=" + cardNo
                + ",pwd=" + (pwd == null ? null : "******") + "]";
    }
}
