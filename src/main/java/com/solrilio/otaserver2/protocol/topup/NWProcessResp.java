/*
 * Carries a list of APDUBean commands and an optional new select command. It also holds a
 * last-step flag, stored as a string and read as a boolean through isLast().
 */
package com.solrilio.otaserver2.protocol.topup;

import com.solrilio.otaserver2.protocol.ProtocolHeader;
import com.solrilio.otaserver2.protocol.dp.APDUBean;

import java.util.List;

public class NWProcessResp extends ProtocolHeader {

  private String isLast = "false";
  private String newSelectCMD = null;

  private List<APDUBean> apduBeans = null;

  public List<APDUBean> getApduBeans() {
    return apduBeans;
  }

  public String getIsLast() {
    return isLast;
  }

  public String getNewSelectCMD() {
    return newSelectCMD;
  }

  /**
   * Compares case-insensitively, so "TRUE" or "True" give true and "yes" gives false. If setIsLast
   * stored null, this call throws NullPointerException.
   */
  public boolean isLast() {
    return isLast.equalsIgnoreCase("true");
  }

  public void setApduBeans(final List<APDUBean> apduBeans) {
    this.apduBeans = apduBeans;
  }

  public void setIsLast(final String isLast) {
    this.isLast = isLast;
  }

  public void setNewSelectCMD(final String newSelectCMD) {
    this.newSelectCMD = newSelectCMD;
  }
}
