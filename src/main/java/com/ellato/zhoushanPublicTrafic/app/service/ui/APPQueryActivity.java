/*
 * Lets the user obtain a card number by NFC or through a Bluetooth reader, then opens
 * QueryResultActivity with it. The read-card image offers both methods. NFC enables foreground
 * dispatch so that a tapped tag comes back to this same activity through onNewIntent, where
 * readCardNo sends commands on a worker thread and cuts the number out of the response. Bluetooth
 * checks location permission and starts BluetoothConnectActivity, whose result arrives in
 * onActivityResult. mCardNo is the state every path writes and the query button reads; it is
 * displayed masked through StringUtils.desensit.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.nfcsdk.NfcConstant;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.ui.BluetoothConnectActivity;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.velredor.commmon.android.util.ActivityUtils;

public class APPQueryActivity extends XActivity {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.iv_read_card)
    ImageView ivReadCard;
    @BindView(R.id.bt_query)
    Button btQuery;
    /**
     * Tag technology taken from the last dispatched NFC intent; it is also stored on App through
     * setIsoDep before reading starts.
     */
    private IsoDep isoDep;
    /**
     * Card number from whichever read path finished last; while it is empty or null, the query
     * button refuses to continue.
     */
    private String mCardNo;
    private boolean isScanning;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * No presenter: this screen reads cards itself and makes no request.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_query;
    }

    @OnClick({R.id.iv_read_card, R.id.bt_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_read_card:
                // The positive button reads by NFC and the negative button by Bluetooth; each
                // dismisses the dialog first.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);    //普通弹框
                builder.setMessage("请选择读卡方式");
                builder.setTitle("提示");
                builder.setPositiveButton("NFC读卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stops here when checkPhoneNfc reports false, so neither the prompt nor
                        // dispatch happens.
                        if (!NfcReadUtils.getInstance().checkPhoneNfc(context))
                            return;
                        showToast("请贴卡");
                        beginScanning();
                    }
                });
                builder.setNegativeButton("蓝牙读卡", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        blueTooth();
                    }
                });

                builder.create().show();
                break;
            case R.id.bt_query:
                // TextUtils.isEmpty treats both null and an empty number as not yet read.
                if (TextUtils.isEmpty(mCardNo)) {
                    showToast("请先读卡");
                    return;
                }
                ActivityUtils.startActivity(
                        new Intent(context, QueryResultActivity.class)
                                .putExtra("card_no", mCardNo));
                // The activity closes after handing off, so it is removed from the back stack
                // behind the result screen.
                finish();
                break;
        }
    }

    private void beginScanning() {
        // The pending intent targets this class with SINGLE_TOP so that, while this activity is on
        // top, a discovered tag is delivered to onNewIntent instead of creating a new instance.
        final Intent intent = new Intent(context, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent must be mutable so the system can add the tag extras to it when dispatching.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        try {
            // With no adapter on App, nothing is enabled and no message appears; an exception
            // while enabling ends in a log line and a retry toast.
            if (App.nfcAdapter != null)
                App.nfcAdapter.enableForegroundDispatch(context, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
        } catch (Exception e) {
            Log.e("NFC_READ", "beginScanning：" + e.toString());
            showToast("暂无法识别您的卡片，请重新贴卡");
        }
    }

    private void blueTooth() {
        // Returns silently when checkPhoneBle reports false.
        if (!BleManange.getInstance().checkPhoneBle(this))
            return;
        // This explanation dialog is shown only when location permission is missing; its submit
        // button runs the permission request and then dismisses the dialog.
        final CommonDialog commonDialog = new CommonDialog(context, "权限申请",
                getString(R.string.location_tips), 0);
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                // Flag 7 and request code 12580 must match onActivityResult, which
                                // handles only 12580.
                                startActivityForResult(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", 7), 12580);
                            }

                            @Override
                            public void forbitedPermissons(String[] permissions) {
                                final CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开定位权限");
                                mCommonDialog.setPositiveText("取消");
                                mCommonDialog.setSumbitClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mCommonDialog.dismiss();
                                    }
                                });
                                mCommonDialog.setNegativeText("去设置");
                                mCommonDialog.setNegativeColor(R.color.colorAccent);
                                mCommonDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Utils.jumpSeting(context);
                                        mCommonDialog.dismiss();
                                    }
                                });
                                mCommonDialog.show();
                            }

                            @Override
                            public void forbitPermissons() {
                                showToast("请前往设置中打开定位权限");
                            }
                        });
                commonDialog.dismiss();
            }
        });
        // When permission is already granted, both dialogs are skipped and the Bluetooth screen
        // opens directly.
        if (lacksPermissions(context,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}))
            commonDialog.show();
        else
            startActivityForResult(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", 7), 12580);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isScanning = false;  //这里开始读取卡片
        // A cardNo extra means a finished number arrived and no tag is read; otherwise the intent
        // is treated as an NFC discovery.
        mCardNo = intent.getStringExtra("cardNo");
        if (!TextUtils.isEmpty(mCardNo)) {
            tvCardNo.setText(StringUtils.desensit(mCardNo, 4));
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        isoDep = IsoDep.get(tag);
        App.getInstance().setIsoDep(isoDep);
        readCardNo();
    }

    private void readCardNo() {
        // The loading dialog is shown on the UI thread; each of the worker's three endings hides
        // it through runOnUiThread, because views must not be touched from the worker thread.
        showLoadDialog(context, "正在读卡，请勿移动读卡");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // First tries one selection command; on success a second command is sent, and
                // otherwise a different pair of commands is sent together.
                NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"});
                if (nfcData.isSuccess()) {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                    if (!nfcData.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                        return;
                    }
                    // Characters 21 through 39 of the result string, 19 characters in all, become
                    // the card number.
                    mCardNo = nfcData.getResult().substring(21, 40);
                } else {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                        return;
                    }
                    // The fallback number joins characters 4 to 7 and 24 to 39: 4 + 16 = 20
                    // characters.
                    mCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                }
                isScanning = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        // The number is masked with argument 4, the same as on the other two
                        // display paths.
                        if (!TextUtils.isEmpty(mCardNo)) {
                            tvCardNo.setText(StringUtils.desensit(mCardNo, 4));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return that carries no data intent is ignored.
        if (data == null)
            return;
        if (requestCode == 12580) {
            mCardNo = data.getStringExtra("cardNo");
            if (!TextUtils.isEmpty(mCardNo))
                tvCardNo.setText(StringUtils.desensit(mCardNo, 4));
        }
    }
}
