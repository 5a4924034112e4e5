/*
 * Callback interface with one method signalling completion and one receiving a Throwable.
 */
package com.solrilio.android.sdk.transit;

public interface RHGTransitInstall {
	public void onFinish();
	public void catchException(Throwable e);
}
