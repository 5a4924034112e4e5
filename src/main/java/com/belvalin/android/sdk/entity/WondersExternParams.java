/*
 * Plain carrier for a channel number, a QDCODE value and a sign string. The two-argument
 * constructor fills only channelNo and QDCODE, and the one-argument constructor fills only sign,
 * leaving the other fields null until a setter fills them.
 */
package com.belvalin.android.sdk.entity;

public class WondersExternParams {
    private String channelNo;
    private String QDCODE;
    private String sign;

    public String getChannelNo() {
        return channelNo;
    }

    public String getQDCODE() {
        return QDCODE;
    }

    public String getSign() {
        return sign;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public void setQDCODE(String QDCODE) {
        this.QDCODE = QDCODE;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints all three fields in quotes, sign included, and shows unset ones as null.
        return "WondersExternParams{" +
                "channelNo='" + channelNo + '\'' +
                ", QDCODE='" + QDCODE + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public WondersExternParams(String channelNo, String QDCODE) {
        this.channelNo = channelNo;
        this.QDCODE = QDCODE;
    }

    public WondersExternParams(String sign) {
        this.sign = sign;
    }

    public WondersExternParams() {
    }
}
