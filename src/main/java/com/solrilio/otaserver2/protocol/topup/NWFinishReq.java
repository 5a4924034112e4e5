/*
 * Both constructors set command ID 9. The two-argument one also fills the CPLC and the apk token.
 * The APDU response list starts null and must be set separately.
 */
package com.solrilio.otaserver2.protocol.topup;

import com.solrilio.otaserver2.protocol.ProtocolHeader;
import com.solrilio.otaserver2.protocol.dp.APDURespBean;

import java.util.List;

/**
 * 充值结束操作，验证结果请求；
 */
public class NWFinishReq extends ProtocolHeader {

    private byte[] cplc;
    private byte[] apkToken;
    /**
     * This stays null, not an empty list, until setApduRspBeans runs, so readers must handle null.
     */
    private List<APDURespBean> apduRspBeans = null;

    public NWFinishReq() {
        this.commandID = 9;
    }

    public NWFinishReq(final byte[] cplc, final byte[] apkToken) {
        this.commandID = 9;
        this.cplc = cplc;
        this.apkToken = apkToken;
    }

    public List<APDURespBean> getApduRspBeans() {
        return apduRspBeans;
    }

    public byte[] getApkToken() {
        return apkToken;
    }

    public byte[] getCplc() {
        return cplc;
    }

    /**
     * Keeps the caller's list object itself, so entries added to it afterwards also appear here.
     */
    public void setApduRspBeans(final List<APDURespBean> apduRspBeans) {
        this.apduRspBeans = apduRspBeans;
    }

    public void setApkToken(final byte[] apkToken) {
        this.apkToken = apkToken;
    }

    public void setCplc(final byte[] cplc) {
        this.cplc = cplc;
    }
}
