/*
 * Fingerprint helpers: supportFingerprint checks that the device is ready; initKey creates an AES
 * key in AndroidKeyStore that requires user authentication and keeps the opened KeyStore in a
 * static field. initCipher builds an encrypting Cipher from that key for fingerprint
 * authentication. initKey must run first in the same process; otherwise keyStore is null and
 * initCipher returns null.
 */
package com.ellato.zhoushanPublicTrafic.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Vibrator;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * 指纹识别：设备支持判断、AndroidKeyStore 密钥及其 Cipher
 */
public class FingerManager {

    private static final String KEY_NAME = "zhoushan_fingerprint_key";
    private static KeyStore keyStore;

    /** 手机有指纹硬件、已设锁屏且已录入指纹 */
    public static boolean supportFingerprint(Context context) {
        // FingerprintManager exists only from API 23, so older devices are reported as
        // unsupported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return fm != null && km != null && fm.isHardwareDetected() && km.isKeyguardSecure()
                && fm.hasEnrolledFingerprints();
    }

    public static void initKey() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // load(null) is required before an AndroidKeyStore can be read or written.
            keyStore.load(null);
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            // Each call generates a new key under the same alias, replacing the earlier one.
            generator.generateKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 用于指纹认证的 Cipher，密钥不可用时返回 null */
    public static Cipher initCipher() {
        try {
            Key key = keyStore.getKey(KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Because the key requires user authentication, init succeeds but encryption works
            // only after a fingerprint match; a key that has been invalidated, for example by
            // newly enrolled fingerprints, makes init throw and the method return null.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void setVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) vibrator.vibrate(200);
    }
}
