/*
 * Requests runtime permissions through XXPermissions and shows a dialog that sends the user to the
 * app's system settings page. permissionCheck passes the caller's callback straight through, so
 * the callback decides when to show the tips dialog. getReadMediaImage picks the image-read
 * permission name from the running and target SDK levels. showPermissionTipsDialog adds the nested
 * dialog under a fixed tag.
 */
package hc.mhis.paic.com.essclibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import hc.mhis.paic.com.essclibrary.dialog.EsscDialog;
import zalvalin.permissions.OnPermissionCallback;
import zalvalin.permissions.XXPermissions;

/**
 * 权限申请与被拒提示
 */
public class PermissionUtils {
    private static final String TAG_TIPS = "essc_permission_tips";

    public static void permissionCheck(Activity activity, OnPermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(callback);
    }

    //读图片权限：Android 13 起为 READ_MEDIA_IMAGES
    public static String getReadMediaImage(Activity activity) {
        // Both the device and the app's targetSdkVersion must be 33 or higher. An app targeting 32
        // on an Android 13 device still asks for READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
            return "android.permission.READ_MEDIA_IMAGES";
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static void showPermissionTipsDialog(FragmentManager fragmentManager) {
        // Looking up the fixed tag first keeps a repeated call from stacking a second dialog over
        // one already shown.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(TAG_TIPS) != null) {
            return;
        }
        new PermissionTipsDialog().show(fragmentManager, TAG_TIPS);
    }

    /**
     * 权限被拒：去系统设置开启
     */
    public static class PermissionTipsDialog extends EsscDialog {

        @Override
        protected String getMessage() {
            return "缺少必要的权限（相机、存储），请前往设置中开启";
        }

        @Override
        protected String getPositiveText() {
            return "去设置";
        }

        @Override
        protected void onPositive() {
            Activity activity = getActivity();
            if (activity != null) {
                // Opens the app details screen for this package, where the user grants the denied
                // permissions by hand. The dialog itself closes on the click.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }

        /**
         * Cancel keeps the base onNegative, which does nothing, so this button only closes the
         * dialog.
         */
        @Override
        protected String getNegativeText() {
            return "取消";
        }
    }
}
