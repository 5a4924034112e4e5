/*
 * Scan-code counterpart of the face permission callback: a full grant launches the scan screen for
 * a result on the stored activity, and a denial shows the permission tips dialog through that
 * activity's fragment manager.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;

import zalvalin.permissions.OnPermissionCallback;

import hc.mhis.paic.com.essclibrary.activity.ESSCScanCodeActivity;
import hc.mhis.paic.com.essclibrary.utils.PermissionUtils;

import java.util.List;

/**
 * 扫码权限申请回调
 */
 class EsscSDKClosure2 implements OnPermissionCallback{
        final EsscSDK esscSDK;
        final Activity context;

        EsscSDKClosure2(EsscSDK esscSDK, Activity context) {
            this.esscSDK = esscSDK;
            this.context = context;
        }

        public void onGranted(List<String> permissions, boolean all) {

            // If only some permissions are granted, no screen opens.
            if (all) {
                // 如果全部获取权限成功
                ESSCScanCodeActivity.toScanActivity(this.context);
            }

        }

        public void onDenied(List<String> permissions, boolean never) {
            OnPermissionCallback.super.onDenied(permissions, never);
            // 如果没有全部获取权限
            PermissionUtils.showPermissionTipsDialog(this.context.getFragmentManager());
        }
    }
