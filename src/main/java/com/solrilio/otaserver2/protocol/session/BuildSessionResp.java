/*
 * Response to a session-building request: the protocol header plus a single string field,
 * response, set and read through its accessors.
 */
package com.solrilio.otaserver2.protocol.session;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class BuildSessionResp extends ProtocolHeader {

  /**
   * 会话号（sessionID）
   */
  private String response;

  public String getResponse() {
    return response;
  }

  public void setResponse(final String response) {
    this.response = response;
  }
}
