/*
 * Connects to the user's bound Bluetooth card reader, reads a citizen card through it, and runs
 * one of seven card flows chosen by the intent's "flag" extra. On start it drops any existing BLE
 * link and, while App.Plkflag is 0, asks for location permission and auto-connects to the device
 * id taken from saved user info. A tap on the action button either opens device binding or submits
 * the card-reading runnable to a single worker thread. That runnable sends command strings through
 * BleManange, then either posts a Message to MyHandler or sends a request through the presenter;
 * the public success and fail methods take the server answers from there. When an answer carries
 * an unfinished order id, showGrayDialog leads to writerBike, writerSpot or writerWallet, which
 * write server data back to the card and confirm it, all sharing the static progressBlueDialog.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.BluetoothConnectPresent;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.QueryCardBindCallBack;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.EqiuCardReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordResp;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.bean.WriteResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.LogUtil;
import com.ellato.zhoushanPublicTrafic.util.TransCodeUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.dialog.AlertDialogs;
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.plk.bluetoothlesdk.PlkBleConnectCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields here are written by the card-reading worker thread and read again by the UI-thread
 * callbacks and write-back methods, so one read pass leaves the card number, card type, status and
 * random in place for the later steps.
 */
public class BluetoothConnectActivity extends XActivity<BluetoothConnectPresent> {

    @BindView(R.id.nav_bar)
    NavigationBar toolbar;
    @BindView(R.id.ll_connected)
    LinearLayout llConnected;
    @BindView(R.id.ll_no_connect)
    LinearLayout llNoConnect;
    @BindView(R.id.text_device_name)
    TextView tvEqiuName;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    /**
     * Filled from saved user info or from the binding screen's result; an empty eqiuId makes
     * passPermissons show the unbound layout instead of connecting.
     */
    private String eqiuId = "";
    private String eqiuName = "";
    private String bindId = "";
    /**
     * Created only after a binding result arrives; it polls App.Plkflag and is cancelled on the
     * first lost connection or in onDestroy.
     */
    private Timer timer;
    /**
     * Set to true on each successful connection and cleared by the first lost-connection toast.
     */
    private boolean isShowToast = false;  //避免多次弹出蓝牙失去连接的Toast

    //市民卡
    private String cardState = "";
    /**
     * JT cards give 19 characters (result chars 21 to 39); other cards give 20 (chars 4 to 7
     * followed by chars 24 to 39).
     */
    private String citizenCardNo = "";
    /**
     * Decimal balance text, set only in the flag 2 first pass; the flag 3 path uses a local of the
     * same name.
     */
    private String dzqbWallet = "";
    /**
     * Taken from a bike or spot state answer and appended to the write command in writerBike and
     * writerSpot.
     */
    private String mac;
    private boolean isCharge;
    /**
     * The same field also picks the write-back step in showGrayDialog and onActivityResult; a
     * missing extra gives 0, which sets no title and matches no branch of the runnable.
     */
    private int flag; //1 自行车  2 市民卡  3 账户余额查询  4 景区年卡 5 线上卡关联 6 互联互通 7 应用查询

    //补登处理
    private int tr_amt = 0;
    /**
     * Only the gray dialog sets 2, for flag 2; in pass 2 the runnable skips the card reads and
     * reuses the card number, card type, status and balance stored by pass 1.
     */
    private int graySearch = 1;  //1 查询灰记录  2 处理灰记录
    /**
     * A non-empty order id from the server means an unfinished write exists; it opens the gray
     * dialog and is sent with each confirmation.
     */
    private String order_id;
    /**
     * When this is "ONLINE", a failed wallet write goes to rectificationMoney instead of the
     * failure screen.
     */
    private String payWay;
    /**
     * startDate and endDate come from the server answer and are concatenated, in that order, after
     * the command prefix in the bike and spot writes.
     */
    private String startDate;
    private String endDate;
    /**
     * mac2, nowDate and nowTime come from the gray MAC answer and make up the wallet write
     * command.
     */
    private String mac2;
    /**
     * Card reply with every "9000" substring removed, for example "AB12CD349000" becomes
     * "AB12CD34"; it is passed to later screens and requests.
     */
    private String random;
    private String nowDate;
    private String nowTime;
    /**
     * qbtrno, qbaccbal and qbrandom are copied from the request that obtained mac2, so
     * writerWallet can resend the same values with the TAC.
     */
    private String qbtrno;
    private String qbaccbal;
    private String qbrandom;
    /**
     * "0" when the record starts with "02", otherwise "1".
     */
    private String cardOpenFlag;
    /**
     * Only read from the intent for flag 4; "03" and "04" pick two of the three record offsets,
     * and any other value, including null, picks the third.
     */
    private String appType;
    /**
     * True when the first selection command succeeds; it picks the command set and substring
     * offsets, and maps to cardtype "01" (true) or "03" (false) in every request.
     */
    private boolean isJtCard;
    /**
     * Static so the static MyHandler can reach it without the activity; handleMessage and
     * onDestroy set it to null, and a read tap creates it again when needed.
     */
    private static ProgressBlueDialog progressBlueDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bluetooth_connect;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    /**
     * Reads flag and charge, sets the title, loads the saved device, then drops any existing BLE
     * link before trying to connect.
     */
    private void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        isCharge = getIntent().getBooleanExtra("charge", false);
        if (flag == 1) {
            toolbar.setTitleText("自行车租赁");
        } else if (flag == 2) {
            toolbar.setTitleText("市民卡充值");
        } else if (flag == 3) {
            toolbar.setTitleText("账户余额查询");
        } else if (flag == 4) {
            toolbar.setTitleText("景区年卡");
            // Read only for flag 4, so for every other flag appType stays null.
            appType = getIntent().getStringExtra("appType");
        } else if (flag == 6) {
            toolbar.setTitleText("互联互通");
        } else if (flag == 5) {
            toolbar.setTitleText("线上卡关联");
        } else if (flag == 7) {
            toolbar.setTitleText("应用查询");
        }
        // When nothing is saved this is null and the three device fields stay empty, which leads
        // to the unbound layout after permissions pass.
        UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(context);
        if (userInfoResp != null) {
            eqiuId = userInfoResp.getEqiu_id();
            eqiuName = userInfoResp.getEqiu_name();
            bindId = userInfoResp.getBind_id();
        }
        BleManange.getInstance().disconnectBle();
        autoConnectBluetooth();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns at once while App.Plkflag is nonzero; otherwise shows the load dialog and asks for
     * both location permissions, with each permission outcome ending in a connected or unbound
     * layout.
     */
    private void autoConnectBluetooth() {
        if (App.Plkflag != 0) {
            return;
        }
        showLoadDialog();
        PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        if (TextUtils.isEmpty(eqiuId)) {
                            hideProgressDialog();
                            llConnected.setVisibility(View.GONE);
                            llNoConnect.setVisibility(View.VISIBLE);
                            tvBind.setText("开始绑定");
                            return;
                        }
                        // Each callback closes the load dialog and keeps App.Plkflag in step: 1
                        // after success, 0 after failure or loss.
                        BleManange.getInstance().autoConnectBluetooth(BluetoothConnectActivity.this, eqiuId, new PlkBleConnectCallback() {
                            @Override
                            public void onConnectSuccess() {
                                hideProgressDialog();
                                // This value is what the early return above and the binding
                                // timer's check read.
                                App.Plkflag = 1;
                                llConnected.setVisibility(View.VISIBLE);
                                llNoConnect.setVisibility(View.GONE);
                                tvEqiuName.setText("绑定设备：" + eqiuName);
                                tvBind.setText("读卡");
                                isShowToast = true;
                            }

                            @Override
                            public void onConnectFailed(String failMsg) {
                                hideProgressDialog();
                                App.Plkflag = 0;
                                llConnected.setVisibility(View.GONE);
                                llNoConnect.setVisibility(View.VISIBLE);
                                tvBind.setText("开始绑定");
                            }

                            @Override
                            public void onConnectLost() {
                                hideProgressDialog();
                                App.Plkflag = 0;
                                // A lost event that follows no successful connection updates the
                                // layout without a toast.
                                if (isShowToast) {
                                    showToast("蓝牙失去连接");
                                    isShowToast = false;
                                }
                                llConnected.setVisibility(View.GONE);
                                llNoConnect.setVisibility(View.VISIBLE);
                                tvBind.setText("开始绑定");
                            }
                        });
                    }

                    // Permission refused: the dialog's "取消" button closes this screen, while "去设置"
                    // opens system settings and leaves the screen in the unbound state.
                    @Override
                    public void forbitedPermissons(String[] permissons) {
                        CommonDialog mCommonDialog = new CommonDialog(context, "温馨提示", "请前往设置中打开相关权限");
                        mCommonDialog.setPositiveText("取消");
                        mCommonDialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mCommonDialog.dismiss();
                                finish();
                            }
                        });
                        mCommonDialog.setNegativeText("去设置");
                        mCommonDialog.setNegativeColor(R.color.colorAccent);
                        mCommonDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideProgressDialog();
                                Utils.jumpSeting(context);
                                App.Plkflag = 0;
                                llConnected.setVisibility(View.GONE);
                                llNoConnect.setVisibility(View.VISIBLE);
                                tvBind.setText("开始绑定");
                                mCommonDialog.dismiss();
                            }
                        });
                        mCommonDialog.show();
                    }

                    // This outcome only shows a toast and the unbound layout; the screen stays
                    // open.
                    @Override
                    public void forbitPermissons() {
                        hideProgressDialog();
                        App.Plkflag = 0;
                        showToast("请前往设置中打开定位权限");
                        llConnected.setVisibility(View.GONE);
                        llNoConnect.setVisibility(View.VISIBLE);
                        tvBind.setText("开始绑定");
                    }
                });
    }

    /**
     * The button label picks the action: "开始绑定" opens the device picker under request 1234, any
     * other label (set to "读卡" once connected) starts a card read.
     */
    @OnClick({R.id.tv_bind, R.id.text_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bind:
                if (tvBind.getText().toString().equals("开始绑定")) {
                    startActivityForResult(new Intent(context, DeviceDtailActivity.class), 1234);
                } else {
                    // Created again when null because handleMessage and onDestroy clear the static
                    // field after use.
                    if (progressBlueDialog == null) {
                        progressBlueDialog = new ProgressBlueDialog(context);
                    }
                    if (!progressBlueDialog.isShowing()) {
                        progressBlueDialog.show();
                    }
                    progressBlueDialog.setText("市民宝连接中...");
                    // Resetting both makes every new read start with a fresh gray-record query and
                    // a zero amount.
                    tr_amt = 0;
                    graySearch = 1;
                    writeCardInfor();
                }
                break;
            case R.id.text_delete:
                showUnbindDialog();
                break;
        }
    }

    /**
     * Worker result codes: SUCCESS1 carries a balance query, SUCCESS2 a card association; failed
     * reads post code 1, which matches neither case.
     */
    private static final int SUCCESS1 = 2;
    private static final int SUCCESS2 = 3;

    /**
     * Created lazily in writeCardInfor on the thread that calls it.
     */
    private MyHandler handler;

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity
     * alive; messages that arrive after destruction are ignored.
     */
    public static class MyHandler extends Handler {
        WeakReference<BluetoothConnectActivity> mWeakReference;

        public MyHandler(BluetoothConnectActivity pMainActivity) {
            mWeakReference = new WeakReference<BluetoothConnectActivity>(pMainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BluetoothConnectActivity messageActivity = mWeakReference.get();
            if (messageActivity != null && !messageActivity.isDestroyed()) {
                // Every message, including failure code 1, closes and clears the shared dialog
                // before the switch.
                progressBlueDialog.dismiss();
                progressBlueDialog = null;
                switch (msg.what) {
                    case SUCCESS1:
                        // SUCCESS1 opens BalanceQueryActivity with the card number, balance and
                        // the record list read by readCardDealRecord.
                        String balance = msg.getData().getString("dzqbWallet");
                        String citizenCardNo2 = msg.getData().getString("citizenCardNo");
                        messageActivity.startActivity(new Intent(messageActivity, BalanceQueryActivity.class).putExtra("cardNo", citizenCardNo2)
                                .putExtra("balance", balance).putExtra("recordList", msg.getData().getSerializable("recordList")));
                        break;
                    case SUCCESS2:
                        String citizenCardNo3 = msg.getData().getString("citizenCardNo");
                        String cardName = msg.getData().getString("cardName");
                        String cardCertNo = msg.getData().getString("cardCertNo");
                        messageActivity.showLoadDialog();
                        GrayRecordReq req = new GrayRecordReq();
                        req.setCard_no(citizenCardNo3);
                        // SUCCESS2 asks the server whether the card can be associated; is_bind "1"
                        // opens CardAssociationActivity with the name and certificate number read
                        // from the card, any other value shows the server message.
                        messageActivity.getP().queryCardBind(req, new QueryCardBindCallBack() {
                            @Override
                            public void queryCardBindSuccess(GrayRecordResp resp) {
                                messageActivity.hideProgressDialog();
                                if ("1".equals(resp.getIs_bind())) {
                                    messageActivity.startActivity(new Intent(messageActivity,
                                            CardAssociationActivity.class).putExtra("cardNo", citizenCardNo3)
                                            .putExtra("cardName", cardName)
                                            .putExtra("cardCertNo", cardCertNo)
                                            .putExtra("payWay", AppVariable.BLE_PAY));

                                } else {
                                    messageActivity.showToast(resp.msg);
                                }
                            }

                            @Override
                            public void queryCardBindFail(String msg) {
                                messageActivity.hideProgressDialog();
                                messageActivity.showToast(msg);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * 通过蓝牙设备读卡，按flag执行对应业务
     */
    private Runnable runnable = new Runnable() {
        // Runs on the executor's worker thread; each readCard call returns its NfcData directly,
        // so the commands run strictly in order, and any failed read posts message 1 and ends the
        // pass.
        @Override
        public void run() {
            NfcData nfcData;
            // Flags 1, 4 and 7 share the same card-number read before splitting.
            if (flag == 1 || flag == 4 || flag == 7) {
                // The card type comes only from whether this first command succeeds, and every
                // later branch reuses it.
                isJtCard = BleManange.getInstance().readCard(new String[]{"00A4040008A000000632010105"}).isSuccess();
                if (isJtCard) {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(21, 40);
                } else {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // Example: a result whose chars 4 to 7 are "abcd" gives "abcd" followed by the
                    // 16 chars at 24 to 39, 20 characters in total.
                    citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                }
                // Bike flow: read the opening record, derive cardOpenFlag, fetch a random, then
                // send the bike state query through the presenter.
                if (flag == 1) {
                    if (isJtCard) {
                        nfcData = BleManange.getInstance().readCard(new String[]{"00B0911E0A"});
                    } else {
                        nfcData = BleManange.getInstance().readCard(new String[]{"00A404000B4D4F4E54484C592E504159", "00B0961E0A"});
                    }
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    cardOpenFlag = nfcData.getResult().substring(0, 2).equals("02") ? "0" : "1";
                    nfcData = BleManange.getInstance().readCard(new String[]{"0084000004"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // String.replace removes every occurrence of "9000", not only a trailing one.
                    random = nfcData.getResult().replace("9000", "");
                    BikeStateReq req = new BikeStateReq(citizenCardNo);
                    req.setCard_open_flag(cardOpenFlag);
                    req.setRandom(random);
                    // The same "01"/"03" card type mapping appears in every request built in this
                    // class.
                    req.setCardtype(isJtCard ? "01" : "03");
                    getP().getBikeOpenState(req);
                } else {
                    // 按应用类型读取卡内应用数据
                    if (isJtCard) {
                        if ("03".equals(appType)) {
                            nfcData = BleManange.getInstance().readCard(new String[]{"00B091000A"});
                        } else if ("04".equals(appType)) {
                            nfcData = BleManange.getInstance().readCard(new String[]{"00B0910A0A"});
                        } else {
                            nfcData = BleManange.getInstance().readCard(new String[]{"00B091140A"});
                        }
                    } else {
                        if ("03".equals(appType)) {
                            nfcData = BleManange.getInstance().readCard(new String[]{"00A404000B4D4F4E54484C592E504159", "00B096000A"});
                        } else if ("04".equals(appType)) {
                            nfcData = BleManange.getInstance().readCard(new String[]{"00A404000B4D4F4E54484C592E504159", "00B0960A0A"});
                        } else {
                            nfcData = BleManange.getInstance().readCard(new String[]{"00A404000B4D4F4E54484C592E504159", "00B096140A"});
                        }
                    }
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    String appData = nfcData.getResult();
                    // These locals hide the fields of the same names; start date is chars 8 to 13
                    // and end date chars 14 to 19, six characters each.
                    String cardOpenFlag = appData.substring(0, 2).equals("02") ? "0" : "1";
                    String startDate = appData.substring(8, 14);
                    String endDate = appData.substring(14, 20);
                    nfcData = BleManange.getInstance().readCard(new String[]{"0084000004"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    random = nfcData.getResult().replace("9000", "");

                    BikeStateReq req = new BikeStateReq(citizenCardNo);
                    req.setStart_date(startDate);
                    req.setEnd_date(endDate);
                    req.setCard_open_flag(cardOpenFlag);
                    req.setApp_type(appType);
                    req.setRandom(random);
                    req.setCardtype(isJtCard ? "01" : "03");
                    // Flags 4 and 7 send no request here: they return the card number, card type
                    // and random to the caller and close this screen.
                    if (flag == 4 || flag == 7) {
                        setResult(RESULT_OK, new Intent().putExtra("cardNo", citizenCardNo)
                                .putExtra("isJtCard", isJtCard).putExtra("random", random));
                        finish();
                    } else {
                        getP().getSpotGrayRecord(req);
                    }
                }
            } else if (flag == 2) {
                // Pass 1 reads the card number, interop status and balance; pass 2 goes straight
                // to the amount command.
                if (graySearch == 1) {
                    isJtCard = BleManange.getInstance().readCard(new String[]{"00A4040008A000000632010105"}).isSuccess();
                    if (isJtCard) {
                        nfcData = BleManange.getInstance().readCard(new String[]{"00B095001C"});
                        if (!nfcData.isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        citizenCardNo = nfcData.getResult().substring(21, 40);
                        nfcData = BleManange.getInstance().readCard(new String[]{"00B097000D"});
                        if (!nfcData.isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        // JT cards read the status as chars 16 to 19 of a separate record; other
                        // cards take chars 20 to 23 of the record already read for the number.
                        cardState = nfcData.getResult().substring(16, 20);
                    } else {
                        nfcData = BleManange.getInstance().readCard(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                        if (!nfcData.isSuccess()) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                        cardState = nfcData.getResult().substring(20, 24);
                    }
                    // Status codes become labels: "0000" gives 不互通, "3160" on a non-JT card or
                    // "0001" on a JT card gives 互通, anything else gives 未知.
                    if (cardState.equals("0000")) {
                        cardState = "不互通";
                    } else if (!isJtCard && cardState.equals("3160")) {
                        cardState = "互通";
                    } else if (isJtCard && cardState.equals("0001")) {
                        cardState = "互通";
                    } else {
                        cardState = "未知";
                    }
                    nfcData = BleManange.getInstance().readCard(new String[]{"805C000204"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // First eight hex characters as an int, for example "000003E8" gives "1000".
                    dzqbWallet = Integer.parseInt(nfcData.getResult().substring(0, 8), 16) + "";
                }
                // The amount field is 0 on the first pass and the server amount on the second;
                // non-JT cards send one extra command first.
                if (isJtCard) {
                    nfcData = BleManange.getInstance().readCard(new String[]{"805000020B01"
                            + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
                } else {
                    nfcData = BleManange.getInstance().readCard(new String[]{"0020000003123456",
                            "805000020B01" + TransCodeUtils.toHex(tr_amt, 8) + "112233445566"});
                }
                if (!nfcData.isSuccess()) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                String appData = nfcData.getResult();
                GrayRecordReq req = new GrayRecordReq();
                req.setCard_no(citizenCardNo);
                // Hex fields of the reply: chars 8 to 11 give qbtrno (for example "000A" gives
                // "10"), chars 0 to 7 give qbaccbal.
                req.setQbtrno(Integer.valueOf(appData.substring(8, 12), 16) + "");
                req.setQbaccbal(Integer.valueOf(appData.substring(0, 8), 16) + "");
                // Pass 1 only asks the server for a gray record; pass 2 adds the order id, chars
                // 16 to 23, the fixed qbpsam value and chars 24 to 31 as qbmac1 to request the
                // write MAC.
                if (graySearch == 1) {
                    getP().queryGrayRecord(req);
                } else {
                    req.setOrder_id(order_id);
                    req.setQbrandom(appData.substring(16, 24)); // 伪随机数
                    req.setQbpsam("112233445566");
                    req.setQbmac1(appData.substring(24, 32));
                    req.setCardtype(isJtCard ? "01" : "03");
                    getP().queryGrayRecordMac(req);
                }
            } else if (flag == 3 || flag == 5) {
                isJtCard = BleManange.getInstance().readCard(new String[]{"00A4040008A000000632010105"}).isSuccess();
                if (isJtCard) {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(21, 40);
                } else {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                }
                // Flag 3 collects the balance and transaction records for SUCCESS1; flag 5 reads
                // name and certificate number for SUCCESS2.
                if (flag == 3) {
                    nfcData = BleManange.getInstance().readCard(new String[]{"805C000204"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    // Local variable, so the dzqbWallet field keeps its earlier value in this
                    // path.
                    String dzqbWallet = Integer.parseInt(nfcData.getResult().substring(0, 8), 16) + "";
                    List<LocalCardRecordBean.ListBean> recordList = new ArrayList<>();
                    // JT cards read one record group as type 1; other cards first run a selection,
                    // then read groups of types 2, 3 and 4.
                    if (isJtCard) {
                        recordList.addAll(readCardDealRecord(1, AppVariable.jyjlNum));
                    } else {
                        nfcData = BleManange.getInstance().readCard(new String[]{"00A404000E315041592E5359532E4444463031", "00A4040009A00000000386980701"});
                        // nfcData is not reassigned between these checks, so all three test the
                        // same selection result and either every group is read or none is.
                        if (nfcData.isSuccess()) {
                            recordList.addAll(readCardDealRecord(2, AppVariable.zj_czjlNum));
                        }
                        if (nfcData.isSuccess()) {
                            recordList.addAll(readCardDealRecord(3, AppVariable.jyjlNum));
                        }
                        if (nfcData.isSuccess()) {
                            recordList.addAll(readCardDealRecord(4, AppVariable.zj_ydjlNum));
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("citizenCardNo", citizenCardNo);
                    bundle.putString("dzqbWallet", dzqbWallet);
                    // The cast is needed because putSerializable takes a Serializable and the list
                    // is typed as List.
                    bundle.putSerializable("recordList", (Serializable) recordList);
                    Message message = new Message();
                    message.what = SUCCESS1;
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00B096024F"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    String cardData = nfcData.getResult();
                    // The name is the first 40 hex characters decoded as GBK, the certificate
                    // number chars 40 to 103 decoded as ASCII, both trimmed.
                    String cardName = TransCodeUtils.GBKtoStringHex(cardData.substring(0, 40)).trim();
                    String cardCertNo = TransCodeUtils.ASCIItoStringHex16(cardData.substring(40, 104)).trim();
                    Bundle bundle = new Bundle();
                    bundle.putString("citizenCardNo", citizenCardNo);
                    bundle.putString("cardName", cardName);
                    bundle.putString("cardCertNo", cardCertNo);
                    Message message = new Message();
                    message.what = SUCCESS2;
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            } else if (flag == 6) {
                // Interop flow: read card number, status and a random, then act on the status.
                isJtCard = BleManange.getInstance().readCard(new String[]{"00A4040008A000000632010105"}).isSuccess();
                if (isJtCard) {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(21, 40);
                    nfcData = BleManange.getInstance().readCard(new String[]{"00B097000D"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    cardState = nfcData.getResult().substring(16, 20);
                } else {
                    nfcData = BleManange.getInstance().readCard(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                    if (!nfcData.isSuccess()) {
                        handler.sendEmptyMessage(1);
                        return;
                    }
                    citizenCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                    cardState = nfcData.getResult().substring(20, 24);
                }
                // The random is read into its own variable, so nfcData still holds the number or
                // status read logged below.
                NfcData randomData = BleManange.getInstance().readCard(new String[]{"0084000004"});
                if (!randomData.isSuccess()) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                random = randomData.getResult().replace("9000", "");
                // A status of "0000" requests a MAC with trmode "07"; geMacSuccess then opens
                // OpenUnicomActivity.
                if (cardState.equals("0000")) {
                    cardState = "不互通";
                    progressBlueDialog.dismiss();
                    BikeStateReq req = new BikeStateReq(citizenCardNo);
                    req.setRandom(random);
                    req.setTrmode("07");
                    req.setCard_no(citizenCardNo);
                    req.setCardtype(isJtCard ? "01" : "03");
                    getP().getMac(req);
                    LogUtil.e("result---" + nfcData.getResult());
                    LogUtil.e("citizenCardNo---" + citizenCardNo);
                } else if (!isJtCard && cardState.equals("3160")) {
                    cardState = "互通";
                    startActivity(new Intent(context, OpenUnicomSuccessActivity.class));
                    progressBlueDialog.dismiss();
                    finish();
                } else if (isJtCard && cardState.equals("0001")) {
                    startActivity(new Intent(context, OpenUnicomSuccessActivity.class));
                    progressBlueDialog.dismiss();
                    cardState = "互通";
                    finish();
                } else {
                    // For any other status only the label changes and no further step runs.
                    cardState = "未知";
                }
            }
        }
    };

    /**
     * Sends each command in adf in order and stops at the first failure, turning each reply into a
     * record with type label, formatted time and signed amount; records whose timestamp is all
     * zeros are left out.
     */
    private List<LocalCardRecordBean.ListBean> readCardDealRecord(int type, String[] adf) {
        List<LocalCardRecordBean.ListBean> list = new ArrayList<>();
        for (int i = 0; i < adf.length; i++) {
            NfcData nfcData = BleManange.getInstance().readCard(new String[]{adf[i]});
            if (!nfcData.isSuccess()) {
                break;
            }
            String cardData = nfcData.getResult();
            // Chars 18 and 19 are the transaction flag; "02" makes the amount positive.
            String jyflag = cardData.substring(18, 20);
            String record_type = "电子钱包消费";
            // Type 1 is labelled 充值 only when the flag is "02", type 2 is always 充值, and types 3
            // and 4 stay 消费.
            if (type == 1) {
                if (jyflag.equals("02")) {
                    record_type = "电子钱包充值";
                }
            } else if (type == 2) {
                record_type = "电子钱包充值";
            }
            String d = "";
            boolean isZero = false;
            try {
                // isZero is set before parsing, so an all-zero timestamp is skipped even if
                // parsing throws; a non-zero timestamp that fails to parse keeps the record with
                // an empty time.
                isZero = cardData.substring(32, 46).matches("^0+$");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                d = sdf.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(cardData.substring(32, 46)));//24小时制
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Chars 10 to 17 as hex: "000001F4" with flag "01" gives "-500", with flag "02" gives
            // "500".
            String tr_amt = (TextUtils.equals(jyflag, "02") ? "" : "-") + Integer.parseInt(cardData.substring(10, 18), 16);
            LocalCardRecordBean.ListBean bean = new LocalCardRecordBean.ListBean(record_type, d, tr_amt);
            if (!isZero) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Handles a bike state answer: an empty order id opens the rental screen, otherwise the write
     * data is kept and the bike version of the gray dialog is shown.
     */
    public void getBikeOpenStateSuccess(BikeStateResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, BicycleRentalActivity.class).putExtra("citizenCardNo", citizenCardNo)
                    .putExtra("payWay", AppVariable.BLE_PAY).putExtra("isJtCard", isJtCard).putExtra("random", random));
        } else {
            startDate = resp.getStart_date();
            endDate = resp.getEnd_date();
            mac = resp.getMac();
            showGrayDialog(2);
        }
    }

    /**
     * Same decision for a spot card answer, opening SpotCardDetailActivity or the spot version of
     * the gray dialog.
     */
    public void geSpotOpenStateSuccess(BikeStateResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, SpotCardDetailActivity.class).putExtra("appType", appType)
                    .putExtra("cardNo", citizenCardNo).putExtra("payWay", AppVariable.BLE_PAY)
                    .putExtra("isJtCard", isJtCard).putExtra("random", random));
        } else {
            startDate = resp.getStart_date();
            endDate = resp.getEnd_date();
            mac = resp.getMac();
            showGrayDialog(3);
        }
    }

    /**
     * Handles the pass-1 gray query: with no order id it opens the recharge screen with the pass-1
     * card data, otherwise it shows the gray-record dialog.
     */
    public void queryGrayRecordSuccess(GrayRecordResp resp) {
        progressBlueDialog.dismiss();
        order_id = resp.getOrder_id();
        payWay = resp.getPay_way();
        // An empty amount leaves tr_amt at 0.
        if (!TextUtils.isEmpty(resp.getTr_amt())) {
            tr_amt = Integer.valueOf(resp.getTr_amt());
        }
        if (TextUtils.isEmpty(order_id)) {
            startActivity(new Intent(context, RechargeCitizenReadCardActivity.class)
                    .putExtra("citizenCardNo", citizenCardNo)
                    .putExtra("dzqbWallet", dzqbWallet)
                    .putExtra("cardState", cardState)
                    .putExtra("isJtCard", isJtCard)
                    .putExtra("charge", isCharge)
                    .putExtra("payWay", AppVariable.BLE_PAY));
        } else {
            showGrayDialog(1);
        }
    }

    /**
     * The parameter hides the field: the message is chosen by the argument (1 gray record, 2 bike,
     * 3 spot), but the action is chosen by the activity's flag field.
     */
    public void showGrayDialog(int flag) {
        AlertDialogs dialogs = AlertDialogs.newInstance("灰卡处理", flag == 1 ? "该卡有一笔灰记录未处理\n请处理后再充值" : (flag == 2 ? "您的自行车应用写卡异常\n是否现在进行重新写卡？" :
                "您的景区应用写卡异常\n是否现在进行重新写卡？"), "立即处理");
        // Not cancelable, so the dialog ends only through its "立即处理" button.
        dialogs.setCancelable(false);
        dialogs.show(getSupportFragmentManager(), "layout");
        dialogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBlueDialog.setText("补登中...");
                if (!progressBlueDialog.isShowing()) {
                    progressBlueDialog.show();
                }
                dialogs.dismiss();
                if (BluetoothConnectActivity.this.flag == 1) {
                    writerBike();
                } else if (BluetoothConnectActivity.this.flag == 2) {
                    // Setting 2 before rerunning the read makes the runnable skip the card reads
                    // and send the order for the MAC request.
                    graySearch = 2;
                    writeCardInfor();
                } else {
                    writerSpot();
                }
            }
        });
    }

    /**
     * Runs on the calling thread; the prefix is chosen by card type and appType, then startDate,
     * endDate and mac are appended.
     */
    private void writerSpot() {
        NfcData nfcData;
        if (isJtCard) {
            if ("03".equals(appType)) {
                nfcData = BleManange.getInstance().readCard(new String[]{"04D691000E02100000" + startDate + endDate + mac});
            } else if ("04".equals(appType)) {
                nfcData = BleManange.getInstance().readCard(new String[]{"04D6910A0E02100060" + startDate + endDate + mac});
            } else {
                nfcData = BleManange.getInstance().readCard(new String[]{"04D691140E02000000" + startDate + endDate + mac});
            }
        } else {
            if ("03".equals(appType)) {
                nfcData = BleManange.getInstance().readCard(new String[]{"04D696000E02100000" + startDate + endDate + mac});
            } else if ("04".equals(appType)) {
                nfcData = BleManange.getInstance().readCard(new String[]{"04D6960A0E02100060" + startDate + endDate + mac});
            } else {
                nfcData = BleManange.getInstance().readCard(new String[]{"04D696140E02000000" + startDate + endDate + mac});
            }
        }
        // An empty reply only closes the dialog; a failed non-empty reply opens the failure screen
        // under 13579, whose result reruns a write in onActivityResult.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (nfcData.isSuccess()) {
            getP().sureSpotOpen(new GrayRecordReq(order_id, appType));
        } else {
            progressBlueDialog.dismiss();
            startActivityForResult(new Intent(context, NfcRefreshNoActivity.class).putExtra("payWay", AppVariable.BLE_PAY), 13579);
        }
    }

    /**
     * Called after the spot write is confirmed; opens the spot detail screen.
     */
    public void sureSpotOpen() {
        showToast("年卡补登成功");
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, SpotCardDetailActivity.class).putExtra("appType", appType).putExtra("cardNo", citizenCardNo)
                .putExtra("isJtCard", isJtCard).putExtra("payWay", AppVariable.BLE_PAY));
    }

    /**
     * Called after the bike write is confirmed; opens the rental screen.
     */
    public void sureBikeOpenSuccess() {
        showToast("自行车补登成功");
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, BicycleRentalActivity.class).putExtra("citizenCardNo", citizenCardNo)
                .putExtra("isJtCard", isJtCard).putExtra("payWay", AppVariable.BLE_PAY));
    }

    /**
     * Both callers are click handlers, so the lazily made handler delivers to the UI thread; each
     * call uses a new single-thread executor, and shutdown lets the submitted runnable finish
     * before the thread ends.
     */
    private void writeCardInfor() {
        if (handler == null) {
            handler = new MyHandler(this);
        }
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.submit(runnable);
        es.shutdown();
    }

    public void queryGrayRecordFail(NetError error) {
        progressBlueDialog.dismiss();
        showToast(error.getMessage());
    }

    /**
     * Opens OpenUnicomActivity with the returned MAC, the card data and type 2.
     */
    public void geMacSuccess(BikeStateResp resp) {
        String mac = resp.getMac();
        LogUtil.e("mac---" + mac);
        startActivity(new Intent(context, OpenUnicomActivity.class).putExtra("mac", mac).putExtra("charge", isCharge)
                .putExtra("cardNo", citizenCardNo).putExtra("cardState", cardState).putExtra("isJtCard", isJtCard).putExtra("type", 2));
    }

    public void queryMacFail(NetError error) {
        showToast(error.toString());
    }

    /**
     * The server accepted the rectification, so PayStateActivity opens with flag 2.
     */
    public void rectificationMoneySuccess(BaseResp resp) {
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2));
    }

    public void rectificationMoneyFail(NetError error) {
        progressBlueDialog.dismiss();
        startActivityForResult(new Intent(context, NfcRefreshNoActivity.class).putExtra("payWay", AppVariable.BLE_PAY), 13579);
    }

    /**
     * Keeps the server date, time and MAC plus the request's qbtrno, qbaccbal and qbrandom, then
     * writes the wallet at once.
     */
    public void queryGrayRecordMacSuccess(GrayRecordReq req, GrayRecordResp resp) {
        nowDate = resp.getNowDate();
        nowTime = resp.getNowTime();
        mac2 = resp.getMac();
        qbtrno = req.getQbtrno();
        qbaccbal = req.getQbaccbal();
        qbrandom = req.getQbrandom();
        writerWallet();
    }

    /**
     * Shown balance is the pass-1 balance plus the processed amount, for example 1000 + 500 gives
     * "1500".
     */
    public void surePayMoneySuccess() {
        showToast("灰记录处理成功");
        progressBlueDialog.dismiss();
        startActivity(new Intent(context, RechargeCitizenReadCardActivity.class)
                .putExtra("citizenCardNo", citizenCardNo)
                .putExtra("dzqbWallet", String.valueOf(Integer.valueOf(dzqbWallet) + Integer.valueOf(tr_amt)))
                .putExtra("cardState", cardState)
                .putExtra("isJtCard", isJtCard)
                .putExtra("charge", isCharge)
                .putExtra("payWay", AppVariable.BLE_PAY));
    }

    /**
     * Writes with nowDate, nowTime and mac2; success sends the reply without "9000" as the TAC,
     * failure with pay way "ONLINE" asks for rectification, and any other failure opens the
     * failure screen.
     */
    private void writerWallet() {
        NfcData nfcData = BleManange.getInstance().readCard(new String[]{"805200000B" + nowDate + nowTime + mac2});
        // An empty reply only closes the dialog and sends nothing.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (nfcData.isSuccess()) {
            GrayRecordReq req = new GrayRecordReq();
            req.setOrder_id(order_id);
            req.setQbtrno(qbtrno);
            req.setQbaccbal(qbaccbal);
            req.setQbrandom(qbrandom);
            req.setQbpsam("112233445566");
            req.setQbtac(nfcData.getResult().replace("9000", ""));
            req.setNowDate(nowDate);
            req.setNowTime(nowTime);
            req.setCardtype(isJtCard ? "01" : "03");
            getP().surePayMoney(req);
        } else {
            if ("ONLINE".equals(payWay)) {
                getP().rectificationMoney(new GrayRecordReq(order_id));
            } else {
                progressBlueDialog.dismiss();
                startActivityForResult(new Intent(context, NfcRefreshNoActivity.class).putExtra("payWay", AppVariable.BLE_PAY), 13579);
            }
        }
    }

    /**
     * Same pattern as writerSpot with a single record per card type and a confirmation through
     * sureBikeOpen.
     */
    private void writerBike() {
        NfcData nfcData;
        if (isJtCard) {
            nfcData = BleManange.getInstance().readCard(new String[]{"04D6911E0E02000000" + startDate + endDate + mac});
        } else {
            nfcData = BleManange.getInstance().readCard(new String[]{"04D6961E0E02000000" + startDate + endDate + mac});
        }
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        if (nfcData.isSuccess()) {
            getP().sureBikeOpen(new GrayRecordReq(order_id));
        } else {
            progressBlueDialog.dismiss();
            startActivityForResult(new Intent(context, NfcRefreshNoActivity.class).putExtra("payWay", AppVariable.BLE_PAY), 13579);
        }
    }

    /**
     * 显示解绑设备提示框
     */
    public void showUnbindDialog() {
        // "取消" only closes the dialog; "确认" sends the stored bindId with bind type "02" through
        // the presenter.
        CommonDialog dialog = new CommonDialog(context, "提示", "您确定要解除该绑定设备吗？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showLoadDialog();
                EqiuCardReq req = new EqiuCardReq();
                req.setBind_id(bindId);
                req.setBind_type("02");
                getP().bindInbindEqiu(context, req);
            }
        });
        dialog.show();
    }

    /**
     * After the unbind answer, drops the BLE link and returns to the unbound layout.
     */
    public void bindInbindEqiuSuccess(WriteResp resp) {
        hideProgressDialog();
        showToast(resp.msg);
        BleManange.getInstance().disconnectBle();
        llConnected.setVisibility(View.GONE);
        llNoConnect.setVisibility(View.VISIBLE);
        tvBind.setText("开始绑定");
    }

    /**
     * Request 1234 is the device binding result; request 13579 is the failure screen, whose OK
     * result retries a write.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            eqiuId = data.getStringExtra("eqiuId");
            eqiuName = data.getStringExtra("eqiuName");
            bindId = data.getStringExtra("bindId");
            llConnected.setVisibility(View.VISIBLE);
            llNoConnect.setVisibility(View.GONE);
            tvEqiuName.setText("绑定设备：" + eqiuName);
            tvBind.setText("读卡");
            // Polls App.Plkflag on the UI thread 3 seconds after binding and every 2 seconds after
            // that; the first 0 shows the lost state and cancels the timer.
            if (timer == null) {
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (App.Plkflag == 0) {
                                    showToast("蓝牙失去连接");
                                    llConnected.setVisibility(View.GONE);
                                    llNoConnect.setVisibility(View.VISIBLE);
                                    tvBind.setText("开始绑定");
                                    timer.cancel();
                                }
                            }
                        });
                    }
                };
                timer.schedule(timerTask, 3000, 2000);
            }
        } else if (requestCode == 13579 && resultCode == RESULT_OK) {
            progressBlueDialog.setText("补登中...");
            progressBlueDialog.show();
            // Flag 1 retries the bike write; every other flag retries the wallet write.
            if (flag == 1) {
                writerBike();
            } else {
                writerWallet();
            }
        }
    }

    @Override
    public BluetoothConnectPresent newP() {
        return new BluetoothConnectPresent();
    }

    /**
     * Drops the BLE link, discards queued handler messages, stops the timer and clears the static
     * dialog so the next instance builds its own.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BleManange.getInstance().disconnectBle();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (timer != null) {
            timer.cancel();
        }
        progressBlueDialog = null;
    }
}
