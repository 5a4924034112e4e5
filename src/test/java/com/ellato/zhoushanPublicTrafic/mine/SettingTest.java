package com.ellato.zhoushanPublicTrafic.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;
import com.ellato.zhoushanPublicTrafic.app.mine.ui.SettingActivity;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: U/U015 update check, clearing the cache, the agreements, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void updateCacheAgreementsAndLogout() throws IOException {
        Mine.login();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File junk = new File(s.getCacheDir(), "junk/a.bin");
        junk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[2048]);
        out.close();
        // A new instance is built after the file is written, so the cache size is measured with
        // the file in place.
        s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cache = s.findViewById(R.id.tv_cache);
        // 2048 bytes / 1024 = 2.00KB with two decimals. After clearing, the label shows 0B.
        assertEquals("2.00KB", cache.getText().toString());
        Host.tap(s.findViewById(R.id.ll_clear_cache));
        assertEquals("0B", cache.getText().toString());
        assertFalse(junk.exists());

        Host.pause();
        Host.click(s.findViewById(R.id.ll_update_app));
        Host.toast("已是最新版本");
        // A higher latest version turns the same click into an update dialog. The finally block
        // resets it so a failure leaves no newer version behind.
        Host.backend().latestVersion = "9.9.9";
        try {
            Host.pause();
            Host.click(s.findViewById(R.id.ll_update_app));
            Host.waitFor(new Host.Condition() {
                @Override
                public boolean met() {
                    // The latest dialog must both be showing and name 9.9.9, not just exist.
                    return Mine.dialog().isShowing() && Host.text(Mine.dialog().getWindow().getDecorView()).contains("9.9.9");
                }
            });
        } finally {
            Host.backend().latestVersion = "";
        }
        Mine.dialog().dismiss();

        Host.pause();
        Host.click(s.findViewById(R.id.tv_user_agreement));
        assertEquals(AppVariable.YHXY, shadowOf(s).getNextStartedActivity().getStringExtra("url"));
        Host.pause();
        Host.click(s.findViewById(R.id.tv_privacy_agreement));
        assertEquals(AppVariable.YSZC, shadowOf(s).getNextStartedActivity().getStringExtra("url"));

        Host.pause();
        Host.tap(s.findViewById(R.id.btn_exit));
        Host.click(Mine.dialog(), "确认");
        // Logout clears both stored beans, starts MainActivity and finishes settings.
        assertNull(SharePerfUtils.getUserBean(s));
        assertNull(SharePerfUtils.getUserInforBean(s));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(s.isFinishing());
    }
}
