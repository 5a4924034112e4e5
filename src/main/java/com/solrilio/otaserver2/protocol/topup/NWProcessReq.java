/*
 * The only constructor sets command ID 8. The instance AID, the order ID and the list of card APDU
 * responses are all filled afterwards through setters.
 */
package com.solrilio.otaserver2.protocol.topup;

import com.solrilio.otaserver2.protocol.ProtocolHeader;
import com.solrilio.otaserver2.protocol.dp.APDURespBean;

import java.util.List;

/**
 * 充值开始操作处理，卡运行 apduReq 返回的 apduRsp 发送到服务器端的包体实现类；
 */
public class NWProcessReq extends ProtocolHeader {

    private String instanceAID;
    private String orderID;
    /**
     * Starts null rather than empty; a reader that iterates it without a null check throws
     * NullPointerException when it was never set.
     */
    private List<APDURespBean> apduRspBeans = null;

    public NWProcessReq() {
        this.commandID = 8;
    }

    public List<APDURespBean> getApduRspBeans() {
        return apduRspBeans;
    }

    public String getInstanceAID() {
        return instanceAID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setApduRspBeans(final List<APDURespBean> apduRspBeans) {
        this.apduRspBeans = apduRspBeans;
    }

    public void setInstanceAID(final String instanceAID) {
        this.instanceAID = instanceAID;
    }

    public void setOrderID(final String orderID) {
        this.orderID = orderID;
    }
}
