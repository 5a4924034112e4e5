/*
 * Carries an account and password as a message whose type code comes from ClientUserLoginRequest,
 * passed up in the constructor. builderSignParam takes the parent's parameter map and adds both
 * fields under their own names. Set the fields before the map is built, because fields never set
 * are passed to put as null.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 用户登录请求
 */
public class ClientLoginRequest extends AbstractMessage {
    private String account;
    private String password;

    public ClientLoginRequest() {
        super(MessageTypeEnum.ClientUserLoginRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // The parent's entries come first and these puts extend them. A parent entry with the same
        // key would be replaced by the value put here.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("account", account);
        paramMap.put("password", password);
        return paramMap;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",account=" + account
                + ",password=" + password + "]";
    }
}
