/*
 * Declares the operations a client offers for card applications: initialize and delete return an
 * OTAParameter, personalize reports success as a boolean, and the two top-up calls take an
 * NWReqPara; every call reports progress to the given observer and may throw.
 */
package com.solrilio.otaserver2.client;

import com.zallerix.rfcepayment.progressbar.ProgressBarObserver;
import com.solrilio.otaserver2.common.NWReqPara;
import com.solrilio.otaserver2.common.OTAParameter;
import com.solrilio.otaserver2.common.OTARequest;

import java.util.Map;

public interface IOTAClient {
	   
    public OTAParameter initialize(OTARequest oaRequest, ProgressBarObserver progressbar) throws Exception;
    
    public boolean personalize(OTARequest otaRequest, Map<String, Object> info, ProgressBarObserver progressbar) throws Exception;
    
    public OTAParameter delete(OTARequest otaRequest, ProgressBarObserver progressbar) throws Exception;

    public String initNwTopUp(NWReqPara nwReqPara, ProgressBarObserver progressbar) throws Exception;
    
    public boolean nwTopUp(NWReqPara nwReqPara, ProgressBarObserver progressbar) throws Exception;
    

}
