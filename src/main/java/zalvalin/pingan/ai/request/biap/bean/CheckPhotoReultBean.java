/*
 * Serializable holder for a face-comparison result with plain getters and setters.
 */
package zalvalin.pingan.ai.request.biap.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 人脸比对结果：msgCode 为服务端返回码（000000 成功），code 为回给调用方的结果（001 成功，002 失败）
 */
public class CheckPhotoReultBean implements Serializable {
    /**
     * Starts as the failure code, so a bean that is never marked successful reports failure.
     */
    private String code = "002";
    private String msgCode;
    private String msg;
    /**
     * Starts as an empty raw map, not null, though setResult can still set null, which toString
     * then prints as null.
     */
    private Map result = new HashMap();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map getResult() {
        return result;
    }

    public void setResult(Map result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CheckPhotoReultBean{code='" + code + "', msgCode='" + msgCode + "', msg='" + msg + "', result=" + result + "}";
    }
}
