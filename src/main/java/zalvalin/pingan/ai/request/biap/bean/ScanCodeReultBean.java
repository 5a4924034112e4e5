/*
 * Immutable pair of a result code and the scanned text, set once in the constructor.
 */
package zalvalin.pingan.ai.request.biap.bean;

import java.io.Serializable;

/**
 * 扫码结果：code 001 成功，002 失败
 */
public class ScanCodeReultBean implements Serializable {
    private String code;
    private String result;

    /**
     * Neither argument is checked, so nulls are kept and toString prints them as null.
     */
    public ScanCodeReultBean(String code, String result) {
        this.code = code;
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "ScanCodeReultBean{code='" + code + "', result='" + result + "'}";
    }
}
