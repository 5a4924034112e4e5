/*
 * Wraps a secure-element connection as a transit e-purse. The public constructor asks
 * SEConnectionFactory for a connection and registers this object as its listener. When the
 * connection comes up, onServiceConnected stores it and hands this purse to the caller's listener.
 * Until then, transmit returns null and isCardConnected returns false.
 */
package com.solrilio.android.sdk.transit;

import android.content.Context;

import com.solrilio.android.sdk.comm.RHGServiceConnectedListener;
import com.solrilio.android.sdk.se.SEConnection;
import com.solrilio.android.sdk.se.SEConnectionFactory;

/**
 * Transit e-purse in the phone's secure element; the listener receives it once the SE connection is up.
 */
public class ServiceTransitEPurse extends AbstractTransitEPurse implements RHGServiceConnectedListener<SEConnection> {

	/**
	 * Null until the factory returns a connection or onServiceConnected supplies one; transmit,
	 * isCardConnected and shutdown all check for null.
	 */
	protected SEConnection connection;
	private final RHGServiceConnectedListener listener;

	/**
	 * Leaves connection null, so APDU calls yield null until onServiceConnected runs.
	 */
	ServiceTransitEPurse(RHGServiceConnectedListener listener) {
		this.listener = listener;
	}

	public ServiceTransitEPurse(Context context, RHGServiceConnectedListener listener) throws Exception {
		this(listener);
		connection = SEConnectionFactory.getSEConnection(context, null, this);
	}

	@Override
	public void onServiceConnected(SEConnection service) {
		connection = service;
		// Passes this purse rather than the raw connection, so the caller gets an object that is
		// already usable for APDU exchange.
		listener.onServiceConnected(this);
	}

	@Override
	public void exceptionCaught(Throwable e) {
		listener.exceptionCaught(e);
	}

	@Override
	protected byte[] transmit(byte[] apdu) {
		return connection == null ? null : connection.exchange(apdu);
	}

	@Override
	public boolean isCardConnected() {
		return connection != null && connection.isAvailable();
	}

	@Override
	public void shutdown() {
		if (connection != null) {
			connection.shutdown();
		}
	}
}
