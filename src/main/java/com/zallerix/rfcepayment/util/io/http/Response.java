package com.zallerix.rfcepayment.util.io.http;

/**
 * 
 * Interface for response packet used to communicate with backend server.
 * 
 *
 */
public interface Response {
	public int parse(byte[] rspPack, int offset) throws Exception;
}
