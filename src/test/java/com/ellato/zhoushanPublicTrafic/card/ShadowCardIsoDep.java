package com.ellato.zhoushanPublicTrafic.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ellato.zhoushanPublicTrafic.app.App;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import standin.backend.CardKeys;
import standin.card.CitizenCard;

/**
 * The host's part for the NFC citizen card: IsoDep.transceive goes to the stand-in card held to the phone (a card
 * taken away answers nothing: TagLostException), and {@link #tap} hands the tag to the screen that enabled foreground
 * dispatch, in the intent it asked for. Use with {@code @Config(shadows = {ShadowCardIsoDep.class, ShadowCardIsoDep.Adapter.class})}.
 */
@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
    /**
     * Volatile because tap sets it on the test thread while transceive may run on whatever thread
     * the app reads the card.
     */
    private static volatile CitizenCard card;

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        // Read once, so a card set or cleared meanwhile cannot change between the null check and
        // the call.
        CitizenCard c = card;
        byte[] resp = c == null ? null : c.transceive(data);
        // Null covers both cases: no card held, and a held card that has stopped answering. Both
        // look to the app like a lost tag.
        if (resp == null) {
            throw new TagLostException("Tag was lost.");
        }
        return resp;
    }

    /**
     * The phone has NFC and it is on. The sandbox starts without an NFC service, so App found no adapter when it
     * started: it and every screen now get one adapter (shadowed by Robolectric's ShadowNfcAdapter).
     */
    public static void nfcOn() {
        // NfcAdapter has no public constructor, so one is built by reflection around the
        // application context.
        Adapter.adapter = ReflectionHelpers.callConstructor(NfcAdapter.class,
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        // App stored its adapter when it started, so the field is set directly.
        App.nfcAdapter = Adapter.adapter;
        shadowOf(App.nfcAdapter).setEnabled(true);
    }

    /** NfcAdapter.getDefaultAdapter gives the phone's adapter (see nfcOn). */
    @Implements(NfcAdapter.class)
    public static class Adapter extends ShadowNfcAdapter {
        /**
         * Stays null until nfcOn, so getDefaultAdapter gives null before then, as on a phone
         * without NFC.
         */
        static NfcAdapter adapter;

        @Implementation
        protected static NfcAdapter getDefaultAdapter(Context context) {
            return adapter;
        }
    }

    /** Holds the card to the phone: the activity's foreground dispatch receives the tag (onNewIntent). */
    public static void tap(Activity activity, CitizenCard c) {
        // Set before dispatch so the screen's first transceive already finds the card.
        card = c;
        NfcAdapter adapter = App.nfcAdapter != null ? App.nfcAdapter : NfcAdapter.getDefaultAdapter(activity);
        // A screen that has not enabled foreground dispatch would never get the tag on a phone, so
        // the test fails here instead.
        if (shadowOf(adapter).getEnabledActivity() != activity) {
            throw new AssertionError(activity.getClass().getSimpleName() + " has not enabled NFC foreground dispatch");
        }
        PendingIntent pi = shadowOf(adapter).getIntent();
        // The tag UID comes from the last 8 characters of the card number. A number shorter than 8
        // throws StringIndexOutOfBoundsException.
        byte[] uid = CardKeys.Pboc.bytes(c.cardNo().substring(c.cardNo().length() - 8));
        Tag tag = Tag.createMockTag(uid, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // Built from the PendingIntent's saved intent, so the screen gets the component and extras
        // it registered, plus the tag.
        Intent intent = new Intent(shadowOf(pi).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, uid);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
    }
}
