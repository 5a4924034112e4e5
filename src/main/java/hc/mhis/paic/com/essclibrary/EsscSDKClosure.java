/*
 * Receives the result of the permission request made before face detection. When every requested
 * permission is granted, it opens the face-detect screen with the stored request string and
 * listener. When permissions are denied, it shows the permission tips dialog.
 */
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;

import zalvalin.permissions.OnPermissionCallback;

import hc.mhis.paic.com.essclibrary.activity.ESSCFaceDetectActivity;
import hc.mhis.paic.com.essclibrary.listener.PingAnFaceLitener;
import hc.mhis.paic.com.essclibrary.utils.PermissionUtils;

import java.util.List;

/**
 * 人脸识别权限申请回调
 */
    class EsscSDKClosure implements OnPermissionCallback{
        final EsscSDK esscSDK;
        final Activity context;
        final String faceReq;
        final PingAnFaceLitener pingAnFaceLitener;

        EsscSDKClosure(EsscSDK esscSDK, Activity context, String faceReq, PingAnFaceLitener pingAnFaceLitener) {
            this.esscSDK = esscSDK;
            this.context = context;
            this.faceReq = faceReq;
            this.pingAnFaceLitener = pingAnFaceLitener;
        }

        public void onGranted(List<String> permissions, boolean all) {

            // If only some permissions are granted, nothing happens here; only the denial path
            // shows the tips dialog.
            if (all) {
                // 如果全部获取权限成功
                ESSCFaceDetectActivity.toNextActivity(this.context, this.faceReq, this.pingAnFaceLitener);
            }

        }

        public void onDenied(List<String> permissions, boolean never) {
            // The interface's default handling runs before the tips dialog is shown.
            OnPermissionCallback.super.onDenied(permissions, never);
            PermissionUtils.showPermissionTipsDialog(this.context.getFragmentManager());
            // 如果没有全部获取权限
        }
    }
