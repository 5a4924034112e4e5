/*
 * Gives AbstractTransitEPurse its card channel from the ISO-DEP card in an NFC intent.
 */
package com.solrilio.android.sdk.transit;

import android.content.Intent;

import com.solrilio.android.sdk.mpos.NFCSmartCard;
import com.solrilio.android.sdk.mpos.NFCSmartCardFactory;

/**
 * Transit e-purse on a card held to the phone (the NFC intent of RHGMPOSNFCActivity).
 */
public class MPOSTransitEPurse extends AbstractTransitEPurse {

	private final NFCSmartCard card;

	public MPOSTransitEPurse(Intent intent) {
		card = new NFCSmartCardFactory().create(intent);
	}

	@Override
	protected byte[] transmit(byte[] apdu) {
		// With no card this returns null, so every operation reports failure instead of throwing.
		return card == null ? null : card.exchange(apdu, 0, apdu.length);
	}

	@Override
	public boolean isCardConnected() {
		return card != null && card.isCardConnected();
	}

	@Override
	public void shutdown() {
		if (card != null) {
			card.close();
		}
	}
}
