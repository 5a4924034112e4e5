package com.zallerix.rfcepayment.util.io.http;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory that accepts any server certificate (the payment servers use self-signed ones).
 */
public class EasySSLSocketFactory extends SSLSocketFactory {

	public EasySSLSocketFactory(KeyStore truststore) throws Exception {
		super(createContext());
	}

	/**
	 * This context is built in a static method because it is evaluated inside the super(...) call,
	 * before the instance exists.
	 */
	private static SSLContext createContext() throws Exception {
		// The "TLS" context is initialised once here, and the superclass uses it for every socket
		// it creates.
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} }, new SecureRandom());
		return context;
	}
}
