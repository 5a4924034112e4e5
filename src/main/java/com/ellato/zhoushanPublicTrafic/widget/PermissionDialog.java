/*
 * Explanation dialog that asks the system for permissions after the user taps allow. onAllow
 * stores the activity and listener in static fields, then calls requestPermissions. The hosting
 * activity must forward onRequestPermissionsResult to the static method here, which takes and
 * clears that pair and reports either all granted or denied. A second allow before the result
 * arrives replaces the stored pair.
 */
package com.ellato.zhoushanPublicTrafic.widget;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/**
 * 申请权限前的说明框：点“允许”后向系统申请权限，结果由 onRequestPermissionsResult 回调
 */
public class PermissionDialog extends PermissionTopDialog {
    private static final int REQUEST_CODE = 0x7A1;
    private static Activity sActivity;
    private static PermissionResultListener sListener;

    public PermissionDialog(final Activity activity, String title, String content, boolean top,
                            final String[] permissions, final PermissionResultListener listener) {
        super(activity, title, content, top);
        setOnPermissionClickListener(new OnPermissionClickListener() {
            @Override
            public void onAllow() {
                dismiss();
                sActivity = activity;
                sListener = listener;
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
            }

            @Override
            public void onDeny() {
                // Reports a denial that is not permanent; the base class has already dismissed the
                // dialog.
                if (listener != null) listener.onDenied(false);
            }
        });
    }

    /**
     * 由 Activity.onRequestPermissionsResult 转发
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Clearing before notifying means a repeated or late callback finds no listener and is
        // ignored.
        if (requestCode != REQUEST_CODE || sListener == null) return;
        PermissionResultListener listener = sListener;
        Activity activity = sActivity;
        sListener = null;
        sActivity = null;
        boolean allGranted = true, permanently = false;
        // An empty grantResults array leaves allGranted true and reports onAllGranted.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                // A denied permission with no rationale to show counts as permanently denied, as
                // after the user chooses not to be asked again.
                if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    permanently = true;
                }
            }
        }
        if (allGranted) {
            listener.onAllGranted();
        } else {
            listener.onDenied(permanently);
        }
    }

    public interface PermissionResultListener {
        void onAllGranted();

        void onDenied(boolean permanentlyDenied);
    }
}
