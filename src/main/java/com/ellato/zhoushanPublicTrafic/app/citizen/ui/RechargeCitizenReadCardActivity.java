/*
 * Drives a card top-up, from choosing an amount to writing the new balance onto a physical card
 * read over NFC or Bluetooth. Submitting asks the presenter to create an order, then loads payment
 * ways into a PayDetailDialog. Once a channel is picked, a background task reads the card, fills
 * the shared PayInforReq and requests pay info. getPayInforSuccess either hands off to a payment
 * SDK, bank app or web page, or writes the card at once through writeWallet; SDK payments come
 * back under request code 2589 and then write the card. A good write is confirmed with
 * surePayMoney, while a failed one leads to a correction request or the NfcRefreshNoActivity retry
 * loop under request code 13579.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CitizenChargeAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.RechargeCitizenReadCardPresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.OrderResultBean;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;
import com.ellato.zhoushanPublicTrafic.util.AmountUtil;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
import com.ellato.zhoushanPublicTrafic.util.TransCodeUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.ellato.zhoushanPublicTrafic.util.pay.alipay.AliPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.unionpay.UnionPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.wechatpay.WeChatPayUtil;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.example.caller.BankABCCaller;
import com.velredor.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the CommonPayCallBack passed to the Alipay, WeChat and UnionPay helpers, so their
 * outcomes arrive in the payResult methods and startSdkSuccess.
 */
public class RechargeCitizenReadCardActivity extends XActivity<RechargeCitizenReadCardPresent> implements CommonPayCallBack {


    @BindView(R.id.recycler_money)
    RecyclerView recyclerMoney;
    @BindView(R.id.edit_money)
    EditText editMoney;

    private CitizenChargeAdapter chargeAdapter;
    private boolean isJtCard;
    private String payWay;
    private PayDetailDialog detailDialog;
    private PayPasswordDialog passwordDialog;
    /**
     * Card number, wallet value and card state come from the launching Intent in initView.
     * dzqbWallet is sent as pre_bal and divided by 100 for display.
     */
    private String citizenCardNo = "";
    private String dzqbWallet = "";
    private String cardState = "";
    /**
     * Preset labels. A click strips "元" so moneySelect holds the bare number, e.g. "50元" becomes
     * "50".
     */
    private String[] moneystr = {"10元", "20元", "50元", "100元", "200元", "500元"};
    /**
     * Amount as a plain string. It defaults to "10", matching preset 0 selected in initView, and
     * is reset to "10" whenever the edit box is cleared.
     */
    private String moneySelect = "10";
    private String payChannel = "";
    /**
     * Set in getPayWaysSuccess and reused for the gray record, the correction request and
     * PayDindingActivity.
     */
    private String order_id;
    /**
     * Shared across steps. The pay dialog sets channel, org code and order id, and wallet payment
     * adds card, balance and password. The card-read runnable adds counter, balance, random and
     * MAC1, and writeWallet copies those read values into the GrayRecordReq.
     */
    private PayInforReq payReq;
    /**
     * Filled from the pay-info response and appended to the card write command, so they must be
     * set before writeWallet runs.
     */
    private String nowDate;
    private String nowTime;
    private MyHandler handler;
    private OrderResultBean orderResult;
    /**
     * Re-entrancy guard: while true, afterTextChanged returns at once, so text set from code does
     * not change the selection.
     */
    private boolean isEdit = false;
    /**
     * Taken from the card-info response and sent with order and pay-way requests. It is null until
     * getACardInforSuccess runs.
     */
    private String isOwn;
    private CommonDialog exitOrderDialog;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_ewp_money)
    TextView tvEwpMoney;
    @BindView(R.id.tv_hl_state)
    TextView tvHlState;
    private String mCard_no;
    private ProgressBlueDialog progressBlueDialog;

    /**
     * Carries failure notices from the card-read worker thread to the thread that created it,
     * which is the main thread in initCardInfor. Message 0 hides the progress dialog and closes
     * the screen. The weak reference only gates handling on the activity still existing.
     */
    public class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        hideProgressDialog();
                        finish();
                        break;
                }
            }
        }
    }

    /**
     * Runs on a single-thread executor from initCardInfor because card I/O blocks.
     * Transport-standard cards get only the amount command; other cards get a fixed command first.
     * The amount is turned into cents and rounded, e.g. "20.5" gives 2050, which
     * TransCodeUtils.toHex formats to width 8 between a fixed prefix and suffix.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            NfcData nfcData;
            if (payWay.equals(AppVariable.BLE_PAY)) {//蓝牙读卡
                // When the check fails, message 0 closes the screen on the handler's thread rather
                // than touching the UI from this worker.
                if (!BleManange.getInstance().checkPhoneBle(RechargeCitizenReadCardActivity.this)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                if (isJtCard) {
                    nfcData = BleManange.getInstance().readCard(new String[]{"805000020B01"
                            + TransCodeUtils.toHex((int) Math.round(Double.valueOf(moneySelect) * 100), 8) + "112233445566"});
                } else {
                    nfcData = BleManange.getInstance().readCard(new String[]{"0020000003123456",
                            "805000020B01" + TransCodeUtils.toHex((int) Math.round(Double.valueOf(moneySelect) * 100), 8) + "112233445566"});
                }
            } else {//NFC读卡
                if (!NfcReadUtils.getInstance().checkPhoneNfc(context)) {
                    handler.sendEmptyMessage(0);
                    return;
                }
                if (isJtCard) {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"805000020B01"
                            + TransCodeUtils.toHex((int) Math.round(Double.valueOf(moneySelect) * 100), 8) + "112233445566"});
                } else {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"0020000003123456",
                            "805000020B01" + TransCodeUtils.toHex((int) Math.round(Double.valueOf(moneySelect) * 100), 8) + "112233445566"});
                }
            }
            // A failed read also ends the screen; no pay-info request is made.
            if (!nfcData.isSuccess()) {
                handler.sendEmptyMessage(0);
                return;
            }
            // The response is cut at fixed hex offsets: characters 0–8 hold the balance, 8–12 the
            // counter, 16–24 the random, 24–32 the MAC1, and 12–16 are skipped. For example, a
            // prefix of "000003E8" gives a balance of "1000". The counter and balance are stored
            // as decimal strings.
            String data = nfcData.getResult();
            payReq.setQbtrno(Integer.valueOf(data.substring(8, 12), 16) + "");//卡交易序号
            payReq.setQbaccbal(Integer.valueOf(data.substring(0, 8), 16) + "");// 卡余额
            payReq.setQbrandom(data.substring(16, 24));// 随机数
            payReq.setQbpsam("112233445566");// PSAM卡逻辑卡号
            payReq.setQbmac1(data.substring(24, 32));
            payReq.setCardtype(isJtCard ? "01" : "03");//01-交通部规范 02-持卡人地址 03-ST类型
            // Sent from this worker thread. The answer arrives in getPayInforSuccess or
            // getPayInforFail.
            getP().getPayInfor(payReq);
        }
    };

    @Override
    public RechargeCitizenReadCardPresent newP() {
        return new RechargeCitizenReadCardPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_citizen_charge_read_card;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    /**
     * The load dialog is shown before the card-info request goes out. The preset grid has three
     * columns, and the first entry (10元) is preselected to match moneySelect's default.
     */
    private void initView() {
        showLoadDialog();
        isJtCard = getIntent().getBooleanExtra("isJtCard", false);
        payWay = getIntent().getStringExtra("payWay");
        citizenCardNo = getIntent().getStringExtra("citizenCardNo");
        dzqbWallet = getIntent().getStringExtra("dzqbWallet");
        cardState = getIntent().getStringExtra("cardState");

        SendRealNameCodeReq codeReq = new SendRealNameCodeReq();
        codeReq.setCard_no(citizenCardNo);
        getP().getACardInfor(codeReq);

        recyclerMoney.setLayoutManager(new GridLayoutManager(context, 3));
        chargeAdapter = new CitizenChargeAdapter(context, Arrays.asList(moneystr));
        recyclerMoney.setAdapter(chargeAdapter);
        chargeAdapter.setDefItem(0);
    }

    private void setListener() {
        chargeAdapter.setOnItemClickListener(new CitizenChargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String money) {
                // isEdit is raised around setText so afterTextChanged skips its work. Without it,
                // the empty text would reset the selection to preset 0 and the amount to 10.
                chargeAdapter.setDefItem(position);
                moneySelect = money.replace("元", "");
                isEdit = true;
                editMoney.setText("");
                isEdit = false;
            }
        });
        // The first filter turns a leading "." into "0.". It also drops characters typed after the
        // point once two decimals exist: for "12.34" the point is at 2 and ".34" has length 3, so
        // input at cursor 3 or later is refused. Digits typed before the point still pass.
        // LengthFilter caps the field at 7 characters.
        editMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        if (dest.toString().contains(".")) {
                            int index = editMoney.getSelectionStart();
                            int index2 = dest.toString().indexOf(".");
                            int lenght = dest.toString().substring(index2).length();
                            if (index > index2 && lenght == 3) {
                                return "";
                            }
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(7),
        });
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typed text clears the preset highlight, and a trailing point is dropped, so
                // "12." counts as "12". Clearing the field falls back to preset 0 and "10".
                if (isEdit)
                    return;
                isEdit = true;
                if (!TextUtils.isEmpty(s.toString())) {
                    chargeAdapter.setDefItem(-1);
                    if (s.toString().endsWith(".")) {
                        moneySelect = s.toString().replace(".", "");
                    } else {
                        moneySelect = s.toString();
                    }
                } else {
                    chargeAdapter.setDefItem(0);
                    moneySelect = "10";
                }
                isEdit = false;
            }
        });
    }

    @OnClick({R.id.tv_read, R.id.tv_submit_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                finish();
                break;
            case R.id.tv_submit_money:
                // Checks run in order: empty, zero, then above 1000. "1000" itself passes.
                // Double.valueOf parses whatever afterTextChanged or a preset click stored.
                if (TextUtils.isEmpty(moneySelect)) {
                    showToast("请选择需要充值的金额");
                    return;
                } else if (Double.valueOf(moneySelect) == 0) {
                    showToast("充值金额不能为0");
                    return;
                } else if (Double.valueOf(moneySelect) > 1000) {
                    showToast("单笔充值上限1000元，请选择或输入其他金额");
                    return;
                }
                // The debounce comes after validation, so the toasts still show on quick repeated
                // taps.
                if (UsualUtils.isFastDoubleClick()) return;
                showLoadDialog();

                OrderReq req = new OrderReq();
                req.setCard_no(citizenCardNo);
                req.setOrder_type("CHG");
                // tr_type is "2" for Bluetooth and "3" for any other pay way.
                req.setTr_type(payWay.equals(AppVariable.BLE_PAY) ? "2" : "3");
                req.setPre_bal(dzqbWallet);
                // The amount goes through AmountUtil.changeY2F before it is sent.
                req.setTr_amt(AmountUtil.changeY2F(moneySelect));
                req.setIs_own(isOwn);

                getP().getFoundOrder(req);
                break;
        }
    }

    /**
     * The response's order id is written onto the request, so a second getFoundOrder call carries
     * it. When is_exist_order is "0", a dialog offers two handlers. The first posts the order
     * request again through Api and loads pay ways for the new response. The second keeps orderId
     * and the first response. Any other value goes straight to pay ways. Every path builds the
     * same PayWayReq with the fixed code, is_own and card number.
     */
    public void setOrderResult(OrderReq orderReq, OrderResp orderResp) {
        String is_exist_order = orderResp.getIs_exist_order();
        final String orderId = orderResp.getOrder_id();
        final String isOwn = orderReq.getIs_own();
        final String cardNo = orderReq.getCard_no();
        orderReq.setOrder_id(orderId);
        if ("0".equals(is_exist_order)) {
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq)).subscribe(new ApiSubcriber<OrderResp>() {
                        @Override
                        protected void onFail(NetError e) {
                            hideProgressDialog();
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onNext(OrderResp orderResp) {
                            PayWayReq wayReq = new PayWayReq("110303", orderResp.getOrder_id());
                            wayReq.setIs_own(isOwn);
                            wayReq.setCard_no(cardNo);
                            getP().getPayWays(wayReq, orderResp);
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    PayWayReq wayReq = new PayWayReq("110303", orderId);
                    wayReq.setIs_own(isOwn);
                    wayReq.setCard_no(cardNo);
                    getP().getPayWays(wayReq, orderResp);
                }
            });
        } else {
            PayWayReq wayReq = new PayWayReq("110303", orderId);
            wayReq.setIs_own(isOwn);
            wayReq.setCard_no(cardNo);
            getP().getPayWays(wayReq, orderResp);
        }
    }

    /**
     * payReq is created once and then reused, so fields from an earlier attempt stay unless
     * overwritten. The dialog callback splits on cardNo. An empty cardNo means a non-wallet
     * channel, and the card is read at once. Otherwise wallet payment needs a set pay password
     * (Mod_pay_pwd "0") and enough balance (isBalance) before the card is read.
     */
    public void getPayWaysSuccess(PayWayResp payWayResp, OrderResp orderResp) {
        order_id = orderResp.getOrder_id();
        if (payReq == null) {
            payReq = new PayInforReq();
        }
        detailDialog = new PayDetailDialog(context, orderResp.getTr_amt(), orderResp.getOrder_id(),
                orderResp.getOrder_type_chinese(), payWayResp.getData(), payWayResp.getData2(),
                payWayResp.getLast_pay_way(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payChannel, final String orderId, String moneyEWP, String cardNo, String orgCode, String openFlag, boolean isBalance) {
                RechargeCitizenReadCardActivity.this.payChannel = payChannel;
                payReq.setPay_way(payChannel);
                payReq.setOrg_code(orgCode);
                payReq.setOrder_id(orderId);
                if (TextUtils.isEmpty(cardNo)) {//非电子钱包支付
                    //准备走支付流程
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    showLoadDialog();
                    initCardInfor();
                } else {//电子钱包支付
                    // Any value other than "0" offers SetPwdActivity with flag 2; this order goes
                    // no further here.
                    if (!"0".equals(SharePerfUtils.getUserInforBean(context).getMod_pay_pwd())) {//未设置支付密码
                        if (detailDialog != null && detailDialog.isShowing()) {
                            detailDialog.dismiss();
                        }
                        final CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
                        dialog.setPositiveText("暂不");
                        dialog.setNegativeText("去设置");
                        dialog.setNegativeColor(R.color.theme_color);
                        dialog.setSumbitClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                startActivity(new Intent(context, SetPwdActivity.class).putExtra("flag", 2));
                            }
                        });
                        dialog.show();
                    } else {//已设置支付密码
                        // The keyboard's cipher becomes pay_pwd. The password dialog is dismissed
                        // and dropped before the card read starts.
                        if (isBalance) {
                            if (detailDialog != null && detailDialog.isShowing()) {
                                detailDialog.dismiss();
                            }
                            payReq.setCard_no(cardNo);
                            payReq.setBalance(moneyEWP);
                            passwordDialog = new PayPasswordDialog(context);
                            passwordDialog.show();
                            passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                @Override
                                public void callBack(UnionSecurityKeyboard keyboard) {
                                    keyboard.dismiss();
                                    passwordDialog.dismiss();
                                    passwordDialog = null;
                                    payReq.setPay_pwd(keyboard.getCipher());
                                    showLoadDialog();
                                    initCardInfor();
                                }
                            });
                        } else {
                            // The pay detail dialog is not dismissed in this branch, so it stays
                            // open behind this prompt. "去充值" opens CitizenAccountChargeActivity.
                            final CommonDialog commonDialog = new CommonDialog(context, "温馨提示", "当前账户余额不足");
                            commonDialog.setPositiveText("取消支付");
                            commonDialog.setNegativeText("去充值");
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
                        }
                    }
                }
            }
        });
        detailDialog.show();
    }

    /**
     * 获取支付信息
     *
     * @param resp
     */
    public void getPayInforSuccess(PayInforResp resp) {
        // orderResult is filled before branching, so the result screen reached through
        // surePayMoneySuccess has the amount, channel and time. The MAC, date and time saved here
        // feed the write command in writeWallet.
        if (orderResult == null) {
            orderResult = new OrderResultBean();
        }
        orderResult.setOrderId(resp.getOrder_id());
        orderResult.setOrderType("市民账户充值");
        orderResult.setOrderMoney(moneySelect);
        orderResult.setPayWay(payChannel);
        orderResult.setPayTime(resp.getOrder_time());


        nowDate = resp.getNowDate();
        nowTime = resp.getNowTime();
        orderResult.setMac2(resp.getMac());

        // The Alipay, WeChat and UnionPay helpers report back through this activity's
        // CommonPayCallBack methods. ABC, CCB and the web-view channels open another app or page
        // instead.
        if (payChannel.equals("ALIPAY")) {//支付宝支付
            AliPayUtil.getInstance().pay(this, resp.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {//微信支付
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = resp.getPartner_id();
            request.prepayId = resp.getPrepay_id();
            request.packageValue = resp.getPackage_value();
            request.nonceStr = resp.getNonce_str();
            request.timeStamp = resp.getTimestamp();
            request.sign = resp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(request, this);
        } else if (payChannel.equals("UNION_PAY")) {//银联支付
            UnionPayUtil.getInstance().starPay(this, resp.getTn(), this);
        } else if (payChannel.equals("ABC")) {//农行支付
            // If the bank app is available, pay_id is handed over with this app's package and
            // CitizenChargeActivity as the return target. Otherwise code_url opens in
            // CommonWebViewActivity.
            if (BankABCCaller.isBankABCAvaiable(context)) {
                String tn = resp.getPay_id();//caller调用方式不使用payurl
                BankABCCaller.startBankABC(context, "com.ellato.zhoushanPublicTrafic",

                        "com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity", "pay", tn);
            } else { //没安装农行app的，则使用这种方式
                String url = resp.getCode_url();
                CommonWebViewActivity.startActivity(context, url);
            }
        } else if (payChannel.equals("CCB")) {//建行支付
            // CCB results stay in this listener. Only a SUCCESS value of "true" opens the success
            // screen; any other answer or failure shows a toast.
            String payUrl = resp.getCode_url();
            new CcbPayPlatform.Builder()
                    .setActivity(this)
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onFailed(String errorMsg) {
                            showToast("支付失败：" + errorMsg);
                        }

                        @Override
                        public void onSuccess(Map<String, String> result) {
                            if ("true".equals(result.get("SUCCESS"))) {
                                startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 1));
                            } else {
                                showToast("支付失败：" + result.get("ERRORMSG"));
                            }
                        }
                    })
                    .setParams(payUrl)
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                    .build().pay();
        } else if (TextUtils.equals("ICBC", payChannel)){
            // ICBC, PSBC, RCB and BOC each open WebViewActivity with the fields that channel
            // needs, plus the channel code so it can tell them apart.
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class).
                    putExtra("biz_content", resp.getBiz_content()).
                    putExtra("channel", payChannel));

        }else if (TextUtils.equals("PSBC", payChannel)){
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class).
                    putExtra("Plain", resp.getPlain()).
                    putExtra("Signature", resp.getSignature()).
                    putExtra("channel", payChannel));
        }
        else if (TextUtils.equals("RCB", payChannel)){
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class).
                    putExtra("Plain", resp.getPlain()).
                    putExtra("Signature", resp.getSignature()).
                    putExtra("channel", payChannel));
        }
        //中国银行
        else if (TextUtils.equals("BOC", payChannel)){
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class).
                    putExtra("params", resp.getParams()).putExtra("channel", payChannel));
        }
        else {
            // A channel matched by none of the branches above writes the card straight away, with
            // no third-party step.
            writeWallet();
        }
    }

    /**
     * flag 2 together with the error message shows the failure state.
     */
    public void getPayInforFail(NetError error) {
        hideProgressDialog();
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2).putExtra("msg", error.getMessage()));
    }


    /**
     * handler is created here on the calling thread; the dialog callbacks that call this run on
     * the main thread, so its messages reach the UI. A fresh executor is used per call. shutdown
     * lets the submitted read finish and then lets the thread end.
     */
    private void initCardInfor() {
        if (handler == null) {
            handler = new MyHandler(this);
        }
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(runnable);
        service.shutdown();
    }

    /**
     * Only the first entry of data is used, so the response must hold at least one. A city_union
     * of "0" counts as enabled. Otherwise a non-cancelable dialog either closes this screen or
     * opens UnicomXieYiActivity with charge set and closes it too. The wallet string is divided by
     * 100 with two decimals, e.g. "12345" shows as "123.45元".
     */
    public void getACardInforSuccess(ACardInforResp resp) {

        tvCardNo.setText(resp.getData().get(0).getShow_card_no());
        mCard_no = resp.getData().get(0).getCard_no();

        if (TextUtils.equals("0", resp.getData().get(0).getCity_union())) {
            tvHlState.setText("已开通");
        } else {
            tvHlState.setText("未开通");
            final CommonDialog commonDialog = new CommonDialog(context, "", "充值前请先开启互联互通功能，是否前往开通");
            commonDialog.setPositiveText("不开通");
            commonDialog.setNegativeText("立即开通");
            commonDialog.setNegativeColor(R.color.theme_color);
            commonDialog.setCancelable(false);
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setNegativeColor(R.color.colorPrimary);
            commonDialog.setPositiveColor(R.color.color_a7a7a7);
            commonDialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    ActivityUtils.finishActivity(RechargeCitizenReadCardActivity.class);
                }
            });
            commonDialog.setNegativeClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    startActivity(new Intent(context, UnicomXieYiActivity.class).putExtra("charge", true));
                    ActivityUtils.finishActivity(RechargeCitizenReadCardActivity.class);
                }
            });
            commonDialog.show();
        }
        tvEwpMoney.setText((String.format("%.2f", Double.valueOf(dzqbWallet) / 100)) + "元");

        isOwn = resp.getIs_own();

    }

    /**
     * Shows the server message, opens OpenUnicomSuccessActivity with charge set, and closes this
     * screen.
     */
    public void openSuccess(BikeStateResp resp) {
        showToast(resp.msg);
        startActivity(new Intent(context, OpenUnicomSuccessActivity.class).putExtra("charge", true));
        ActivityUtils.finishActivity(RechargeCitizenReadCardActivity.class);
        finish();
    }

    public void openFailed(NetError errMsg) {

    }

    /**
     * Runs on the calling thread. It reuses the read helpers to send one write command built from
     * a fixed prefix, nowDate, nowTime and the MAC from pay info. A payWay equal to NFC_PAY writes
     * over NFC; any other value uses Bluetooth.
     */
    private void writeWallet() {
        NfcData nfcData;
        if (payWay.equals(AppVariable.NFC_PAY)) {//NFC写卡
            nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"805200000B" + nowDate + nowTime + orderResult.getMac2()});
        } else {//蓝牙写卡
            nfcData = BleManange.getInstance().readCard(new String[]{"805200000B" + nowDate + nowTime + orderResult.getMac2()});
        }
        // An empty result aborts the write: both progress dialogs close and the screen finishes,
        // with no server call.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            if(progressBlueDialog!=null&&progressBlueDialog.isShowing()){
                progressBlueDialog.dismiss();
            }
            hideProgressDialog();
            finish();
        } else {
            if (nfcData.isSuccess()) {//存写卡成功
                // Success is confirmed through surePayMoney using the counter, balance and random
                // captured during the read, so payReq must still hold that read's values. The TAC
                // is the result with "9000" removed.
                GrayRecordReq recordReq = new GrayRecordReq();
                recordReq.setOrder_id(order_id);
                recordReq.setQbtrno(payReq.getQbtrno());
                recordReq.setQbaccbal(payReq.getQbaccbal());
                recordReq.setQbrandom(payReq.getQbrandom());
                recordReq.setQbpsam("112233445566");
                recordReq.setQbtac(nfcData.getResult().replace("9000", ""));
                recordReq.setNowDate(nowDate);
                recordReq.setNowTime(nowTime);
                recordReq.setCardtype(isJtCard ? "01" : "03");//01-交通部规范 02-持卡人地址 03-ST类型
                getP().surePayMoney(recordReq);
            } else {//处理失败，走异常处理流程
                // On failure, "ONLINE" asks the server for a correction. Other channels open
                // NfcRefreshNoActivity, and its OK result under 13579 retries this write.
                if (payChannel.equals("ONLINE")) {//线上支付：申请矫正
                    getP().rectificationMoney(new GrayRecordReq(order_id));
                } else {//其他方式：进入补登页面
                    startActivityForResult(new Intent(context, NfcRefreshNoActivity.class), 13579);
                }
            }
        }
    }

    /**
     * 2589 comes from PayDindingActivity after an SDK payment and triggers the write. 13579 comes
     * from NfcRefreshNoActivity and retries the write under a "补登中..." progress dialog; another
     * failure opens NfcRefreshNoActivity again. Results other than OK do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2589) {
            //支付完成后写卡
            writeWallet();
        }else if (resultCode == RESULT_OK && requestCode == 13579) {
            //补登后重新写卡
            if (null == progressBlueDialog) {
                progressBlueDialog = new ProgressBlueDialog(context);
            }
            if (!progressBlueDialog.isShowing()) {
                progressBlueDialog.show();
            }
            progressBlueDialog.setText("补登中...");
            writeWallet();
        }
    }

    /**
     * Outcomes are posted on the default EventBus as PayResultEvent codes: 1 success, 2 fail, 3
     * cancel.
     */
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

    /**
     * Only hides progress; no event is posted.
     */
    @Override
    public void payResultPaying() {
        hideProgressDialog();
    }

    /**
     * Opens PayDindingActivity with flag 4 and the order id. Its OK result under 2589 leads to
     * writeWallet.
     */
    @Override
    public void startSdkSuccess() {
        startActivityForResult(new Intent(context, PayDindingActivity.class)
                .putExtra("flag", 4)
                .putExtra("orderId", order_id), 2589);
    }

    /**
     * 矫正后续处理
     */
    public void rectificationMoneySuccess(BaseResp baseResp) {
        // The failure screen (flag 2) is shown even when the correction request succeeds, since
        // this path follows a failed card write.
        hideProgressDialog();
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 2).putExtra("msg", "nfc圈存写卡失败"));
    }

    /**
     * If the correction request fails, NfcRefreshNoActivity is opened so the write can be retried
     * under 13579.
     */
    public void rectificationMoneyFail(NetError error) {
        hideProgressDialog();
        startActivityForResult(new Intent(context, NfcRefreshNoActivity.class), 13579);
    }

    /**
     * 确认支付（圈存结果通知）后续处理
     */
    public void surePayMoneySuccess() {
        // orderResult is stored on the App instance before the flag 1 success screen opens.
        hideProgressDialog();
        App.getInstance().setOrderResult(orderResult);
        startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 1));
    }

    /**
     * 获取卡信息接口数据失败
     *
     * @param msg
     */
    public void getACardInforFail(String msg) {
        // The dialog cannot be cancelled; its confirm button closes this screen, because a top-up
        // cannot proceed without card info.
        final CommonDialog commonDialog = new CommonDialog(this, "提示", msg, 1);
        commonDialog.setCancelable(false);
        commonDialog.setPositiveText("确定");
        commonDialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commonDialog.show();
    }

    @Override
    protected void onDestroy() {
        // handler is null unless initCardInfor has run.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
