package com.zallerix.rfcepayment.util.io;

import java.util.Map;

/**
 * 
 * Interface for communicating with backend server in payment project
 * 
 *
 */
public interface RFCHttpIO {
	public RFCIOResult exchange(byte[] bytes) throws Exception;
	
	public RFCIOResult exchange(byte[] bytes, int offset, int len) throws Exception;
	
	public RFCIOResult exchange(Map<String,String> parameters) throws Exception;
	
	public String getRequestURL();
	public void setRequestURL(String requestURL);
}
