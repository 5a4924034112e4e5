/*
 * Holds process-wide static settings for the SDK: session values, the server base address,
 * security-domain AIDs and the request URLs. A static initializer reads tsm_trans_conf.properties
 * from the classpath. When a key is present it overrides the ISD AID, the base address or the
 * HttpClientUtil timeouts, and the URL constants are then built from baseUrl. Every field is
 * public and mutable, so other classes can change these values at runtime.
 */
package com.ellato.android.sdk;

import com.ellato.commons.util.ByteUtil;
import com.ellato.commons.util.HttpClientUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class Constants {

	
	public static String sessionId = null;
	public static String seid = null;
	public static String baseUrl = "http://203.0.113.10:4003/tsm-trans-ws/services/tsm/mobile";
	
	/**
	 * Stays null unless isd.aid is configured, or a TsmService created for eSE replaces it with
	 * AMSDAID.
	 */
	public static  byte[] ISDAID = null;
	public static  byte[] ISDAID2 = new byte[] { (byte) 0xD1, (byte) 0x56, 0x00, 0x01, 0x01, 0x00, 0x01, 0x60, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00 };
	public static  byte[] ISDAID3 = new byte[] { (byte) 0xA0, (byte) 0x00, 0x00, 0x01, 0x51, 0 , 0x00};
	public static byte[] AMSDAID = {-96, 0, 0, 1, 81, 83, 95};
	
	static {
		InputStream fis = Constants.class.getClassLoader().getResourceAsStream("tsm_trans_conf.properties");
		Properties conf = new Properties();
		try {
			// If the resource is missing, fis is null and Properties.load throws, so the catch
			// below leaves every default unchanged. A non-numeric timeout throws
			// NumberFormatException here too and skips any keys read after it.
			conf.load(fis);
			String temp = conf.getProperty("isd.aid");
			if (temp != null) {
				ISDAID  = ByteUtil.hexToBytes(temp);
			}
			temp = conf.getProperty("server.base.address");
			if (temp != null) { 
				baseUrl  = temp;
			}
			temp = conf.getProperty("http.connectionTimeout");
			// Blank or whitespace-only values are ignored, so only a non-empty string is passed to
			// Integer.parseInt.
			if (temp != null && temp.trim().length() > 0) { 
				HttpClientUtil.connectionTimeout  = Integer.parseInt(temp);
			}
			temp = conf.getProperty("http.readTimeout");
			if (temp != null && temp.trim().length() > 0) { 
				HttpClientUtil.soTimeout = Integer.parseInt(temp);
			}
		} catch (Exception e) {
			// keep the defaults when the configuration cannot be read
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
	}
	
	// built after the configuration is loaded so a configured base address is used
	public static final String urlUserAuth = baseUrl + "/requestLoginOrRegister";
	public static final String urlAppList = baseUrl + "/requestApplicationList";
	public static final String urlExecAPDU = baseUrl + "/requestExecApdus";
	public static final String urlGetInfo = baseUrl + "/requestGetInformation";
	
	public static void main(String[] args) {
		System.err.println("---" + Constants.urlUserAuth);
	}
}
