/*
 * Carries the inputs for the top-up calls of IOTAClient: instance AID, token bytes, order id,
 * amount, CPLC bytes, device details and a request type that defaults to top-up, with reverse as
 * the other named type.
 */
package com.solrilio.otaserver2.common;

public class NWReqPara {
    private String instanceAID;
    /**
     * Byte arrays are stored and returned as the same objects, so callers share them with this
     * holder.
     */
    private byte[] apkToken;
    private String orderId;
    private int amount; 
    private byte[] cplc;
    
    private DeviceInfo deviceInfo;
    
    private String reqType = REQ_TYPE_TOPUP;
    /**
     * Static and not final: each new object takes whatever REQ_TYPE_TOPUP holds when it is built.
     */
    public static String REQ_TYPE_TOPUP = "topup";
    public static String REQ_TYPE_REVERSE = "reverse";


    public int getAmount() {
        return amount;
    }
    public byte[] getApkToken() {
        return apkToken;
    }
    public byte[] getCplc() {
        return cplc;
    }
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }
    public String getInstanceAID() {
        return instanceAID;
    }
    public String getOrderId() {
        return orderId;
    }
    public String getReqType() {
        return reqType;
    }
    public void setAmount(int amount) {
        this.amount = amount;
    }
    public void setApkToken(byte[] apkToken) {
        this.apkToken = apkToken;
    }
    public void setCplc(byte[] cplc) {
        this.cplc = cplc;
    }
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
    public void setInstanceAID(String instanceAID) {
        this.instanceAID = instanceAID;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    
}
