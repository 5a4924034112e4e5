/*
 * Runs a QR code scanning screen on a ZBar view. Once the screen opens, it checks camera
 * permission and either starts scanning right away or shows a permission dialog that starts it
 * when granted. A decoded result makes the phone vibrate, opens ScanningActivity with the text and
 * the incoming web flag, and closes this screen. The camera stops in onStop and starts again in
 * onRestart while permission is still held. A button switches the flashlight and its icon.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;
import cn.cloudwalk.libproject.util.Util;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.PermissionDialog;
import com.velredor.commmon.android.util.ActivityUtils;

public class ScanActivity extends XActivity implements QRCodeView.Delegate {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;

    @BindView(R.id.zbar_view)
    ZBarView mQRCodeView;

    @BindView(R.id.img_light_control)
    ImageView ivSDT;
    private CommonDialog mCommonDialog;
    /**
     * Tracks whether the flashlight is on; only onViewClicked changes it, and it picks both the
     * call and the icon there.
     */
    private boolean isOpen = false;
    /**
     * Read from the "web" extra and passed on unchanged as "isWeb" with every scan result.
     */
    private boolean isWeb = false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * Bound to the main looper so work posted from the background thread in initData runs on the
     * UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void initData(Bundle savedInstanceState) {

        //Zbar扫码
        mQRCodeView.setDelegate(ScanActivity.this);
        // A missing extra gives false.
        isWeb = getIntent().getBooleanExtra("web",false);
        toolbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The worker thread only posts back to the main thread, so initMaskCamera runs on the UI
        // thread once initData has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity) {
                            initMaskCamera();
                        }
                    }
                });
            }
        }).start();
    }

    private void initMaskCamera() {
        // 相机权限检测
        String[] perms = {Manifest.permission.CAMERA};
        // When camera access is already granted the scanner starts at once; otherwise only the
        // dialog's onAllGranted callback starts it.
        if (Util.checkPermissions(context, perms)) {
            openScanCamera();
        } else {
            PermissionDialog permissionDialog = new PermissionDialog(this, "权限申请", getString(R.string.face), true,
                    perms,
                    new PermissionDialog.PermissionResultListener() {
                        @Override
                        public void onAllGranted() {
                            openScanCamera();
                        }

                        @Override
                        public void onDenied(boolean isAgreePermission) {
                            // True shows the toast pointing to system settings, false shows the
                            // generic one; the camera stays closed in both cases.
                            if (isAgreePermission) {
                                showToast("部分权限被永久拒绝，请前往设置中手动开启");
                            } else {
                                showToast("需要相关权限才能使用此功能");
                            }
                        }
                    });
            permissionDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system's answer on to PermissionDialog's static handler, which the dialog
        // shown in initMaskCamera depends on.
        PermissionDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void fixCameraPreviewRatio() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels; //获取屏幕宽度
        ViewGroup.LayoutParams layoutParams = mQRCodeView.getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps a 4:3 portrait ratio, e.g. a 1080 px wide screen gives a 1440 px tall preview.
        layoutParams.height = (int) (1f * screenWidth * 4 / 3);
        mQRCodeView.setLayoutParams(layoutParams);
        // Centring is applied only when the parent is a RelativeLayout; other parents keep their
        // own layout.
        if (mQRCodeView.getParent() instanceof RelativeLayout){
            ((RelativeLayout) mQRCodeView.getParent()).setGravity(Gravity.CENTER);
        }
    }

    /**
     * Opens the camera, draws the scan frame, then starts decoding; results reach
     * onScanQRCodeSuccess through the delegate set in initData.
     */
    private void openScanCamera() {
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }


    /**
     * 扫描结果回调
     */

    @Override
    public void onScanQRCodeSuccess(String result) {

        // Vibrates for 200 ms as feedback for a successful scan.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        Log.i("aaaa","result:"+result);
        ActivityUtils.startActivity(new Intent(context,ScanningActivity.class).putExtra("result",result).putExtra("isWeb",isWeb));
        // Closing the scanner means each instance hands over at most one result, and Back skips
        // this screen.
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机出错");
    }


    @OnClick(R.id.img_light_control)
    public void onViewClicked() {
        if(isOpen){
            mQRCodeView.closeFlashlight();
            isOpen=false;
            ivSDT.setImageResource(R.drawable.gb);
        }else{
            mQRCodeView.openFlashlight();
            isOpen=true;
            ivSDT.setImageResource(R.drawable.dk);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop released the camera, so it is reopened here, but only if camera permission is
        // still granted.
        if (Util.checkPermissions(context, new String[]{Manifest.permission.CAMERA})) {
            openScanCamera();
        }
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Frees the scanner's resources before the activity itself is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }
}
