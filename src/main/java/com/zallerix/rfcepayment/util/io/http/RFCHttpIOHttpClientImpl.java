/*
 * Sends byte requests as POSTs through a Commons HttpClient and returns the HTTP status and the
 * full response body in an RFCIOResult; the map and stream exchanges only throw.
 */
package com.zallerix.rfcepayment.util.io.http;

import com.zallerix.rfcepayment.util.io.RFCHttpIO;
import com.zallerix.rfcepayment.util.io.RFCIOResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 
 *
 * Communicates with the backend server through Commons HttpClient.
 *
 */
public class RFCHttpIOHttpClientImpl implements RFCHttpIO {
	public final static short MAX_RESPONSE_LENGTH = 5 * 1024;
	private String requestURL = null;
	/**
	 * Milliseconds, applied only as the connection timeout and not to reads.
	 */
	private int timeOut = 10000;
	HttpClient client = null;

	public RFCHttpIOHttpClientImpl(){
		this("http://127.0.0.1:8080/paymentserver/proxyservlet");
	}
	
	public RFCHttpIOHttpClientImpl(String _requestURL) {
		this(_requestURL, 10000);
	}
	
	public RFCHttpIOHttpClientImpl(String _requestURL, int _timeOut) {
		requestURL = _requestURL;
		timeOut = _timeOut;
		
		client = new HttpClient();
		client.setConnectionTimeout(timeOut);
	}

	@Override
	public RFCIOResult exchange(Map<String, String> parameters) throws Exception {
		throw new Exception("Not implemented");
	}

	@Override
	public RFCIOResult exchange(byte[] bytes) throws Exception {
		if(bytes == null) {
			bytes = new byte[0];
		}
		return exchange(bytes, 0, bytes.length);
	}

	@Override
	public RFCIOResult exchange(byte[] bytes, int offset, int len)
			throws Exception {
		RFCIOResult result = new RFCIOResult();
		result.setResult(null);
		if(bytes == null) {
			bytes = new byte[0];
		}
		// Changes a system property for the whole JVM on every call, not just for this client.
		System.getProperties().setProperty("httpclient.useragent",
					"Profile/MIDP-1.0 Configuration/CLDC-1.0 RFCPBOC2PurseMgr/1.0");
		PostMethod method = null;
		try {
			try {
				method = new PostMethod(requestURL);
				// Always sends a POST, even for an empty array; offset and len select the body
				// slice without copying it.
				method.setRequestBody(new ByteArrayInputStream(bytes, offset, len));
				method.setStrictMode(false);
				client.executeMethod(method);
				// Unlike the Apache client, the status code is stored unmapped, and I/O failures
				// are rethrown rather than turned into result codes.
				result.setResultCode(method.getStatusCode());
				result.setResult(method.getResponseBody());
			}catch(HttpException e) {
				e.printStackTrace();
				throw e;
			}catch(IOException e) {
				e.printStackTrace();
				throw e;
			}finally {
				// Releasing in finally frees the connection whether or not the call succeeded.
				method.releaseConnection();
				method.recycle();
			}
		}catch(Exception e) {
			throw e;
		}
		return result;
	}

	public InputStream exchange(ByteArrayOutputStream outStream) throws Exception {
		throw new Exception("Not implemented");
	}

	@Override
	public String getRequestURL() {
		return requestURL;
	}

	@Override
	public void setRequestURL(String _requestURL) {
		requestURL = _requestURL;
	}

}
