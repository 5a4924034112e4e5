package com.solrilio.android.nfc.io;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.RemoteException;
import android.util.Log;

import com.zallerix.rfcepayment.util.io.mifare.MifareIO;
import com.zallerix.rfcepayment.util.io.smx.RFCSMXIO;

import java.io.IOException;

/**
 * Factory for Android NFC IO instances: a Mifare IO and an ISO-DEP smart card IO based on the android provided
 * api, android.nfc.Tag, and a secure element smart card IO based on the default NFC adapter. When the requested
 * technology is not available or fails, <code>null</code> is returned.
 */
public class Factory {

    public static final String KEY_MSG_ALERT = "alertmsg";

    public static final String KEY_MSG_COMPLETE = "success";

    public static final String KEY_MSG_EXCEPTION = "exception";

    public static final String KEY_MSG_TITLE = "msgtitle";

    public static final String KEY_PROGRESS = "progess";
    public static final int PROGRESS_DIALOG_ID = 0;

    /**
     * Create android mifare io instance based on android provided api, android.nfc.Tag
     *
     * @param tag The mifare link tag
     * @return The new android mifare io instance
     */
    public static MifareIO createAndroidMifareIO(Tag tag) {
        MifareIO mifareIO = null;
        try {
            String[] mifareTechList = tag.getTechList();
            for (int i = 0; i < mifareTechList.length; i++) {
                Log.v("TechList " + i, mifareTechList[i]);
                if (mifareTechList[i].equalsIgnoreCase(android.nfc.tech.MifareClassic.class.getName())) {
                    MifareClassic mifareClassic = android.nfc.tech.MifareClassic.get(tag);
                    if (mifareClassic != null) {
                        mifareIO = new AndroidMifareIO(mifareClassic);
                    }
                    break;
                }
            }
            return mifareIO;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mifareIO;
    }

    /**
     * Create andriod SMX io instance based on android provided api, android.nfc.Tag
     *
     * @param tag The ISODep link tag
     * @return The new android SMX io instance
     */
    public static RFCSMXIO createAndroidRFCSMXIO(Tag tag) {
        RFCSMXIO rfcsmxio = null;
        try {
            String[] techList = tag.getTechList();
            for (int i = 0; i < techList.length; i++) {
                Log.v("TechList() " + i, techList[i]);
                if (techList[i].equalsIgnoreCase(android.nfc.tech.IsoDep.class.getName())) {
                    IsoDep isoDep = android.nfc.tech.IsoDep.get(tag);
                    if (isoDep != null) {
                        isoDep.connect();
                        rfcsmxio = new AndroidIsoDepIO(isoDep);
                    }
                    break;
                }
            }
            return rfcsmxio;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rfcsmxio;
    }

    /**
     * Create andriod SESMX io instance based on the default NFC adapter
     *
     * @param context The application or user context
     * @return The new android SESMX io instance
     */
    public static RFCSMXIO createAndroidSESMXIOImpl(Context context) {
        RFCSMXIO recCSMXIO = null;
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        try {
            recCSMXIO = new AndroidSESMXIO(nfcAdapter);
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return recCSMXIO;
    }
}
