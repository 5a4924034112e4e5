package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import standin.backend.Demo;

/** Fingerprint login setup: login password (U/U045), the sensor's answer, U/U042 check_type 0; then turning it off. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @Test
    public void setsUpAndTurnsOffFingerprintLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Fingerprint feature, detected hardware, one enrolled finger and a secure keyguard are
        // all set before SettingActivity opens. With them in place, the row shows.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        final ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        JsonObject u = Mine.login();

        final SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_finger).getVisibility());
        Host.click(s.findViewById(R.id.iv_fingerprintImg));
        // The login-password prompt comes before the sensor and is answered with Demo.PWD.
        Mine.password(Demo.PWD);
        // A sensor success only reaches the dialog once it is listening, so wait first.
        sensorAsked(s);
        sensor.authenticationSucceeds();
        Host.toast("指纹设置成功!");
        // The backend stores the account's mobile as finger0.
        assertEquals(u.get("mobile").getAsString(), u.get("finger0").getAsString());
        assertTrue(SharePerfUtils.getBoolean(s, "fingerprint_key"));

        // Turning it off needs a confirmation and a second sensor success.
        Host.click(s.findViewById(R.id.iv_fingerprintImg));
        Host.click(Mine.dialog(), "确定");
        sensorAsked(s);
        sensor.authenticationSucceeds();
        assertFalse(SharePerfUtils.getBoolean(s, "fingerprint_key"));
    }

    /** Waits for the fingerprint dialog to be up and listening to the sensor. */
    private static void sensorAsked(final SettingActivity s) {
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                // A resumed fragment tagged "fingerprint" means the dialog is up and listening.
                Fragment f = s.getSupportFragmentManager().findFragmentByTag("fingerprint");
                return f != null && f.isResumed();
            }
        });
    }
}
