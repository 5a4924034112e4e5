/*
 * Builds PayCardManagerImpl instances, either from a context alone or with a vendor and device
 * address as well, and keeps the latest one in a static field. An RHGServiceException from the
 * constructor is replaced by a new RHGServiceException with a fixed message, which drops the
 * original cause.
 */
package com.solrilio.android.sdk.wallet;

import android.content.Context;

import com.solrilio.android.nfc.io.bt.BTIOFactory;
import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.exception.RHGServiceException;

/**
 * 支付卡管理类的工厂类 <br/>
 */
public class PayCardManagerFactory {

    private static String TAG_LOG = "WalletFactory";
    /**
     * Holds only the most recent manager; each successful call replaces it, so instances are not
     * shared between calls.
     */
    private static PayCardManager wallet = null;
    /**
     * Copied from BTIOFactory's vendor constants when the class loads.
     */
    public static String DEVICE_VENDOR_GD = BTIOFactory.DEVICE_VENDOR_GD;
    public static String DEVICE_VENDOR_SYMENIA = BTIOFactory.DEVICE_VENDOR_SYMENIA;
    public static String DEVICE_VENDOR_QH = BTIOFactory.DEVICE_VENDOR_QH;
    
    /**
     * @param context Application's context
     * @param onConnectionListener connection listener
     * @return PayCardManager instance
     * @throws RHGServiceException an wrapped  service exception
     */
    public static PayCardManager getWalletMgr(Context context, RHGServiceConnectedListener onConnectionListener) throws Exception {
    	
		try {
			wallet = new PayCardManagerImpl(context, onConnectionListener);
		} catch (RHGServiceException e) {
			// When the constructor throws, wallet was never reassigned, so this clears the manager
			// left from an earlier call.
			if (wallet != null) {
				wallet = null;
			}
			throw new RHGServiceException("Failed to retrieve wallet,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!");
		}
		return wallet;
    }

	/**
	 * Passes vendor and deviceAddr straight to the constructor. Unlike the other overload, it
	 * declares only RHGServiceException.
	 */
	public static PayCardManager getWalletMgr(Context context, String vendor, String deviceAddr, RHGServiceConnectedListener onConnectionListener) throws RHGServiceException {
		try {
			wallet = new PayCardManagerImpl(context, vendor, deviceAddr, onConnectionListener);
		} catch (RHGServiceException e) {
			if (wallet != null) {
				wallet = null;
			}
			throw new RHGServiceException(
					"Failed to retrieve wallet,Maybe NFC channel invalidation or engrossed! Please shutdown nfc channel before retrieve SE service or install RHGTSMSerivce APK!");
		}
		return wallet;
	}
    
}
