/*
 * Starts a top-up with command ID 7, the target instance AID and a trade amount.
 */
package com.solrilio.otaserver2.protocol.topup;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class NWInitReq extends ProtocolHeader {

  private String instanceAID;
  /**
   * This is a primitive int, so an unset amount reads as 0 rather than null.
   */
  private int tradeAmount;

  public NWInitReq() {
    this.commandID = 7;
  }

  public String getInstanceAID() {
    return instanceAID;
  }

  public int getTradeAmount() {
    return tradeAmount;
  }

  public void setInstanceAID(final String instanceAID) {
    this.instanceAID = instanceAID;
  }

  public void setTradeAmount(final int tradeAmount) {
    this.tradeAmount = tradeAmount;
  }
}
