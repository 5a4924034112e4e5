/*
 * Top-up finish reply whose one flag holds the verify result; it reads false unless set.
 */
package com.solrilio.otaserver2.protocol.topup;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class NWFinishResp extends ProtocolHeader {

  private boolean verifyRs = false;

  public boolean isVerifyRs() {
    return verifyRs;
  }

  public void setVerifyRs(final boolean verifyRs) {
    this.verifyRs = verifyRs;
  }
}
