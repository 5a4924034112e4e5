/*
 * Sends request bytes, form parameters or a stream body to one URL over Apache HttpClient 4 and
 * turns the response into an RFCIOResult holding the HTTP status and the body bytes. The
 * constructors choose how the client is built from the URL's first five characters: an https URL
 * gets a thread-safe connection manager with a configured SSL socket factory, anything else gets a
 * default client, and some overloads then add timeouts. Each exchange builds a fresh request
 * against the current url field and reads the body only on a success status. The byte and form
 * exchanges map network exceptions to RFCIOResult codes instead of throwing, and every exchange
 * finally closes expired pooled connections.
 */
package com.zallerix.rfcepayment.util.io.http;

import com.zallerix.rfcepayment.util.io.RFCHttpIO;
import com.zallerix.rfcepayment.util.io.RFCIOResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * The class is used to communicate with backend server using Apache's httpclient4.
 * 
 *
 */
public class ApacheHttpClient4Impl implements RFCHttpIO {
	private static Logger logger = LoggerFactory
			.getLogger(ApacheHttpClient4Impl.class);
	/**
	 * Built by a constructor and reused by every exchange until shutDown closes its connection
	 * manager.
	 */
	HttpClient httpClient = null;
	/**
	 * Target of every request; setRequestURL changes it for later exchanges but does not rebuild
	 * the client, so the schemes and port registered at construction stay in force.
	 */
	private String url = null;
	private final static String SCHEME_HTTPS = "https";
	/**
	 * 8192 bytes, the buffer size used when the response gives no positive content length, so at
	 * most that many bytes are read in that case.
	 */
	public final int MAX_RESPONSE_LEN = (1024 << 3);

	public ApacheHttpClient4Impl(String _url) {
		url = _url;
		String scheme = url.substring(0,5);
		if(scheme.equalsIgnoreCase(SCHEME_HTTPS)){
			try {
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				// Strict verification requires the certificate host names to match the host being
				// requested.
				sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

				SchemeRegistry registry = new SchemeRegistry();
				// Both schemes are registered on their standard ports, so the same client can also
				// reach plain http URLs.
				registry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				registry.register(new Scheme(SCHEME_HTTPS, sf, 443));

				// The thread-safe manager lets several threads share this client's pooled
				// connections.
				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

				httpClient = new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			httpClient = new DefaultHttpClient();
		}
		// Set after either branch, so every client built here uses a 32 KB socket buffer.
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32*1024);
	}

	public ApacheHttpClient4Impl(String _url, int timeOut) {
		this(_url);
		// Both values are in milliseconds: CONNECTION_TIMEOUT bounds connection setup and
		// SO_TIMEOUT bounds each wait for data, and either one surfaces in exchange as
		// RFC_HTTP_TIMEOUT.
		httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32*1024);
	}
	
	/**
	 * Builds a client that presents the key store at keyStorePath for client authentication and
	 * trusts the certificates in the trust store; both files are read with the platform default
	 * key-store type.
	 */
	public ApacheHttpClient4Impl(String _url, String keyStorePath, String keyPwd, String trustStorePath,String trustStorePwd) {
		url = _url;
		String scheme = url.substring(0,5);
		if(scheme.equalsIgnoreCase(SCHEME_HTTPS)){
			try {
				KeyStore keyStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());

				FileInputStream instream=new FileInputStream(new File(keyStorePath)); 
				FileInputStream tInstream=new FileInputStream(new File(trustStorePath)); 
				try {
					keyStore.load(instream,keyPwd.toCharArray());
					trustStore.load(tInstream,trustStorePwd.toCharArray());
				} finally {
					try {
						instream.close();
						tInstream.close();
						
					} catch (Exception ignore) {
					}
				}

				// keyPwd is used again here as the password for the private keys inside the key
				// store.
				SSLSocketFactory sf = new SSLSocketFactory(keyStore,keyPwd,trustStore);
				
				Scheme httpsScheme = null;
				
				// take the port from the URL when one is given after the host
				int lastIndex = url.indexOf(':', 7);
				// No colon after the scheme means the default port 443 is used.
				if(lastIndex == -1){
					httpsScheme = new Scheme("https", sf, 443);
				}else{
					int thisIndex = url.indexOf("/", lastIndex);
					if(thisIndex == -1){
						thisIndex = url.length();
					}
					String portStr = url.substring(lastIndex + 1, thisIndex);
					httpsScheme = new Scheme("https", sf, Integer.valueOf(portStr).intValue());
				}
				
				SchemeRegistry registry = new SchemeRegistry();
				// Only https is registered here, so this client cannot request plain http URLs.
				registry.register(httpsScheme);

				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(
						params, registry);

				httpClient = new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			httpClient = new DefaultHttpClient();
		}
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32*1024);
	}
	
	public ApacheHttpClient4Impl(String _url, String keyStorePath, String keyPwd, String trustStorePath,String trustStorePwd,int timeOut) {
		// Applies the same timeouts as the URL-only overload, on top of the key-store setup.
		this(_url,keyStorePath,keyPwd,trustStorePath,trustStorePwd);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32*1024);
	}
	
	/**
	 * With anyCert true the https factory is an EasySSLSocketFactory built over an empty trust
	 * store; with false it is the default factory, as in the URL-only constructor.
	 */
	public ApacheHttpClient4Impl(String _url,boolean anyCert) {
		url = _url;
		String scheme = url.substring(0,5);
		if(scheme.equalsIgnoreCase(SCHEME_HTTPS)){
			try {
				SSLSocketFactory sf = null;
				if(anyCert) {
					KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
					// Loading from a null stream creates an empty store instead of reading a file.
					trustStore.load(null, null);
					logger.debug("Support self sign certificate");
					sf = new EasySSLSocketFactory(trustStore);
				}else {
					logger.debug("don't support self sign certificate");
					sf = SSLSocketFactory.getSocketFactory();
				}
				sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
				HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
				HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme(SCHEME_HTTPS, sf, 443));

				ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

				httpClient = new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			httpClient = new DefaultHttpClient();
		}
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32*1024);
	}
	
	public ApacheHttpClient4Impl(String _url,boolean anyCert, int timeOut) {
		this(_url, anyCert);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeOut);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeOut);
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SOCKET_BUFFER_SIZE, 32*1024);
	}

	/**
	 * Posts the map as a URL-encoded form; a null or empty map sends a POST with no body.
	 */
	@Override
	public RFCIOResult exchange(Map<String, String> parameters)
			throws Exception {

		List<NameValuePair> params = null;
		HttpPost post = null;

		RFCIOResult ioResult = new RFCIOResult();
		ioResult.setResult(null);

		if (parameters != null && parameters.size() > 0) {
			Set<String> keys = parameters.keySet();
			params = new ArrayList<NameValuePair>(parameters.size());

			int index = 0;
			for (String key : keys) {
				// Pairs follow the map's key iteration order, so a HashMap gives no fixed field
				// order.
				params.add(index, new BasicNameValuePair(key, parameters.get(key)));
				index++;
			}
		}

		// Failures are not thrown but mapped to result codes below; the timeout and protocol
		// catches must stay ahead of IOException, which their exceptions extend, or timeouts would
		// be reported as RFC_HTTP_NETWORK_UNAVAIABLE.
		try {
			post = new HttpPost();

			post.setURI(new URI(url));

			if(params != null) {
				post.setEntity(new UrlEncodedFormEntity(params));
			}
			
			HttpResponse response = httpClient.execute(post);
			// The raw HTTP status is recorded even when no body is read.
			ioResult.setResultCode(response.getStatusLine().getStatusCode());

			HttpEntity respEntity = response.getEntity();

			// Only a streamed entity on a success status is read; any other entity is consumed so
			// its connection can be reused.
			if (respEntity != null && respEntity.isStreaming() 
					&& (response.getStatusLine().getStatusCode() == RFCIOResult.RFC_HTTP_SUCCESS)) {
				// A missing length reports -1 and becomes 8192, so a 20000-byte body of unknown
				// length is read only up to 8192 bytes.
				int length = (int) respEntity.getContentLength();
				if(length<=0) {
					length = MAX_RESPONSE_LEN;
				}
				
				byte[] dstbytes = new byte[length];
				InputStream instream = respEntity.getContent();
				
				try {
				int bytesRead = 0;
				int offset = 0;
				// read may return fewer bytes than asked for, so the loop repeats until the buffer
				// is full or the stream ends.
				while (offset < length) {
					bytesRead = instream.read(dstbytes, offset, length
							- offset);
					if (bytesRead == -1) {
						break;
					}
					offset += bytesRead;
				}
				// A full buffer is returned as is, a short read is trimmed to a copy of offset
				// bytes, and zero bytes leave the result null.
				if(offset == length) {
					ioResult.setResult(dstbytes);
				}else {
					if(offset>0) {
						byte[] dstbytes2 = new byte[offset];
						System.arraycopy(dstbytes, 0, dstbytes2, 0, offset);
						ioResult.setResult(dstbytes2);
					}
				}
				} finally {
					instream.close();
				}
			} else if (respEntity != null) {
				respEntity.consumeContent();
			}

		} catch (ConnectTimeoutException E){
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_TIMEOUT);

		} catch (SocketTimeoutException E){
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_TIMEOUT);

		} catch (ClientProtocolException E) {
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_FAILURE);

		} catch (IOException E) {
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_NETWORK_UNAVAIABLE);

		}catch (Exception E) {
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_FAILURE);
		}finally {
			// Runs on every path, dropping pooled connections whose keep-alive has expired.
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return ioResult;
	}

	@Override
	public RFCIOResult exchange(byte[] reqbytes) throws Exception{
		// A null array is sent as an empty one, which the three-argument exchange turns into a
		// GET.
		if(reqbytes == null) {
			reqbytes = new byte[0];
		}
		return exchange(reqbytes, 0,reqbytes.length);
	}

	/**
	 * Sends len bytes from offset as a POST body, or a GET when the array is null or len is 0,
	 * then reads the response the same way the form exchange does.
	 */
	@Override
	public RFCIOResult exchange(byte[] reqbytes,int offset,int len) throws Exception{
		RFCIOResult ioResult = new RFCIOResult();
		ioResult.setResult(null);
		HttpRequestBase request;

		if(reqbytes != null && len != 0){
			HttpPost post = new HttpPost();
			// The slice is copied unless it already spans the whole array; offset 0 with len 10 in
			// a 2048-byte buffer sends a 10-byte copy.
			if(offset != 0 || len < (reqbytes.length - offset)) {
				byte[] tmpBytes = new byte[len];
				System.arraycopy(reqbytes, offset, tmpBytes, 0, len);
				reqbytes = tmpBytes;
			}
			
			post.setEntity(new ByteArrayEntity(reqbytes));
			request = post;
		}else{
			HttpGet get = new HttpGet();
			request = get;
		}

		try {
			request.setURI(new URI(url));

			HttpResponse response = httpClient.execute(request);
			ioResult.setResultCode(response.getStatusLine().getStatusCode());

			HttpEntity respEntity = response.getEntity();

			if (respEntity != null && respEntity.isStreaming() 
					&& (response.getStatusLine().getStatusCode() == RFCIOResult.RFC_HTTP_SUCCESS)) {
				// As in the form exchange, an unknown length caps the read at MAX_RESPONSE_LEN
				// bytes.
				int length = (int) respEntity.getContentLength();
				if(length<=0) {
					length = MAX_RESPONSE_LEN;
				}
				
				byte[] dstbytes = new byte[length];
				InputStream instream = respEntity.getContent();
				
				try {
				int bytesRead = 0;
				int readLen = 0;
				while (readLen < length) {
					bytesRead = instream.read(dstbytes, readLen, length
							- readLen);
					if (bytesRead == -1) {
						break;
					}
					readLen += bytesRead;
				}
				if(readLen == length) {
					ioResult.setResult(dstbytes);
				}else {
					if(readLen>0) {
						byte[] dstbytes2 = new byte[readLen];
						System.arraycopy(dstbytes, 0, dstbytes2, 0, readLen);
						ioResult.setResult(dstbytes2);
					}
				}
				} finally {
					instream.close();
				}
			} else if (respEntity != null) {
				respEntity.consumeContent();
			}

		} catch (ConnectTimeoutException E){
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_TIMEOUT);

		} catch (SocketTimeoutException E){
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_TIMEOUT);

		} catch (ClientProtocolException E) {
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_FAILURE);

		} catch (IOException E) {
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_NETWORK_UNAVAIABLE);

		}catch (Exception E) {
			E.printStackTrace();
			ioResult.setResultCode(RFCIOResult.RFC_HTTP_FAILURE);
		}finally {
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return ioResult;
	}

	/**
	 * Returns the open response stream instead of copying it, so the caller must read and close it
	 * to release the connection; an empty outStream sends a GET, and a non-empty one a POST of its
	 * bytes.
	 */
	public InputStream exchange(ByteArrayOutputStream outStream) throws Exception {

		HttpRequestBase request; 
		InputStream instream = null;

		if(outStream.size() == 0){
			HttpGet get = new HttpGet();
			request = get;

		}else{
			HttpPost post = new HttpPost();
			request = post;
			byte[] tmpBytes = null;
			tmpBytes = outStream.toByteArray();
			post.setEntity(new ByteArrayEntity(tmpBytes));
		}

		try {
			request.setURI(new URI(url));
			HttpResponse response = httpClient.execute(request);
			HttpEntity respEntity = response.getEntity();

			if (respEntity != null && respEntity.isStreaming() 
					&& (response.getStatusLine().getStatusCode() == RFCIOResult.RFC_HTTP_SUCCESS)) {
				instream = respEntity.getContent();

			}else{
				// A non-success status or non-streaming entity consumes the body and throws with
				// the status code, unlike the byte and form exchanges, which return a result code.
				logger.error("Http error code:"+response.getStatusLine().getStatusCode());
				if (respEntity != null)
					respEntity.consumeContent();
				throw new Exception("Http error code: " + response.getStatusLine().getStatusCode());
			}
		}catch (Exception E) {
			throw E;
		}finally {
			httpClient.getConnectionManager().closeExpiredConnections();
		}
		return instream;
	}

	/**
	 * Exposes the shared client, so parameter changes made through it affect later exchanges.
	 */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	public String getRequestURL(){
		return url;
	}

	public void setRequestURL(String _url){
		url = _url;
	}

	/**
	 * Shuts the connection manager down and closes its connections; call it once the instance is
	 * no longer needed.
	 */
	public void shutDown(){
		httpClient.getConnectionManager().shutdown();
	}
}
