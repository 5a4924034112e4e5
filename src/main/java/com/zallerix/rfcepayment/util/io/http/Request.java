package com.zallerix.rfcepayment.util.io.http;

/**
 * 
 * Interface for request packet used to communicate with backend server.
 * 
 *
 */
public interface Request {
	public int formatBytes(byte[] reqBytes, int begin) throws Exception;
}
