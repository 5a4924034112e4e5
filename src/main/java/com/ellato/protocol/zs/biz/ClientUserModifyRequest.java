/*
 * Bundles the fields for changing a user's password or phone under the ClientUserModifyRequest
 * type code. builderSignParam adds all six fields to the parent's map whichever change is wanted,
 * so the unused ones are put as null. type is an int and is turned into text before it is put.
 */
package com.ellato.protocol.zs.biz;

import com.ellato.protocol.AbstractMessage;
import com.ellato.protocol.MessageTypeEnum;

import java.util.Map;

/**
 * 用户修改请求（密码或手机号）
 */
public class ClientUserModifyRequest extends AbstractMessage {
    private String act;
    /**
     * A primitive int, so an unset type defaults to 0. It still appears in the map as "0" rather
     * than being absent.
     */
    private int type;
    private String oldPwd;
    private String newPwd;
    private String phone;
    private String sms;

    public ClientUserModifyRequest() {
        super(MessageTypeEnum.ClientUserModifyRequest.getCode());
    }

    @Override
    public Map<String, String> builderSignParam() {
        Map<String, String> paramMap = super.builderSignParam();
        paramMap.put("act", act);
        // String.valueOf turns the int into its decimal text; for example, type 2 becomes "2" and
        // -1 becomes "-1".
        paramMap.put("type", String.valueOf(type));
        paramMap.put("oldPwd", oldPwd);
        paramMap.put("newPwd", newPwd);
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
                + ",type=" + type
                + ",oldPwd=" + oldPwd
                + ",newPwd=" + newPwd
                + ",phone=" + phone
                + ",sms=" + sms + "]";
    }
}
