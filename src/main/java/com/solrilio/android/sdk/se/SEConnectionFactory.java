package com.solrilio.android.sdk.se;

import android.content.Context;

import com.solrilio.android.nfc.io.bt.BTIOFactory;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;

/**
 * This class is used to retrieve a SE connection service object.
 * Don't retrieve this service object by different thread,this method is defined one thread type.
 */
public class SEConnectionFactory {

	private static String TAG_LOG = "SEConnectionFactory";

	private static SEConnection service = null;
	
	public static String DEVICE_VENDOR_GD = BTIOFactory.DEVICE_VENDOR_GD;
	
	public static String DEVICE_VENDOR_QH = BTIOFactory.DEVICE_VENDOR_QH;
	
	public static String DEVICE_VENDOR_SYMENIA = BTIOFactory.DEVICE_VENDOR_SYMENIA;
	
	/**
	 * Retrieve SE real-time service.
	 * 
	 * @param context
	 *            activity when executing
	 * @param aid
	 *            application id of SE service to be retrieve
	 * @param listener
	 *            RHGServiceConnectedListener
	 * @return return which type of SE service or exception will be returned.
	 * @throws Exception
	 */
	public static SEConnection getSEConnection(Context context,byte[] aid,RHGServiceConnectedListener listener) throws Exception {
		try {
			service = new SEServiceConnection(context, aid,listener);
		} catch (RHGServiceException e) {
			if (service != null) {
				service.shutdown();
			}
			service = null;
			throw new RHGServiceException("Failed to retrieve SE service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!");
		}

		return service;
	}
	
	/**
	 *  Retrieve a SE connection service object by bluetooth channel. 
	 *  
	 * @param context    activity when executing
	 * @param aid        application id of SE service to be retrieved
	 * @param deviceName which name of device to be connected
	 * @param vendorId   vendor id of this SE
	 * @param listener   RHGServiceConnectedListener
	 * @return           Bluetooth SE connection
	 * @throws RHGServiceException  Throw new RHGServiceException when some error occurs in this method.
	 */
	public static SEConnection createSEBTConnection(Context context,byte[] aid,String deviceName,String vendorId,RHGServiceConnectedListener listener)  throws RHGServiceException {
		try {
			service = new SEBTConnection(context, aid,deviceName,vendorId,listener);
		} catch (RHGServiceException e) {
			if (service != null) {
				service.shutdown();
			}
			service = null;
			throw new RHGServiceException("Failed to retrieve BT SE service,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!");
		}

		return service;
	}
	
}
