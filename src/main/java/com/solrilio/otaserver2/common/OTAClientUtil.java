/*
 * Builds Apache HttpClient instances and posts JSON bodies through them. A caller first gets a
 * client from createHttpClient, picked by the URL scheme and optionally given timeouts, then
 * passes it to executeHttp, which checks the reply's protocol header, or to executeHttpNoResp,
 * which ignores the reply. Both send methods abort the request in a finally block, and the only
 * shared state is the static constants and logger.
 */
package com.solrilio.otaserver2.common;

import com.google.gson.Gson;
import com.solrilio.otaserver2.protocol.ProtocolHeader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.apache.log4j.Logger;

public class OTAClientUtil {
	
	/**
	 * Socket buffer size in bytes, set on every client these methods create.
	 */
	private static final int BUFFER_SIZE = 32*1024; //32K
	
	private static final Logger LOG = Logger.getLogger(OTAClientUtil.class);
	
	private static final String TAG_HTTP = "http";
	private static final String TAG_HTTPS = "https";
	
	public static HttpClient createHttpClient(String url) {
		if( url != null && (!"".equals(url)) ) {
			HttpClient httpClient = null;
			String MNOServerUrlPfx = url.substring(0, TAG_HTTPS.length());
	        if (MNOServerUrlPfx.equalsIgnoreCase(TAG_HTTPS) == true) {
	            httpClient = createSSLHttpClient();
	            LOG.debug("-- create SSL HttpClient with url: " + url);
	        } else {
	            httpClient = new DefaultHttpClient();
	            LOG.debug("-- create Default HttpClient with url: " + url);
	        }
	        httpClient.getParams().setIntParameter(HttpConnectionParams.SOCKET_BUFFER_SIZE, BUFFER_SIZE);
	        
	        return httpClient;
		}
		
		// None host URL defined.
		LOG.error("-- None server url defined.");
		return null;			
	}
	
	/**
	 * Returns null when the base overload does, so callers must null-check; one timeout value in
	 * milliseconds is used for both connecting and reading.
	 */
	public static HttpClient createHttpClient(String url, int timeout) {
		HttpClient httpClient = createHttpClient(url);
		if( httpClient == null ) {
			LOG.error("-- None HttpClient created with URL: " + url);
			return null;
		}
        
        httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, timeout);
        httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, timeout);
        httpClient.getParams().setIntParameter(HttpConnectionParams.SOCKET_BUFFER_SIZE, BUFFER_SIZE);
        
		return httpClient;
	}
	    
    /**
     * Registers ports 80 and 443 and uses a thread-safe pool, so one returned client can be shared
     * across threads; returns null if construction throws.
     */
    private static HttpClient createSSLHttpClient() {
        try {
            // Default socket factory: validates the certificate chain and the host name
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme(TAG_HTTP, PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme(TAG_HTTPS, sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            LOG.error("--- Failed to create ssl HttpClient.", e);
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Returns the raw JSON only when HTTP status is 200 and the decoded header's response code is
	 * 0; any other status returns null rather than throwing.
	 */
	public static String executeHttp(HttpClient httpClient, String url, String requestJsonStr) throws Exception {
		String responseJsonStr = null;
		LOG.debug("-- request json String: " + requestJsonStr);
		HttpPost httpPost = null;
		try {
			httpPost = new HttpPost(url);
			StringEntity reqEntity = new StringEntity(requestJsonStr, HTTP.UTF_8);
			reqEntity.setContentEncoding("UTF-8");
			reqEntity.setContentType("application/json");
			httpPost.setEntity(reqEntity);

			HttpResponse httpResp;
			httpResp = httpClient.execute(httpPost);

			// For status 200 the entity becomes the body text, which Gson then reads only as far
			// as the ProtocolHeader fields.
			int respCode = httpResp.getStatusLine().getStatusCode();
			LOG.debug("-- response code: " + respCode);
			if( respCode == HttpStatus.SC_OK ) {
				responseJsonStr = EntityUtils.toString(httpResp.getEntity());
				LOG.debug("-- json response received: " + responseJsonStr);
				
				if( responseJsonStr == null ) {
					LOG.error("-- none json response received from server.");
					throw new Exception("Failed to execute Http request: 5800");
				}
				
				Gson  gson = new Gson(); 
				ProtocolHeader respHeader = gson.fromJson(responseJsonStr, ProtocolHeader.class);
				short respCodeS = respHeader.getRespCode();
				// A nonzero protocol code such as 3 becomes an exception naming that code, which
				// the catch below wraps again.
				if( respCodeS != 0 ) {					
					throw new Exception("Failed to execute Http request: " + respCodeS);	
				}
				
				return responseJsonStr;

			} else {
				LOG.error("--- Invalid response code received: " + respCode);
			}				

		} catch (Exception e) {
			// Every failure here, including the checked exceptions thrown above, leaves as a
			// RuntimeException wrapping the cause.
			LOG.error("-- RuntimeException occurred.", e);
			throw new RuntimeException(e);
		} finally {
			// Aborting after the body has been read releases the connection back to the manager;
			// on the success path the return value is already fixed before this runs.
			if( httpPost != null ) {
				httpPost.abort();
			}
		}
		
		return responseJsonStr;
	}

	/**
	 * Sends the JSON and discards the response, so a non-200 status is not detected; only
	 * transport or request errors surface, wrapped in RuntimeException.
	 */
	public static void executeHttpNoResp(HttpClient httpClient, String url, String requestJsonStr) throws Exception {
		LOG.debug("-- request json String: " + requestJsonStr);
		HttpPost httpPost = null;
		try {
			httpPost = new HttpPost(url);
			StringEntity reqEntity = new StringEntity(requestJsonStr, HTTP.UTF_8);
			reqEntity.setContentEncoding("UTF-8");
			reqEntity.setContentType("application/json");
			httpPost.setEntity(reqEntity);

			httpClient.execute(httpPost);
			
		} catch(Exception e) {
			throw new RuntimeException(e);
		} finally {
			if( httpPost != null ) {
				httpPost.abort();
			}		
		}		
	}	
}
