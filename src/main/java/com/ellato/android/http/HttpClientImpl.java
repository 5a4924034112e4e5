/*
 * Wraps an Apache HttpClient that is bound to one target URL and sends byte payloads to it, using
 * GET when there is no body and POST otherwise. Constructors build the shared client. For URLs
 * starting with "https" they register an SSL scheme, either with the platform's default TLS trust
 * or with client and trust key stores loaded from files and a port parsed from the URL; other URLs
 * get a default client. Every exchange call reads the shared client and URL. One exchange returns
 * the status and body in an HttpResult, and the other hands back the open response stream.
 */
package com.ellato.android.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Description:   HttpClient操作实现类
 */
public class HttpClientImpl {
	private HttpClient hc = null;
	private String url = null;
	/**
	 * Buffer size used when the response reports no positive content length; a body longer than
	 * this is cut to this many bytes.
	 */
	public final int MAX_RESPONSE_LEN = 8192;

	public HttpClientImpl(String strUrl)
	{
		url = strUrl;
		String strTemp = strUrl.substring(0, 5);
		if (strTemp.equalsIgnoreCase("https"))
		{
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading from a null stream creates an empty key store; SSLSocketFactoryEx makes
				// its sockets from its own TLS context, not from this store.
				trustStore.load(null, null);
				
				SSLSocketFactory sf = new SSLSocketFactoryEx(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				HttpProtocolParams.setUseExpectContinue(params, true);
		
				// All values are in milliseconds: 5000 to wait for a pooled connection, 2000 to
				// connect, and 5000 between reads.
				ConnManagerParams.setTimeout(params, 5000);
				HttpConnectionParams.setConnectionTimeout(params, 2000);
				HttpConnectionParams.setSoTimeout(params, 5000);

				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http",
						PlainSocketFactory.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sf, 443));

				ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
				hc = new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			hc = new DefaultHttpClient();
		}
	}

	public HttpClientImpl(String strUrl, String HttpClientcertFile, String HttpClientcertPasswd,
			String HttpClienttrustCertFile, String HttpClienttrustCertPasswd) {
		url = strUrl;
		String strTemp = strUrl.substring(0, 5);
		if (strTemp.equalsIgnoreCase("https")) {
			try {
				KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				KeyStore localKeyStore1 = KeyStore.getInstance(KeyStore.getDefaultType());
				// Both files are opened before either store is loaded; the client store password
				// is also passed below as the private key password.
				FileInputStream clientIS = new FileInputStream(new File(HttpClientcertFile));
				FileInputStream caIS = new FileInputStream(new File(HttpClienttrustCertFile));
				try {
					localKeyStore.load(clientIS, HttpClientcertPasswd.toCharArray());
					localKeyStore1.load(caIS, HttpClienttrustCertPasswd.toCharArray());
				} finally {
					try {
						clientIS.close();
						caIS.close();
					} catch (Exception e) {
					}
				}
				SSLSocketFactory socketFactory = new SSLSocketFactory(localKeyStore,
						HttpClientcertPasswd, localKeyStore1);
				// 端口号在 "https://" 之后查找
				int index = strUrl.indexOf(':',7);
				int newIndex = 443;
				Scheme sch = null;
				if(index == -1){
					sch = new Scheme("https", socketFactory, 443);
				}else{
					int index1 = strUrl.indexOf("/",index);
					if (index1 == -1)
						index1 = strUrl.length();
					String port = strUrl.substring(index+1, index1);
					newIndex = Integer.valueOf(port);
					sch = new Scheme("https", socketFactory, newIndex);
				}
			    
			    SchemeRegistry schemeRegistry = new SchemeRegistry();
			    schemeRegistry.register(sch);				
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
				ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
				hc = new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike the one-argument constructor, this constructor passes any setup failure
				// to the caller as an IllegalArgumentException that wraps the cause.
				throw new IllegalArgumentException(e);
			}
		} else {
			hc = new DefaultHttpClient();
		}
	}
	
	/**
	 * 支持超时设置
	 * @param timeout  超时时间，单位:毫秒
	 */
	public HttpClientImpl(String strUrl, int timeout) {
		this(strUrl);
		// These values replace the connect and read timeouts set during construction; the 5000 ms
		// wait for a pooled connection stays.
		hc.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		hc.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
	}

	/**
	 * 支持超时设置
	 * @param timeout  超时时间，单位:毫秒
	 */
	public HttpClientImpl(String strUrl, String handlerCertFile, String handlerCertPasswd,
			String trustCertFile, String trustCertPasswd, int timeout) {
		this(strUrl, handlerCertFile, handlerCertPasswd, trustCertFile, trustCertPasswd);

		hc.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
		hc.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
	}

	public HttpClient getHttpClient() {
		return hc;
	}
	
	/**
	 * Only the URL changes; the client and its schemes stay as the constructor built them.
	 */
	public void setRequestURL(String newURL)
	{
		url = newURL;
	}
	
	public void shutDown()
	{
		// Closes every connection held by the shared client's connection manager.
		hc.getConnectionManager().shutdown();
	}

	public String getRequestURL() {
		return url;
	}

	public HttpResult exchange(byte[] senddata) throws Exception {
		// A null payload becomes an empty array, so the request goes out as a GET.
		if (senddata == null) {
			senddata = new byte[0];
		}

		return exchange(senddata, 0, senddata.length);
	}

	/**
	 * Sends len bytes from offset. Example: offset 2 and len 3 on a 10-byte array copy bytes 2 to
	 * 4; offset 0 with len equal to the array length sends the array without copying.
	 */
	public HttpResult exchange(byte[] senddata, int offset, int len) throws Exception {
		HttpResult ht = new HttpResult();
		HttpRequestBase httpRequest = null;
		HttpResponse hr = null;
		ht.setResultData(null);
		byte[] TmpBuf = null;

		byte[] data_tmp = null;

		if ((senddata == null) || (len == 0))
			httpRequest = new HttpGet();
		else {
			httpRequest = new HttpPost();
			data_tmp = senddata;
			if (offset != 0 || len < senddata.length) {
				data_tmp = new byte[len];
				System.arraycopy(senddata, offset, data_tmp, 0, len);
			}
			ByteArrayEntity postEntity = new ByteArrayEntity(data_tmp);
			((HttpPost) httpRequest).setEntity(postEntity);
		}

		try {
			httpRequest.setURI(new URI(url));
			hr = hc.execute(httpRequest);
			// The status code is recorded for any response, but the body is read only when it is
			// 200.
			ht.setResultCode(hr.getStatusLine().getStatusCode());
			HttpEntity he = hr.getEntity();
			if ((he != null) && (he.isStreaming())) {
				if (hr.getStatusLine().getStatusCode() == 200) {
					int response_len = 0;
					int TmpLen = 0;
					response_len = (int) he.getContentLength();
					// Example: Content-Length 300 gives a 300-byte buffer; a missing length (-1)
					// gives an 8192-byte buffer, and nothing past that is read.
					if (response_len <= 0)
						response_len = MAX_RESPONSE_LEN;
					TmpBuf = new byte[response_len];
					InputStream is = he.getContent();
					// A single read may return fewer bytes than asked for, so the loop runs until
					// the buffer is full or the stream ends.
					while (TmpLen < response_len) {
						int readLen = is.read(TmpBuf, TmpLen, response_len - TmpLen);
						if (readLen == -1)
							break;
						TmpLen += readLen;
					}
					// A full buffer is stored as it is and a partial read is trimmed to TmpLen; if
					// no bytes were read the result data stays null.
					if (TmpLen == response_len) {
						ht.setResultData(TmpBuf);
					} else if (TmpLen > 0) {
						byte[] tempBuf = new byte[TmpLen];
						System.arraycopy(TmpBuf, 0, tempBuf, 0, TmpLen);
						ht.setResultData(tempBuf);
					}
					is.close();
				}
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			// Both timeout types give 3205, ClientProtocolException and non-IO exceptions give
			// 3207, and other IOExceptions give 3206. The subclasses must stay caught before
			// IOException.
			ht.setResultCode(3205);
			return ht;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			ht.setResultCode(3205);
			return ht;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			ht.setResultCode(3207);
			return ht;
		} catch (IOException e) {
			e.printStackTrace();
			ht.setResultCode(3206);
			return ht;
		} catch (Exception e) {
			e.printStackTrace();
			ht.setResultCode(3207);
			return ht;
		} finally {
			if ((hr != null) && (hr.getEntity() != null)) {
				try {
					// Drains the entity so the connection can go back to the pool; this also runs
					// on the error paths.
					hr.getEntity().consumeContent();
				} catch (IOException e) {
				}
			}
			// On each call, drops pooled connections whose keep-alive has run out.
			hc.getConnectionManager().closeExpiredConnections();
		}
		return ht;
	}

	/**
	 * On status 200 returns the live content stream, which the caller must read and close.
	 * Otherwise the entity is consumed and an exception carrying the status code is thrown.
	 */
	public InputStream exchange(ByteArrayOutputStream bout) throws Exception {
		HttpRequestBase httpRequest = null;
		HttpResponse hr = null;
		ByteArrayEntity postEntity;
		if (bout.size() == 0)
			httpRequest = new HttpGet();
		else {
			httpRequest = new HttpPost();
			postEntity = new ByteArrayEntity(bout.toByteArray());
			((HttpPost) httpRequest).setEntity(postEntity);
		}

		try {
			httpRequest.setURI(new URI(url));
			hr = hc.execute(httpRequest);
			HttpEntity he = hr.getEntity();
			if ((he != null) && (he.isStreaming()) && (hr.getStatusLine().getStatusCode() == 200)) {
				int response_len = (int) he.getContentLength();
				return he.getContent();
			}
			if (he != null)
				he.consumeContent();
			throw new Exception("Http error code: " + hr.getStatusLine().getStatusCode());
		} catch (Exception e) {
			throw e;
		} finally {
			hc.getConnectionManager().closeExpiredConnections();
		}
	}

	/**
	 * SSL socket factory whose sockets come from its own TLS context, set up with the platform's
	 * default key managers and trust managers.
	 */
	class SSLSocketFactoryEx extends SSLSocketFactory {
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException,
				KeyManagementException, KeyStoreException, UnrecoverableKeyException {
			// The parent constructor still requires the key store, even though the overridden
			// methods below do not use it.
			super(truststore);

			// 使用系统默认的证书信任管理
			sslContext.init(null, null, null);
		}

		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
				throws IOException, UnknownHostException {

			// Used when TLS is layered over an already connected socket to the given host and
			// port.
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
