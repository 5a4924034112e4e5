/*
 * Carries an initialize request on top of ProtocolHeader, tagged with command ID 3. Callers build
 * it empty and fill its fields through setters.
 */
package com.solrilio.otaserver2.protocol.initialize;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class InitializeReq extends ProtocolHeader {

    private String methodName;
    private String serviceID;
    private byte[] cplc;

    private String phoneModel;

    public InitializeReq() {
        // This is the only constructor, so every instance starts out with command ID 3 and all
        // four fields null.
        this.commandID = 3;
    }

    public byte[] getCplc() {
        return cplc;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getServiceID() {
        return serviceID;
    }

    /**
     * Stores the caller's array reference, not a copy, so later writes to that array change this
     * request.
     */
    public void setCplc(final byte[] cplc) {
        this.cplc = cplc;
    }

    public void setMethodName(final String methodName) {
        this.methodName = methodName;
    }

    public void setPhoneModel(final String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setServiceID(final String serviceID) {
        this.serviceID = serviceID;
    }
}
