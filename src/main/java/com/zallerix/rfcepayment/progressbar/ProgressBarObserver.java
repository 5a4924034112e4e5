package com.zallerix.rfcepayment.progressbar;

/**
 * Observer of a long card/server operation (OTA install, personalize, top-up): told the progress in percent.
 */
public interface ProgressBarObserver {
	void onProgress(int percent);
}
