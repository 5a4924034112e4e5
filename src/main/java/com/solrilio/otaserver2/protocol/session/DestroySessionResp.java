/*
 * Session-close reply that adds nothing to ProtocolHeader, not even a command ID.
 */
package com.solrilio.otaserver2.protocol.session;

import com.solrilio.otaserver2.protocol.ProtocolHeader;

public class DestroySessionResp extends ProtocolHeader {

}
