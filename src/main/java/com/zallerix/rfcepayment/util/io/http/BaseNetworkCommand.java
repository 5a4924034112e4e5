/*
 * Serializes a Request into a reusable buffer, sends it through an RFCHttpIO, and parses a success
 * body into a Response.
 */
package com.zallerix.rfcepayment.util.io.http;

import com.zallerix.rfcepayment.util.io.RFCHttpIO;
import com.zallerix.rfcepayment.util.io.RFCIOResult;

/**
 * 
 * The class is used to communicate with backend server.
 * 
 *
 */
public class BaseNetworkCommand {
	public static final int MAX_REQUEST_LENGTH = 2 * 1024;
	
	private RFCHttpIO http = null;
	/**
	 * A single 2048-byte buffer is reused by every call, so one instance must not run commands
	 * concurrently.
	 */
	private byte[] reqBytes = new byte[MAX_REQUEST_LENGTH];
	
	public BaseNetworkCommand(RFCHttpIO _http) {
		http = _http;
	}
	
	/**
	 * Returns true only when parse returns a non-negative value; null arguments, a null body or a
	 * parse exception give false, while a timeout or a non-success status throws.
	 */
	public boolean executeCommand(Request req, Response resp) throws Exception {
		boolean success = false;
		if(http != null && resp != null && req != null) {
			int len = req.formatBytes(reqBytes, 0);
			RFCIOResult ioresult = http.exchange(reqBytes, 0, len);
			if(ioresult != null) {
				if(ioresult.getResultCode() == RFCIOResult.RFC_HTTP_TIMEOUT){
					throw new Exception("Network time out");
				}else if(ioresult.getResultCode() == RFCIOResult.RFC_HTTP_SUCCESS){
					byte[] respByte = ioresult.getResult();
					if(respByte != null) {
						try {
							if(resp.parse(respByte, 0) >= 0){
								success = true;
							}
						}catch(Exception E) {
							E.printStackTrace();
						}
					}
				} else {
					throw new Exception(" Http error code: " + ioresult.getResultCode());
				}
			}
		}
		
		return success;
	}
	
}
