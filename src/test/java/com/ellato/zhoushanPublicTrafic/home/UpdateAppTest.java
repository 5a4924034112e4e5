package com.ellato.zhoushanPublicTrafic.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.ellato.zhoushanPublicTrafic.Host;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.backend.Backend;

/** U015 offers a new version: the dialog downloads the served package into the cache and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppTest {

    @After
    public void reset() {
        // An empty latest version keeps later MainActivity starts free of the update dialog.
        Host.backend().latestVersion = "";
    }

    @Test
    public void updateDialogDownloadsTheServedPackageAndInstallsIt() {
        Backend b = Host.backend();
        b.latestVersion = "9.9.9";
        // A 300000-byte package with its last byte set. The size check below expects every byte to
        // arrive.
        b.apk = new byte[300000];
        b.apk[299999] = 7;
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.show(main).contains("9.9.9");
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        HomeTabTest.noDoubleClick();
        update.findViewById(R.id.btn_update).performClick();
        // 下载完：未允许安装未知应用时先去设置
        final File apk = new File(main.getCacheDir(), "zssmk/download/zssmk_app.apk");
        Host.waitFor(new Host.Condition() {
            @Override
            public boolean met() {
                return Host.show(main).contains("未知来源权限");
            }
        });
        // The whole package is on disk before the install-permission dialog shows.
        assertEquals(300000, apk.length());
        HomeTabTest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Installs are allowed before returning from settings, and the result starts the
        // installer.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider, not a file path.
        assertTrue(install.getData().toString().startsWith("content://com.ellato.zhoushanPublicTrafic.fileprovider/"));
    }
}
