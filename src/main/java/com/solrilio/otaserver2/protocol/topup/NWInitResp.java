/*
 * Top-up initialisation response: the protocol header plus one order-id string, set and read
 * through its accessors.
 */
package com.solrilio.otaserver2.protocol.topup;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class NWInitResp extends ProtocolHeader {

  /**
   * 圈存订单号
   */
  private String orderId;

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(final String orderId) {
    this.orderId = orderId;
  }
}
