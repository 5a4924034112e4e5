/*
 * Queries rates for one account under the PayRatesRequest type code. builderSignParam adds the
 * account to the parent's map, and toString appends it to the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 汇率查询请求
 */
public class PayRatesRequest extends AbstractMessage {
    private String account;

    public PayRatesRequest() {
        super(MessageTypeEnum.PayRatesRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        // Uses the key account, the same key ClientLoginRequest and ClientUserBindCardRequest use
        // for their account field.
        paramMap.put("account", account);
        return paramMap;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",account=" + account + "]";
    }
}
