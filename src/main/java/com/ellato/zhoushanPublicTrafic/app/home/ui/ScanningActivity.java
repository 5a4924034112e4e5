/*
 * Shows an animated scanning image while it acts on a scanned QR result passed in through the
 * intent, then closes itself. initData reads the "result" text and the "isWeb" flag, starts the
 * GIF and calls getData. getData takes one of three paths. An empty result is reported to the user
 * and the screen closes. A web scan is broadcast as a sticky ScanEvent. Otherwise, when the user
 * is logged in, the code is sent to the server for translation and the answer opens in
 * CommonWebViewActivity.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.TransCodeReq;
import com.ellato.zhoushanPublicTrafic.bean.TransCodeResp;
import com.ellato.zhoushanPublicTrafic.event.ScanEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.velredor.commmon.android.util.ActivityUtils;

import org.greenrobot.eventbus.EventBus;

public class ScanningActivity extends XActivity {
    @BindView(R.id.iv)
    ImageView mImageView;
    /**
     * Raw scanned text from the "result" extra; getData treats null or empty as a failed scan.
     */
    private String mResult;
    /**
     * Read from the "isWeb" extra, which defaults to false when absent; true selects the event
     * path instead of the server request.
     */
    private boolean mIsWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanning;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mResult = getIntent().getStringExtra("result");
        mIsWeb = getIntent().getBooleanExtra("isWeb",false);
        Glide.with((Activity) context)
                .asGif()
                .load(R.drawable.scanning)
                .into(mImageView);
        getData();
    }


    private void getData() {
        if (!TextUtils.isEmpty(mResult)) {
            if ( mIsWeb){
                ScanEvent transCodeResq = new ScanEvent(mResult);
                transCodeResq.setType(1);
                // Posted sticky so that a subscriber registering after this screen has finished
                // still receives the latest scan; type 1 marks the event as coming from a web
                // scan.
                EventBus.getDefault().postSticky(transCodeResq);
                finish();
            }else {
                // The server translation only runs when judgeLogin() returns true.
                if (judgeLogin()) {
                    TransCodeReq transCodeReq = new TransCodeReq();
                    transCodeReq.setQrcode(mResult);
                    Api.format(context, Api.getCommonApi().transCode(transCodeReq)).subscribe(new ApiSubcriber<TransCodeResp>() {
                        @Override
                        public void onNext(TransCodeResp transCodeResp) {
                            // The page opened in the web view is the server's returned qrcode, not
                            // the raw scan, and the scanning screen closes behind it.
                            CommonWebViewActivity.startActivity(context,transCodeResp.getQrcode());
                            finish();
                        }

                        @Override
                        protected void onFail(NetError error) {
                            CommonDialog commonDialog = new CommonDialog(context, "温馨提示", error.getMessage());
                            commonDialog.setNegativeText("重新扫码");
                            commonDialog.setNegativeColor(R.color.theme_color);
                            // Confirming the dialog only dismisses it and closes this screen,
                            // returning to whatever started it.
                            commonDialog.setSumbitClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dismiss();
                                    finish();
                                }
                            });
                            commonDialog.setNegativeClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    commonDialog.dismiss();
                                    // This screen finishes before ScanActivity is opened, so the
                                    // fresh scan does not return to a finished scanning screen.
                                    finish();
                                    ActivityUtils.startActivity(ScanActivity.class);
                                }
                            });
                            commonDialog.show();

                        }
                    });
                }
            }
        }else {
            // An empty or missing result never reaches the server; the user is asked to rescan and
            // the screen closes.
            showToast("识别失败,请重新扫码");
            finish();
        }
    }

    @Override
    public Object newP() {
        return null;
    }
}
