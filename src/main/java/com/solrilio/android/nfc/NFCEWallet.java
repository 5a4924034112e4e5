/*
 * Holds application-wide NFC session state: the current tag, the I/O objects that talk to it, and
 * flags and strings about the card's contents and PIN checks. The Mifare I/O object is built
 * lazily from the tag, while the SMX I/O object is supplied from outside; setTag keeps both
 * consistent with the current tag.
 */
package com.solrilio.android.nfc;

import android.app.Application;
import android.nfc.Tag;

import com.zallerix.rfcepayment.util.io.mifare.MifareIO;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;
import com.solrilio.android.nfc.io.Factory;

public class NFCEWallet extends Application {
	private boolean existM4M;
	private boolean verifyPINEPurse;
	private boolean verifyPINCntransit;
	private String currentM4MAppSchemeID;
	private String currentPurseType;

	private RFCSMXIO smxio=null;
	private MifareIO mifareio = null;

	private Tag tag=null;

	public String getCurrentM4MAppSchemeID() {
		return currentM4MAppSchemeID;
	}

	public String getCurrentPurseType() {
		return currentPurseType;
	}

	/**
	 * Returns null while no tag is set; otherwise builds the Mifare I/O from the current tag on
	 * first call and reuses it until setTag drops it.
	 */
	public MifareIO getMifareio() {
		if (tag == null)
			return null;
		if (mifareio == null) {
			mifareio = Factory.createAndroidMifareIO(tag);
		}
		return mifareio;
	}

	public RFCSMXIO getSmxio() {
		return smxio;
	}

	public Tag getTag() {
		return tag;
	}

	public boolean isExistM4M() {
		return existM4M;
	}

	public boolean isVerifyPINCntransit() {
		return verifyPINCntransit;
	}

	public boolean isVerifyPINEPurse() {
		return verifyPINEPurse;
	}

	public void setCurrentM4MAppSchemeID(String currentM4MAppSchemeID) {
		this.currentM4MAppSchemeID = currentM4MAppSchemeID;
	}

	public void setCurrentPurseType(String currentPurseType) {
		this.currentPurseType = currentPurseType;
	}

	public void setExistM4M(boolean existM4M) {
		this.existM4M = existM4M;
	}

	public void setMifareio(MifareIO mifareio) {
		this.mifareio = mifareio;
	}

	public void setSmxio(RFCSMXIO smxio) {
		this.smxio = smxio;
	}

	/**
	 * A null tag also clears smxio; any tag that is not the same object as the stored one clears
	 * mifareio, so the next getMifareio rebuilds it.
	 */
	public void setTag(Tag tag) {
		if (tag == null)
			smxio = null;
		if (tag != this.tag)
			mifareio = null;
		this.tag = tag;
	}

	public void setVerifyPINCntransit(boolean verifyPINCntransit) {
		this.verifyPINCntransit = verifyPINCntransit;
	}

	public void setVerifyPINEPurse(boolean verifyPINEPurse) {
		this.verifyPINEPurse = verifyPINEPurse;
	}

}
