/*
 * Drives a screen where the user chooses a card, opens an annual scenic-spot pass on it and then
 * pays for it. A card number can arrive in several ways: as a launch extra, which only pre-fills
 * the screen; as typed text, checked when the soft keyboard hides; through onNewIntent, either as
 * an extra or as an NFC tag; or as a Bluetooth reader result. Every path except the launch extras
 * keeps the real number in mCardNo, shows a masked copy in etCard, and asks the presenter for
 * querySpotCardState and queryInfo. The presenter answers through querySpotCardStateSuce, which
 * fills the amount and end date and decides whether confirm is enabled. Confirm then chains order
 * creation, setOrderResult, getPayWaysSuccess and getPayInforSuccess, ending in an external
 * payment SDK or a direct sureSpotOpen request.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ellato.nfcsdk.NfcConstant;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.OpenSpotCardPresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.BannerReq;
import com.ellato.zhoushanPublicTrafic.bean.BannerResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.bean.OcrRecognizeResp;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.util.GlideUtil;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
import com.ellato.zhoushanPublicTrafic.util.NumUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.ellato.zhoushanPublicTrafic.util.pay.alipay.AliPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.unionpay.UnionPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.wechatpay.WeChatPayUtil;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.SoftKeyBoardListener;
import com.ellato.zhoushanPublicTrafic.widget.dialog.AnnualComfirmDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.example.caller.BankABCCaller;
import com.velroria.permisson.PermissionsUtils;
import com.velroria.permisson.utils.Utils;
import com.velredor.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 开通景区年卡
 */

public class OpenSpotCardActivity extends XActivity<OpenSpotCardPresent> implements CommonPayCallBack {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.iv_read_card)
    ImageView ivReadCard;
    @BindView(R.id.iv_my_card)
    ImageView ivMyCard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.tc_id_card)
    TextView tcIdCard;

    /**
     * Handle to the most recently tapped NFC card. It is also stored on the App instance and
     * closed in onDestroy.
     */
    private IsoDep isoDep;
    private String appType;
    /**
     * Sent as the "flag" extra to BluetoothConnectActivity. It is not reassigned anywhere in this
     * class.
     */
    private int flag = 4;
    /**
     * Card list typed field; nothing in this class reads or writes it.
     */
    private ArrayList<CertToCardsResp.DataBean> cardList;
    private Intent mIntent;
    /**
     * Unmasked card number used in every query and order request. Only its masked form, tmCardNo,
     * is ever written into etCard.
     */
    private String mCardNo;
    /**
     * random, isJtCard and payWay are filled only from the Bluetooth reader result in
     * onActivityResult.
     */
    private String random;
    private boolean isJtCard;//是否为交通联合卡
    private String payWay;
    /**
     * startDate, endDate and mac are copied from the pay-info response in getPayInforSuccess.
     */
    private String startDate;
    private String endDate;
    private String mac;
    private PayDetailDialog detailDialog;
    /**
     * Set when the pay ways arrive. It is later sent in the sureSpotOpen request and as the
     * orderId extra for PayDindingActivity.
     */
    private String order_id;
    private PayPasswordDialog passwordDialog;
    /**
     * Created on the first pay-way selection and reused afterwards. Values set by an earlier
     * selection, such as card_no, balance or pay_pwd, therefore stay in the request unless a later
     * selection overwrites them.
     */
    private PayInforReq payReq;
    /**
     * Pay way the user last picked in the pay dialog; getPayInforSuccess branches on it.
     */
    private String payChannel;
    private CommonDialog exitOrderDialog;
    /**
     * Single request object shared by every state and info query; only key_word changes between
     * calls. It is created in initView, so the keyboard, NFC and Bluetooth paths all rely on
     * initView having run first.
     */
    private SpotCardOpenFlagReq mSpotCardOpenFlagReq;
    /**
     * Main-card list from the latest state query; it decides which card, amount and end date are
     * shown.
     */
    private List<SpotCardResp.MainCardListBean> mMain_card_list;
    private ProgressBlueDialog progressBlueDialog;
    /**
     * mOpen_amt starts as the launch extra and is overwritten by the state query. It becomes
     * tr_amt of the order.
     */
    private String mOpen_amt;
    private String mEnd_date;
    /**
     * Masked form of mCardNo shown in etCard. keyBoardHide compares the field text with it to tell
     * whether the user typed a new number.
     */
    private String tmCardNo;
    @Override
    public void initData(Bundle savedInstanceState) {
        // All setup is done in initView.
        initView();
    }

    @Override
    public OpenSpotCardPresent newP() {
        return new OpenSpotCardPresent();

    }

    /**
     * Reads the launch extras, requests the banner, creates the shared query request and pre-fills
     * the card, end-date and amount fields. No state query is sent from here.
     */
    private void initView() {
        mIntent = getIntent();
        mCardNo = mIntent.getStringExtra("cardNo");
        appType = mIntent.getStringExtra("appType");
        mEnd_date = mIntent.getStringExtra("end_date");
        mOpen_amt = mIntent.getStringExtra("open_amt");
        //初始化轮播页
        BannerReq req = new BannerReq();
        // appType "03" selects notice channel "7"; every other value, including null, selects "8".
        if (TextUtils.equals("03", appType)){
            req.setNotice_channel("7");
        }else {
            req.setNotice_channel("8");
        }
        // Only the first page of up to 10 banner entries is requested.
        req.setPage_num("1");
        req.setPage_size("10");

        //初始化轮播页(开通活动背景)
        getP().getBannerInfo(req);
        mSpotCardOpenFlagReq = new SpotCardOpenFlagReq();
        mSpotCardOpenFlagReq.setApp_type(appType);
        if (!TextUtils.isEmpty(mCardNo)){
            // The field shows the masked number, while mCardNo keeps the real one for requests.
            tmCardNo = StringUtils.desensit(mCardNo, 4);
            etCard.setText(tmCardNo);
        }

        if (!TextUtils.isEmpty(mEnd_date)){
            tvEndTime.setText(mEnd_date);
        }
        if (!TextUtils.isEmpty(mOpen_amt)){
            tvMoney.setText(NumUtils.formatMoney(mOpen_amt));
        }
        /**
         * 卡号内容变化时，开通按钮置为不可点击
         */
        etCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // This fires on programmatic setText too, not only on typing. Every place that
               // writes a number into etCard therefore disables confirm until a later state
               // response re-enables it, so setEnabled(true) must come after setText.
               btConfirm.setEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //监听键盘消失时，按输入的卡号查询开通状态
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);

    }

    /**
     * Listens for the soft keyboard; only hiding does any work.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        @Override
        public void keyBoardHide(int height) {
            // Runs on every keyboard hide, even when the text did not change. Each hide re-sends
            // both queries behind a loading dialog.
            showLoadDialog();
            String inputCardNo = etCard.getText().toString().trim();
            // If the text still equals the masked form, the real mCardNo is kept. Any other text,
            // including an empty field, becomes the number sent. For example, typing "1234" sends
            // key_word "1234".
            if (!TextUtils.equals(inputCardNo, tmCardNo)) {
                mCardNo = inputCardNo;
            }
            mSpotCardOpenFlagReq.setKey_word(mCardNo);
            getP().querySpotCardState(mSpotCardOpenFlagReq);
            //开通景区年卡中，当输入完卡号后判断当前卡号是否已经绑定个人信息
            getP().queryInfo(mSpotCardOpenFlagReq);
        }
    };

    /**
     * 传入卡号或NFC贴卡时回调
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Receives both card-number extras and NFC tag intents; the foreground dispatch set up in
        // beginScanning routes tags here because of SINGLE_TOP.
        super.onNewIntent(intent);
        // Clears the scanning flag as soon as any intent arrives.
        isScanning = false;
        mCardNo = intent.getStringExtra("cardNo");

        // With no cardNo extra the intent is treated as an NFC tag. The tag's IsoDep is stored
        // before the read starts.
        if (TextUtils.isEmpty(mCardNo)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            isoDep = IsoDep.get(tagFromIntent);
            App.getInstance().setIsoDep(isoDep);
            readCardNo();
        } else {
            // An extra-supplied number skips the card read and goes straight to both queries.
            tmCardNo = StringUtils.desensit(mCardNo, 4);
            mSpotCardOpenFlagReq.setKey_word(mCardNo);
            getP().querySpotCardState(mSpotCardOpenFlagReq);
            getP().queryInfo(mSpotCardOpenFlagReq);
            // The null check on etCard guards the UI write only; the queries above have already
            // been sent.
            if (etCard != null){
                etCard.setText(tmCardNo);
            }
        }


    }

    /* NFC读卡获卡号*/
    private void readCardNo() {
        // Shows a progress dialog, then sends the card commands on a worker thread. Only UI work
        // is posted back through runOnUiThread.
        showLoadDialog(context, "\u6b63\u5728\u8bfb\u5361\uff0c\u8bf7\u52ff\u79fb\u52a8\u8bfb\u5361");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // When the first selection command succeeds, a record is read and the number is
                // taken from characters 21 to 39 of the result, 19 characters in all.
                if (NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"}).isSuccess()) {
                    NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                    if (nfcData.isSuccess()) {
                        mCardNo = nfcData.getResult().substring(21, 40);
                    } else {
                        // On a failed read the dialog is hidden and nothing else happens. mCardNo
                        // keeps whatever onNewIntent set, and no query is sent.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                        return;
                    }
                } else {
                    // When the first selection fails, a second selection and the read are sent
                    // together. The number is characters 4 to 7 followed by characters 24 to 39 of
                    // the result, 20 characters in all.
                    NfcData nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040009A00000000386980701", "00B095001C"});
                    if (nfcData.isSuccess()) {
                        mCardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                        return;

                    }

                }
                // Cleared here on the worker thread before the UI update is posted.
                isScanning = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        //获取卡号后，直接调用开卡状态查询接口
                        if (!TextUtils.isEmpty(mCardNo)) {
                            // The masked copy is refreshed only when a number was read. Otherwise
                            // the previous masked value is written back.
                            tmCardNo = StringUtils.desensit(mCardNo, 4);
                        }
                        // This write disables confirm through the text watcher until the state
                        // response arrives.
                        etCard.setText(tmCardNo);
                        mSpotCardOpenFlagReq.setKey_word(mCardNo);
                        getP().querySpotCardState(mSpotCardOpenFlagReq);
                        //开通景区年卡中，当输入完卡号后判断当前卡号是否已经绑定个人信息
                        getP().queryInfo(mSpotCardOpenFlagReq);
                    }
                });

            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * onPause turns off foreground dispatch only while this flag is set. onNewIntent and a
     * successful read both clear it.
     */
    private boolean isScanning;
    private void beginScanning() {
        // The PendingIntent targets this same activity class with SINGLE_TOP, so a tapped tag
        // reaches onNewIntent instead of a new instance. FLAG_MUTABLE lets the system add the tag
        // extras to it.
        Intent pendingIntent = new Intent(context, this.getClass());
        pendingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, pendingIntent, PendingIntent.FLAG_MUTABLE);
        try {
            // Without an NFC adapter nothing is enabled and no message is shown.
            if (App.nfcAdapter != null) {
                App.nfcAdapter.enableForegroundDispatch(context, pending, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            // Any exception from enabling dispatch is logged and shown to the user as a toast.
            Log.e("NFC_READ", "beginScanning\uff1a" + e.toString());
            showToast("\u6682\u65e0\u6cd5\u8bc6\u522b\u60a8\u7684\u5361\u7247\uff0c\u8bf7\u91cd\u65b0\u8d34\u5361");
        }

    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_open_year_card;

    }

    @OnClick({R.id.bt_confirm, R.id.iv_my_card, R.id.iv_read_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Checks only that the field is non-empty. The order itself uses mCardNo, not the
                // field text.
                if (TextUtils.isEmpty(etCard.getText().toString())){
                    showToast("\u8bf7\u8f93\u5165\u5361\u53f7");
                    return;
                }
                // Double taps are dropped before a loading dialog or order request is created.
                if (UsualUtils.isFastDoubleClick()){
                    return;
                }
                showLoadDialog();
                OrderReq orderReq = new OrderReq();
                orderReq.setCard_no(mCardNo);
                // Order type "YCO" and the amount from the latest state query are sent;
                // setOrderResult handles the answer.
                orderReq.setOrder_type("YCO");
                orderReq.setApp_type(appType);
                orderReq.setTr_amt(mOpen_amt);
                getP().getFoundOrder(orderReq);
                break;
            // Opens the card-binding web page with fixed query parameters.
            case R.id.iv_my_card:
                //调用h5中的景区绑卡的页面
                CommonWebViewActivity.startActivity(context, AppVariable.KB+"?selectback=1&cardType=socialSecurity", "tag");
                break;
            // Offers a choice between NFC and Bluetooth reading. Both choices dismiss the chooser
            // before acting.
            case R.id.iv_read_card:
                AlertDialog.Builder builder=new AlertDialog.Builder(context);	//实例化Builder
                builder.setMessage("\u8bf7\u9009\u62e9\u8bfb\u5361\u65b9\u5f0f");	//设置内容
                builder.setTitle("\u63d0\u793a");
                builder.setPositiveButton("NFC\u8bfb\u5361", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // If checkPhoneNfc returns false, nothing further is done here.
                        if (!NfcReadUtils.getInstance().checkPhoneNfc(context))
                            return;
                        showToast("\u8bf7\u8d34\u5361");
                        // Arms foreground dispatch; the result arrives later through onNewIntent.
                        beginScanning();
                    }
                }).setNegativeButton("\u84dd\u7259\u8bfb\u5361", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Starts the Bluetooth path, which first checks location permission.
                        blueTooth();
                    }
                });
                builder.create().show();
                break;
        }
    }

    /**
     * Starts the Bluetooth reader screen, asking for location permission first when needed. Both
     * launches use request code 12580, which onActivityResult matches.
     */
    private void blueTooth() {

        // When checkPhoneBle returns false, no dialog or activity is started.
        if (!BleManange.getInstance().checkPhoneBle(this)) {
            return;
        }
        CommonDialog mCommonDialog= new CommonDialog(context, "\u6743\u9650\u7533\u8bf7", getString(R.string.location_tips), 0);
        // The explanation dialog's submit button triggers the real permission request and then
        // closes the dialog.
        mCommonDialog.setSumbitClick(v -> {
            PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            // After permission is granted, the reader screen opens with flag and
                            // appType.
                            startActivityForResult(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", flag).putExtra("appType", appType), 12580);
                        }

                        @Override
                        public void forbitedPermissons(String[] permissions) {
                            // For a forbidden permission, a dialog offers a shortcut to the system
                            // settings page.
                            CommonDialog mCommonDialog1 = new CommonDialog(context, "\u6e29\u99a8\u63d0\u793a", "\u8bf7\u524d\u5f80\u8bbe\u7f6e\u4e2d\u6253\u5f00\u5b9a\u4f4d\u6743\u9650");
                            mCommonDialog1.setPositiveText("\u53d6\u6d88");
                            mCommonDialog1.setSumbitClick(view -> mCommonDialog1.dismiss());
                            mCommonDialog1.setNegativeText("\u53bb\u8bbe\u7f6e");
                            mCommonDialog1.setNegativeColor(R.color.colorAccent);
                            mCommonDialog1.setNegativeClick(view -> {
                                Utils.jumpSeting(context);
                                mCommonDialog1.dismiss();
                            });
                            mCommonDialog1.show();
                        }

                        @Override
                        public void forbitPermissons() {
                            showToast("\u8bf7\u524d\u5f80\u8bbe\u7f6e\u4e2d\u6253\u5f00\u5b9a\u4f4d\u6743\u9650");
                        }
                    });
            mCommonDialog.dismiss();
        });
        // The explanation dialog appears only when a location permission is missing. Otherwise the
        // reader opens at once.
        if (lacksPermissions(context,new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {//无权限
            mCommonDialog.show();
        }else{//有权限
            startActivityForResult(new Intent(context, BluetoothConnectActivity.class).putExtra("flag", flag).putExtra("appType", appType), 12580);
        }
    }
    @Override
    protected void onPause() {
        // Foreground dispatch is disabled only when an adapter exists and the scanning flag is
        // set.
        super.onPause();
        if (App.nfcAdapter != null && isScanning) {
            App.nfcAdapter.disableForegroundDispatch(context);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the card connection held in isoDep.
        closeIsoDep(isoDep);
    }

    /**
     * Set to true when the notice dialog opens and by its submit button. Its negative button sets
     * it to false.
     */
    private boolean isAllow = true;
    /**
     * The notice dialog currently shown, or null; it keeps the notice to at most one copy on
     * screen.
     */
    private AnnualComfirmDialog dialog_annual =null;
    /**
     * Shows the server notice with two buttons. The negative button wipes the card, amount,
     * end-date, name and ID fields.
     */
    public void showAnnalConfirmDialog(Context context, String title, String content) {
        // An empty title or content shows nothing.
        if (content.equals("") || title.equals("")) {
            return;
        }
        // A second notice is not stacked while one is visible.
        if (dialog_annual != null && dialog_annual.isShowing()){
            return;
        }

        isAllow = true;
        dialog_annual = new AnnualComfirmDialog(context, title, content);
        dialog_annual.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAllow = true;
                dialog_annual.dismiss();
                dialog_annual = null ;
            }
        });
        dialog_annual.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing etCard also disables confirm through the text watcher.
                isAllow = false;
                etCard.setText("");
                tvMoney.setText("");
                tvEndTime.setText("");
                tvName.setText("");
                tcIdCard.setText("");
                dialog_annual.dismiss();
                dialog_annual = null ;
            }
        });
        dialog_annual.show();
    }



    /**
     * Applies the state-query answer. It may show the notice, then chooses the card whose amount
     * and end date are displayed and whether confirm is enabled.
     */
    public void querySpotCardStateSuce(SpotCardResp spotCardResp) {
        if (spotCardResp == null){
            return;
        }
         // The notice is shown only when tip_flag is "0" and nktx is non-null and non-empty.
         if (spotCardResp.getTip_flag() != null && spotCardResp.getNktx() != null  && spotCardResp.getTip_flag().equals("0") && !spotCardResp.getNktx().equals("")) {
            this.showAnnalConfirmDialog(context, "\u6e29\u99a8\u63d0\u793a", spotCardResp.getNktx());
            if (!isAllow){
                return;
            }
        }
        mMain_card_list = spotCardResp.getMain_card_list();

        // A null or empty main-card list clears amount and end date, shows a non-cancelable prompt
        // and keeps confirm disabled.
        if (mMain_card_list == null || mMain_card_list.size() == 0) {
            tvEndTime.setText("");
            tvMoney.setText("");
            CommonDialog mCommonDialog = new CommonDialog(this, "\u63d0\u793a", "\u8bf7\u529e\u7406\u793e\u4fdd\u5361\u540e\u518d\u5f00\u901a", 1);
            mCommonDialog.setCancelable(false);
            mCommonDialog.setPositiveText("\u786e\u5b9a");
            mCommonDialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonDialog.dismiss();
                }
            });
            mCommonDialog.show();
            btConfirm.setEnabled(false);
            return;
        }else if (mMain_card_list.size() == 1){
            //景区年卡结束时间
            tvEndTime.setText(mMain_card_list.get(0).getEnd_date());
            //景区年卡金额
            tvMoney.setText(NumUtils.formatMoney(mMain_card_list.get(0).getOpen_amt()));
            // With exactly one main card, its number and amount replace mCardNo and mOpen_amt.
            mCardNo = mMain_card_list.get(0).getCard_no();
            mOpen_amt = mMain_card_list.get(0).getOpen_amt();
            if (!TextUtils.isEmpty(mCardNo)){
                tmCardNo = StringUtils.desensit(mCardNo, 4);
            }
            etCard.setText(tmCardNo);
            // is_open_flag "0" keeps confirm disabled and shows a prompt. Its button opens
            // SpotCardDetailActivity for this card.
            if (TextUtils.equals("0",mMain_card_list.get(0).getIs_open_flag())){
                btConfirm.setEnabled(false);
                CommonDialog mCommonDialog = new CommonDialog(this, "\u63d0\u793a", "\u60a8\u5df2\u7ecf\u5f00\u901a\u4e86\u666f\u533a\u5e74\u5361\u529f\u80fd", 1);
                mCommonDialog.setCancelable(false);
                mCommonDialog.setPositiveText("\u786e\u5b9a");
                mCommonDialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, SpotCardDetailActivity.class).putExtra("cardNo", mCardNo).putExtra("appType", appType));
                        mCommonDialog.dismiss();
                    }
                });
                if (!mCommonDialog.isShowing()){
                    mCommonDialog.show();
                }
            }else {
                // Enabled after the setText above, because that setText disabled it through the
                // watcher.
                btConfirm.setEnabled(true);
            }

        }else  {
            //主卡数量大于1时，选择那个主卡去绑定
            for (int i = 0; i < mMain_card_list.size(); i++) {
                // Cards are scanned in list order. The first card with is_open_flag "0" stops the
                // scan and shows the last card in the list. A not-yet-opened card of type "200"
                // stops the scan and stays selected. Each other not-yet-opened card overwrites the
                // display and the scan goes on. For example, with [A type 100, B type 200, C
                // open], A is shown, then B, and the scan stops at B, so C is never checked.
                if (TextUtils.equals("0",mMain_card_list.get(i).getIs_open_flag())){
                    btConfirm.setEnabled(false);
                    //已开通时显示最后一张主卡，并提示当前卡已经开通年卡功能
                    //景区年卡结束时间
                    tvEndTime.setText(mMain_card_list.get(mMain_card_list.size() -1).getEnd_date());
                    //景区年卡金额
                    tvMoney.setText(NumUtils.formatMoney(mMain_card_list.get(mMain_card_list.size() -1).getOpen_amt()));
                    mCardNo = mMain_card_list.get(mMain_card_list.size() -1).getCard_no();
                    mOpen_amt = mMain_card_list.get(mMain_card_list.size() -1).getOpen_amt();
                    if (!TextUtils.isEmpty(mCardNo)){
                        tmCardNo = StringUtils.desensit(mCardNo, 4);
                    }
                    etCard.setText(tmCardNo);
                    CommonDialog mCommonDialog = new CommonDialog(this, "\u63d0\u793a", "\u60a8\u5df2\u7ecf\u5f00\u901a\u4e86\u666f\u533a\u5e74\u5361\u529f\u80fd", 1);
                    mCommonDialog.setCancelable(false);
                    mCommonDialog.setPositiveText("\u786e\u5b9a");
                    mCommonDialog.setSumbitClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(context, SpotCardDetailActivity.class).putExtra("cardNo", mCardNo).putExtra("appType", appType));
                            mCommonDialog.dismiss();
                        }
                    });
                    if (!mCommonDialog.isShowing()){
                        mCommonDialog.show();
                    }
                    return;
                }else {
                    // The setText calls in both branches below disable confirm again, so it is
                    // re-enabled after each write.
                    btConfirm.setEnabled(true);
                    if (TextUtils.equals("200",mMain_card_list.get(i).getCard_type())){
                        //当前主卡为社保卡时
                        //景区年卡结束时间
                        tvEndTime.setText(mMain_card_list.get(i).getEnd_date());
                        //景区年卡金额
                        tvMoney.setText(NumUtils.formatMoney(mMain_card_list.get(i).getOpen_amt()));
                        mCardNo = mMain_card_list.get(i).getCard_no();
                        mOpen_amt = mMain_card_list.get(i).getOpen_amt();
                        if (!TextUtils.isEmpty(mCardNo)){
                            tmCardNo = StringUtils.desensit(mCardNo, 4);
                        }
                        etCard.setText(tmCardNo);
                        btConfirm.setEnabled(true);
                        return;
                    }else {
                        //其他主卡
                        //景区年卡结束时间
                        tvEndTime.setText(mMain_card_list.get(i).getEnd_date());
                        //景区年卡金额
                        tvMoney.setText(NumUtils.formatMoney(mMain_card_list.get(i).getOpen_amt()));
                        mCardNo = mMain_card_list.get(i).getCard_no();
                        mOpen_amt = mMain_card_list.get(i).getOpen_amt();
                        if (!TextUtils.isEmpty(mCardNo)){
                            tmCardNo = StringUtils.desensit(mCardNo, 4);
                        }
                        etCard.setText(tmCardNo);
                        btConfirm.setEnabled(true);
                    }

                }
            }
        }
    }

    //创建订单成功调用
    public void setOrderResult(OrderReq req, OrderResp resp) {
        // Called with the order request and its response. An existing order prompts the user
        // first; otherwise the flow goes straight to the pay ways.
        String isExistOrder = resp.getIs_exist_order();//是否存在订单，0：是
        String orderId = resp.getOrder_id();//得到返回的订单id
        // The returned order id is written into the request, so re-creating an order sends the
        // existing id.
        req.setOrder_id(orderId);
        // When is_exist_order is "0", the loading dialog is hidden and a two-choice dialog is
        // shown.
        if ("0".equals(isExistOrder) ) {//存在请求重新获取订单按钮,不存在直接调获取支付方式接口
            hideProgressDialog();
            exitOrderDialog= showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // The first choice re-sends the order request directly through the common API.
                    // The pay ways are then fetched for the order id in the new response.
                    Api.format(context,Api.getCommonApi().getFoundOrder(req)).subscribe(new ApiSubcriber<OrderResp>(){

                        @Override
                        protected void onFail(NetError error) {
                            // A failed re-creation only hides progress and shows the error
                            // message.
                            hideProgressDialog();
                            showToast(error.getMessage());
                        }

                        @Override
                        public void onNext(OrderResp orderResp) {
                            getP().getPayWays(new PayWayReq("110305", orderResp.getOrder_id()),orderResp);
                        }
                    });

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // The second choice keeps the existing order id and response.
                    getP().getPayWays(new PayWayReq("110305", orderId),resp);

                }
            });
        } else {
            // Without an existing order, the pay ways are requested at once with the same fixed
            // channel code.
            getP().getPayWays(new PayWayReq("110305", orderId),resp);
        }
    }

    //获取支付方式成功弹出支付弹框
    public void getPayWaysSuccess(PayWayResp resp, OrderResp orderResp) {
        // Builds the pay dialog from the order amount, type name and both pay-way lists, with the
        // last-used way passed along.
        order_id = orderResp.getOrder_id();
        detailDialog = new PayDetailDialog(context, orderResp.getTr_amt(), order_id, orderResp.getOrder_type_chinese(), resp.getData(), resp.getData2(), resp.getLast_pay_way(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payWay, String orderId, String balance, String cardNo, String orgCode, String extra, boolean hasEnoughBalance) {
                // Remembered for getPayInforSuccess, which dispatches on it.
                payChannel = payWay;
                if (payReq == null) {
                    payReq = new PayInforReq();
                }
                payReq.setPay_way(payWay);
                payReq.setOrder_id(orderId);
                payReq.setOrg_code(orgCode);
                //输入密码
                if (!TextUtils.isEmpty(cardNo)){
                    // A non-empty cardNo means the card-account path. Unless mod_pay_pwd is "0",
                    // the user must first set a payment password, and no request is sent.
                    if (!"0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())){
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        CommonDialog dialog = new CommonDialog(context,"\u63d0\u793a","\u8bf7\u5148\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801\u3002");
                        dialog.setPositiveText("\u6682\u4e0d");
                        dialog.setNegativeText("\u53bb\u8bbe\u7f6e");
                        dialog.setNegativeColor(R.color.theme_color);
                        //弹框取消按钮点击
                        dialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //隐藏对话框
                                dialog.dismiss();
                            }
                        });

                        //弹框确认按钮点击
                        dialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //隐藏对话框
                                dialog.dismiss();
                                startActivity(new Intent(context, SetPwdActivity.class).putExtra("flag", 2));
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // When the listener reports insufficient balance, the user is offered a top-up
                    // and the payment stops.
                    if (!hasEnoughBalance){
                        CommonDialog commonDialog = new CommonDialog(context,"\u6e29\u99a8\u63d0\u793a","\u5f53\u524d\u8d26\u6237\u4f59\u989d\u4e0d\u8db3");
                        commonDialog.setPositiveText("\u53d6\u6d88\u652f\u4ed8");
                        commonDialog.setNegativeText("\u53bb\u5145\u503c");
                        commonDialog.setNegativeColor(R.color.theme_color);
                        commonDialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                commonDialog.dismiss();
                                ActivityUtils.startActivity(CitizenAccountChargeActivity.class);
                            }
                        });
                        commonDialog.show();
                        return;
                    }
                    //组装提交信息，联系后台接口
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    // Card number and balance are added only on the card-account path.
                    payReq.setCard_no(cardNo);
                    payReq.setBalance(balance);
                    passwordDialog = new PayPasswordDialog(context);
                    passwordDialog.show();
                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                        @Override
                        public void callBack(UnionSecurityKeyboard keyboard) {
                            keyboard.dismiss();
                            passwordDialog.dismiss();
                            passwordDialog = null;
                            // The secure keyboard's cipher output becomes pay_pwd before the
                            // pay-info request is sent.
                            payReq.setPay_pwd(keyboard.getCipher());
                            showLoadDialog();
                            //调获取支付信息接口
                            getP().getPayInfor(payReq);
                        }
                    });
                }else {
                    //直接调用支付统一接口
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    // Every other way skips password entry and requests pay info directly.
                    showLoadDialog();
                    //调获取支付信息接口
                    getP().getPayInfor(payReq);
                }
            }
        });
        detailDialog.show();
    }

    /**
     * Runs when pay info arrives. It stores the dates and mac, then starts payment according to
     * payChannel. SDK results come back through the CommonPayCallBack methods of this activity.
     */
    public void getPayInforSuccess(PayInforResp resp) {
        startDate = resp.getStart_date();
        endDate = resp.getEnd_date();
        mac = resp.getMac();
        // Three channels hand their SDK this activity as the result listener.
        if (payChannel.equals("ALIPAY")) {
            AliPayUtil.getInstance().pay(this, resp.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = resp.getPartner_id();
            request.prepayId = resp.getPrepay_id();
            request.packageValue = resp.getPackage_value();
            request.nonceStr = resp.getNonce_str();
            request.timeStamp = resp.getTimestamp();
            request.sign = resp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(request, this);
        } else if (payChannel.equals("UNION_PAY")) {
            UnionPayUtil.getInstance().starPay(this, resp.getTn(), this);
        }else if (payChannel.equals("ABC")) {
            // The first branch starts the bank app when it is available and passes pay_id.
            // Otherwise code_url opens in a web view.
            if (BankABCCaller.isBankABCAvaiable(context)) {//判断农行掌上银行客户端是否已安装
                String pay_id = resp.getPay_id();
                BankABCCaller.startBankABC(context, "com.ellato.zhoushanPublicTrafic", "com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity", "pay", pay_id);
            } else {
                String code_url = resp.getCode_url();
                CommonWebViewActivity.startActivity(context,code_url);
            }
        } else if (payChannel.equals("CCB")) {
            String mBankWeb = resp.getCode_url();
            // This channel reports its result to its own listener. A "SUCCESS" value of "true"
            // opens PayStateActivity with flag 1; anything else shows ERRORMSG.
            new CcbPayPlatform.Builder().setActivity(this).setListener(new CcbPayResultListener() {
                @Override
                public void onSuccess(Map<String, String> resultMap) {
                    if("true".equals(resultMap.get("SUCCESS"))){
                        startActivity(new Intent(context,PayStateActivity.class).putExtra("flag",1));
                    }else {
                        showToast("\u652f\u4ed8\u5931\u8d25\uff1a"+resultMap.get("ERRORMSG"));
                    }

                }
                @Override
                public void onFailed(String reason) {
                    showToast("\u652f\u4ed8\u5931\u8d25\uff1a"+reason);

                }
            }).setParams(mBankWeb).setPayStyle(Platform.PayStyle.APP_OR_H5_PAY).build().pay();
        }else if (TextUtils.equals("ICBC",payChannel)){
            // The remaining named channels open WebViewActivity with the response fields that
            // channel needs and the channel code.
            ActivityUtils.startActivity(new Intent(context,WebViewActivity.class).putExtra("biz_content",resp.getBiz_content()).putExtra("channel",payChannel));
        }else if (TextUtils.equals("PSBC",payChannel)){
            ActivityUtils.startActivity(new Intent(context,WebViewActivity.class).putExtra("Plain",resp.getPlain()).putExtra("Signature",resp.getSignature()).putExtra("channel",payChannel));
        }else if (TextUtils.equals("RCB",payChannel)){
            ActivityUtils.startActivity(new Intent(context,WebViewActivity.class).putExtra("Plain",resp.getPlain()).putExtra("Signature",resp.getSignature()).putExtra("channel",payChannel));
        }else if (TextUtils.equals("BOC",payChannel)){
            ActivityUtils.startActivity(new Intent(context,WebViewActivity.class).putExtra("params",resp.getParams()).putExtra("channel",payChannel));
        }else {
            // Any channel not listed above needs no external step, so opening is confirmed at once
            // for order_id.
            getP().sureSpotOpen(new GrayRecordReq(order_id, appType));
        }
    }

    /**
     * Closes both progress dialogs, announces success, opens the pass detail for mCardNo and
     * finishes this screen.
     */
    public void sureBikeOpenSuccess() {
        hideProgressDialog();
        if (progressBlueDialog != null && progressBlueDialog.isShowing()) {
            progressBlueDialog.dismiss();
        }
        showToast("\u666f\u533a\u5e74\u5361\u5f00\u901a\u7533\u8bf7\u6210\u529f");
        startActivity(new Intent(context, SpotCardDetailActivity.class).putExtra("cardNo", mCardNo).putExtra("appType", appType));
        finish();
    }

    public void getBannerSuccess(BannerResp readingListPage) {
        // Each banner item loads its image with rounded corners. A tap passes the item's function
        // code, links and texts to the base activity's dealWithFun.
        banner.setAdapter(new BannerImageAdapter<BannerResp.ListBean>(readingListPage.getList())
        {
            @Override
            public void onBindView(BannerImageHolder holder, BannerResp.ListBean data, int position, int size) {
                GlideUtil.displayGifAndRound(context, holder.imageView, data.getImg_url(),8);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((XActivity)context).dealWithFun(new MeanBean(null,data.getFunc_code(),data.getJump_url(),data.getVilidate(),data.getAd_url(),
                                data.getContent(),data.getTitle(), data.getUm_event_code(), data.getUm_ad_id()));
                    }
                });

            }
        })
                .addBannerLifecycleObserver(this)
                .setIndicator(new RectangleIndicator(context));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two request codes this class starts. A null data intent ignores both.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // 12580 is the Bluetooth reader result. The number is masked into the field and reader
            // details are stored, then both queries are sent.
            if (requestCode == 12580){
                mCardNo = data.getStringExtra("cardNo");
                if (!TextUtils.isEmpty(mCardNo)){
                    tmCardNo = StringUtils.desensit(mCardNo, 4);
                }
                etCard.setText(tmCardNo);

                // These reader details are stored but not used elsewhere in this class.
                random = data.getStringExtra("random");
                isJtCard = data.getBooleanExtra("isJtCard", false);
                payWay = data.getStringExtra("payWay");
                //蓝牙读卡后，直接调用开卡状态查询接口
                mSpotCardOpenFlagReq.setKey_word(data.getStringExtra("cardNo"));
                getP().querySpotCardState(mSpotCardOpenFlagReq);
                //判断当前卡号是否已经绑定个人信息
                getP().queryInfo(mSpotCardOpenFlagReq);
            }
            // 2589 comes back from the screen started by startSdkSuccess, after which opening is
            // confirmed for order_id.
            if (requestCode == 2589) {
                //获取支付结束，去验证是是否开通成功
                getP().sureSpotOpen(new GrayRecordReq(order_id, appType));

            }
        }
    }

    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(1));

    }

    @Override
    public void payResultFail() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(2));
    }

    @Override
    public void payResultCancel() {
        hideProgressDialog();
        EventBus.getDefault().post(new PayResultEvent(3));
    }

    @Override
    public void payResultPaying() {
        // Payment still in progress only hides the dialog; no event is posted.
        hideProgressDialog();

    }

    @Override
    public void startSdkSuccess() {
        // Opens PayDindingActivity for the current order under request code 2589, so
        // onActivityResult can confirm the opening.
        startActivityForResult(new Intent(context, PayDindingActivity.class).putExtra("flag", 2).putExtra("orderId",order_id), 2589);
    }


    /**
     * Shows the masked name and masked certificate number of the card holder.
     */
    public void queryInfoSuccess(OcrRecognizeResp ocrRecognizeResp) {
        try {
            tvName.setText(StringUtils.desensit(ocrRecognizeResp.getName(),3));
            tcIdCard.setText(StringUtils.desensit(ocrRecognizeResp.getCert_no(),1));
        }catch (Exception e){
            // Any exception while reading or masking, such as a null response, becomes a generic
            // toast.
            showToast("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee\u4e86...");
        }

    }

    /**
     * Wipes the card, holder and pass fields. Clearing etCard also disables confirm through the
     * text watcher.
     */
    public void queryInfoFail() {
        etCard.getText().clear();
        tvName.setText("");
        tvEndTime.setText("");
        tvMoney.setText("");
        tcIdCard.setText("");
    }
}
