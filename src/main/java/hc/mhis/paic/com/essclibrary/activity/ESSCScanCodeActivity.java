/*
 * Scan screen started for a result: it hosts a capture fragment in the container, returns the
 * decoded text or a failure marker to the caller, and lets the user toggle the flashlight. A
 * light-sensor listener shows the flashlight toggle only in dim light. Setup runs in baseInit
 * after the base class has set the layout and colours. The toggle view is fetched from the
 * fragment in onStart, and the light and sensor are released in onPause once the screen is
 * finishing.
 */
package hc.mhis.paic.com.essclibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zalvalin.pingan.ai.request.biap.bean.ScanCodeReultBean;
import zalvalin.pingan.ai.request.biap.net.LogUtils;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.R;
import hc.mhis.paic.com.essclibrary.scancode.activity.CaptureFragment;
import hc.mhis.paic.com.essclibrary.scancode.activity.CodeUtils;

public class ESSCScanCodeActivity extends ESSCBaseActivity implements View.OnClickListener {

    private TextView mScTvTitle;
    private RelativeLayout mScToolbar;
    private ImageView mScIvBack;
    private TextView mTvLight;
    /**
     * Tracks the flashlight state so each tap on the toggle flips it.
     */
    private boolean isOpen = false;
    private SensorManager mSensorManager;
    private CaptureFragment captureFragment;


    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            //获得光线强度值
            float value = sensorEvent.values[0];
            if (ESSCScanCodeActivity.this.mTvLight != null) {
                // For the light sensor, values[0] is in lux: below 80, e.g. 40, shows the toggle;
                // 80 or more hides it.
                if (value < 80.0) {
                    ESSCScanCodeActivity.this.mTvLight.setVisibility(View.VISIBLE);
                } else {
                    ESSCScanCodeActivity.this.mTvLight.setVisibility(View.GONE);
                }
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    public static void toScanActivity(Activity a) {
        Intent intent = new Intent(a, ESSCScanCodeActivity.class);
        // Request code 1 is what the caller's onActivityResult receives for this screen.
        a.startActivityForResult(intent, 1);
    }

    private void initScanCode() {
        //初始化扫码界面
        captureFragment = new CaptureFragment();

        // The fragment gets the essc_camera layout through its arguments before it is added, and
        // replace swaps whatever sits in the container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.essc_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    private void initSensorManager() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor light = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Registered here and unregistered only when the screen is finishing, in onPause.
        mSensorManager.registerListener(listener, light, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            LogUtils.e("scan", "成功" + result);

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Both outcomes return RESULT_OK under the key scanresult, so the caller tells them
            // apart by the bean's code: 001 with the decoded text here, 002 with an empty string
            // on failure.
            bundle.putSerializable("scanresult", new ScanCodeReultBean("001", result));
            resultIntent.putExtras(bundle);
            ESSCScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
        }

        @Override
        public void onAnalyzeFailed() {
            //解析二维码失败
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("scanresult", new ScanCodeReultBean("002", ""));
            resultIntent.putExtras(bundle);
            ESSCScanCodeActivity.this.setResult(RESULT_OK, resultIntent);
            finish();
            LogUtils.e("scan", "失败");
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (captureFragment != null) {
            // The toggle lives in the fragment's view, not the activity layout, so it is looked up
            // from the fragment.
            mTvLight = (TextView) captureFragment.getView().findViewById(R.id.tv_light);
            mTvLight.setOnClickListener(this);
        }
    }

    private void initTitleTextColor() {
        // Each colour is applied only when the SDK supplied a non-empty string, since parsing an
        // empty one would throw.
        if (!TextUtils.isEmpty(mTitleColor)) {
            setTitleandStateColor(mScToolbar);
        }
        if (!TextUtils.isEmpty(mTextColor)) {
            setTextsColor(mScTvTitle);
        }

        if (!TextUtils.isEmpty(mBackIconColor)) {
            setBackIconColor(mScIvBack, R.mipmap.essc_iv_back);
        }
    }

    private void initView() {
        mScIvBack = (ImageView) findViewById(R.id.sc_iv_back);
        mScIvBack.setOnClickListener(this);
        mScToolbar = (RelativeLayout) findViewById(R.id.sc_toolbar);
        mScTvTitle = (TextView) findViewById(R.id.tv_sctitle);
        initTitleTextColor();
    }

    @Override
    protected void baseInit(Bundle bundle) {
        initView();
        initScanCode();
        // Registers this screen with EsscSDK under the tag scan.
        EsscSDK.addDestoryActivity(this, "scan");
        initSensorManager();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.essc_activity_scancode;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sc_iv_back) {
            this.finish();
        } else if (id == R.id.tv_light) {
            //控制闪光灯开关
            if (!isOpen) {
                CodeUtils.isLightEnable(true);
                isOpen = true;
            } else {
                CodeUtils.isLightEnable(false);
                isOpen = false;
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();

        // Only a finishing screen turns the light off and stops the sensor; a screen merely
        // covered by another keeps both.
        if (isFinishing()) {
            //是被finish掉了
            LogUtils.e("scanDestory");
            CodeUtils.isLightEnable(false);
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(listener);
            }
        } else {
            //是被其他页面压到后台了
            LogUtils.e("scanPause");
        }

    }
}
