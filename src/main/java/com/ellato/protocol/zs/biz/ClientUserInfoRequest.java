/*
 * Sends a single act value but registers under the ClientUserLoginRequest type code, the same code
 * ClientLoginRequest uses, so the type code alone does not tell the two apart. Their parameter
 * maps differ: act here, account and password there.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 用户信息查询请求（与登录共用消息类型）
 */
public class ClientUserInfoRequest extends AbstractMessage {
    private String act;

    public ClientUserInfoRequest() {
        super(MessageTypeEnum.ClientUserLoginRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("act", act);
        return paramMap;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",act=" + act + "]";
    }
}
