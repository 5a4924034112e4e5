/*
 * Holds the outcome of an I/O call as a mutable int status code, such as the constants below, and
 * a byte array of returned data.
 */
package com.zallerix.rfcepayment.util.io;

/**
* The result for httpIO 
*
*/
public class RFCIOResult {
	public  static final int RFC_HTTP_SUCCESS = 200;
	public  static final int RFC_HTTP_TIMEOUT = 3205;
	public  static final int RFC_HTTP_NETWORK_UNAVAIABLE = 3206;
	public  static final int RFC_HTTP_FAILURE = 3207;
	public  static final int RFC_READER_SUCCESS = 3100;
	public  static final int RFC_READER_REQERR = 3101;


	private int resultCode;
	private byte [] resultDataBytes;

	public RFCIOResult(){
		// The no-argument form starts as a reader request error with no data, so a result never
		// set reports failure.
		resultCode = RFC_READER_REQERR;
		resultDataBytes = null;
	}

	public RFCIOResult(int result_code, byte [] tmpBytes){
		resultCode = result_code;
		resultDataBytes = tmpBytes;
	}

	public  byte[] getResult(){
		return resultDataBytes;
	}

	public  int getResultCode(){
		return resultCode;
	}

	public void setResult(byte [] _reqbytes){
		resultDataBytes = _reqbytes;
	}
	public void setResultCode(int result_code){
		resultCode = result_code;
	}
}
