/*
 * Builds OTAClientImpl instances from a host URL and an NFC IO channel, optionally with a timeout,
 * and hands each back as an IOTAClient.
 */
package com.solrilio.otaserver2.client.impl;

import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.otaserver2.client.IOTAClient;

import org.apache.log4j.Logger;

public class OTAClientFactory {   
    private static final Logger LOG = Logger.getLogger(OTAClientFactory.class);
    /**
     * Shared by all callers and replaced on every create call, so it only ever holds the client
     * built last.
     */
    private static IOTAClient client = null;
    
    public static IOTAClient createOTAClient(String hostUrl, RFCSMXIO nfcIO) {
        LOG.debug("-- going to craate OTAClient ...");
        client = new OTAClientImpl(hostUrl, nfcIO);
        return client;
    }
    
    public static IOTAClient createOTAClient(String hostUrl, RFCSMXIO nfcIO, int timeout) {
        LOG.debug("-- going to craate OTAClient, set timeout[" + timeout + "] ...");
        client = new OTAClientImpl(hostUrl, nfcIO, timeout);
        return client;
    }
}
