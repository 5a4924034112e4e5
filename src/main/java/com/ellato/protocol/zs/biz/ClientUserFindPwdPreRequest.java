/*
 * Holds act, phone and SMS code for the ClientUserFindPwdPreRequest message type. builderSignParam
 * returns the parent's parameter map plus these three fields, keyed by field name. toString
 * appends them to the parent's text.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 用户找回密码请求
 */
public class ClientUserFindPwdPreRequest extends AbstractMessage {
    private String act;
    private String phone;
    private String sms;

    public ClientUserFindPwdPreRequest() {
        super(MessageTypeEnum.ClientUserFindPwdPreRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        // The three puts happen on the map the parent built, so the result carries the parent's
        // entries and these together. A field left unset is passed to put as null.
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("act", act);
        paramMap.put("phone", phone);
        paramMap.put("sms", sms);
        return paramMap;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + super.toString()
                + ",act=" + act
                + ",phone=" + phone
                + ",sms=" + sms + "]";
    }
}
