/*
 * Holds the reply to an initialize request: a service ID and a FunCall ID on top of
 * ProtocolHeader. It has no constructor, so it never sets the inherited command ID.
 */
package com.solrilio.otaserver2.protocol.initialize;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class InitializeResp extends ProtocolHeader {

    private String serviceId;
    private String funCallId;

    public String getFunCallId() {
        return funCallId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setFunCallId(String funCallId) {
        this.funCallId = funCallId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
