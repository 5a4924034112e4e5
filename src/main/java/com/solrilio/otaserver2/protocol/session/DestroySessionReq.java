/*
 * Empty session-closing request whose only content is ProtocolHeader with command ID 2.
 */
package com.solrilio.otaserver2.protocol.session;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class DestroySessionReq extends ProtocolHeader {

  public DestroySessionReq() {
    this.commandID = 2;
  }

}
