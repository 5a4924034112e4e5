/*
 * Shows a scenic-area annual card's state and runs the flow that opens it. The launching Intent
 * supplies the card number, app type, card kind, transport and a random value. The presenter
 * queries the card state, and on submit the screen checks for an unfinished order, loads the pay
 * ways and lets the user pick one in PayDetailDialog. The chosen channel's pay info either goes to
 * a third-party payment SDK or, for any other channel, leads straight to writing the card over NFC
 * or Bluetooth. Fields such as payChannel, payReq, order_id, startDate, endDate and mac carry
 * state between these callbacks. getPayInforSuccess must therefore run before writeSpotState,
 * which appends the stored dates and mac to the card command.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.bumptech.glide.Glide;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.SpotCardDetailPresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.SetPwdActivity;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.bean.OrderReq;
import com.ellato.zhoushanPublicTrafic.bean.OrderResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagReq;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardOpenFlagResp;
import com.ellato.zhoushanPublicTrafic.event.PayResultEvent;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.ApiSubcriber;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.net.Api;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.ellato.zhoushanPublicTrafic.util.pay.alipay.AliPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.unionpay.UnionPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.wechatpay.WeChatPayUtil;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.velredor.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.greenrobot.eventbus.EventBus;

/**
 * 景区年卡开通
 */

public class SpotCardDetailActivity extends XActivity<SpotCardDetailPresent> implements CommonPayCallBack {


    /**
     * Views bound by ButterKnife from activity_spot_card_detail; querySpotCardStateSuce always
     * shows one of rlFee and rlDate and hides the other.
     */
    @BindView(R.id.nav_bar)
    NavigationBar navbar;
    @BindView(R.id.rl_fee)
    RelativeLayout rlFee;
    @BindView(R.id.rl_date)
    RelativeLayout rlDate;
    @BindView(R.id.text_submit)
    TextView text_submit;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.text_money)
    TextView text_money;
    @BindView(R.id.text_card_no)
    TextView text_card_no;
    @BindView(R.id.text_date)
    TextView text_date;
    @BindView(R.id.text_state)
    TextView text_state;
    @BindView(R.id.text_jj)
    TextView text_jj;
    @BindView(R.id.text_jj_content)
    TextView text_jj_content;

    private Intent mIntent;
    private PayPasswordDialog passwordDialog;
    private CommonDialog exitOrderDialog;
    private PayDetailDialog detailDialog;
    private ProgressBlueDialog progressBlueDialog;

    /**
     * Filled by querySpotCardStateSuce; onClicks reads the card number and open amount from it, so
     * the state query must have succeeded before submit.
     */
    private SpotCardOpenFlagResp.DataBean data;
    /**
     * Card kind from the Intent; together with appType it selects the command prefix in
     * writeSpotState, and it sets cardtype "01" (true) or "03" (false) in writeCardInfor.
     */
    private boolean isJtCard;
    /**
     * Set in onItemSelect; getPayInforSuccess compares it to "ALIPAY", "WECHAT" and "UNION_PAY",
     * and any other value, including the initial empty string, writes the card directly.
     */
    private String payChannel = "";//支付渠道
    /**
     * "03" and "04" each pick their own title and command prefix; every other value, null
     * included, falls into the third branch everywhere it is tested.
     */
    private String appType;
    private String cardNo;
    private String moneySelect = "";
    /**
     * Taken from the pay-ways response; it is passed to PayDindingActivity and sent in the
     * GrayRecordReq after a successful card write.
     */
    private String order_id;
    /**
     * Transport from the Intent: equal to AppVariable.NFC_PAY uses NfcReadUtils in writeSpotState,
     * and every other value uses BleManange there.
     */
    private String payWay;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // The loading dialog is shown before the query so the page is covered while the card state
        // loads.
        showLoadDialog();

        // The extras must be read before getCardInfor, because the state request is built from
        // appType and cardNo; random is only used later, in writeCardInfor.
        mIntent = getIntent();
        isJtCard = mIntent.getBooleanExtra("isJtCard", false);
        random = mIntent.getStringExtra("random");
        appType = mIntent.getStringExtra("appType");
        cardNo = mIntent.getStringExtra("cardNo");
        payWay = mIntent.getStringExtra("payWay");

        getCardInfor();

        // The back arrow also finishes ReadNfcActivity and BluetoothConnectActivity if they are
        // still in the stack; onKeyDown repeats the same cleanup for the hardware back key.
        navbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isActivityExistsInStack(ReadNfcActivity.class))
                    ActivityUtils.finishActivity(ReadNfcActivity.class);
                if (ActivityUtils.isActivityExistsInStack(BluetoothConnectActivity.class))
                    ActivityUtils.finishActivity(BluetoothConnectActivity.class);
                SpotCardDetailActivity.this.finish();
            }
        });
    }

    //查询信息
    private void getCardInfor() {
        // Called once at start and again by sureBikeOpenSuccess, so after an opening the page is
        // rebuilt from fresh server state.
        SpotCardOpenFlagReq req = new SpotCardOpenFlagReq();
        req.setApp_type(appType);
        req.setCard_no(cardNo);
        getP().querySpotCardState(req);
    }

    /**
     * The parameter shadows the field: the picture URL and description are read from the response
     * wrapper, while the card number, flag and dates come from its inner data bean stored in the
     * field.
     */
    public void querySpotCardStateSuce(SpotCardOpenFlagResp data) {
        this.data = data.getData();
        String text = "";
        //"03"：普陀山年卡  "04"：朱家尖年卡  其他：定海年卡
        if ("03".equals(appType)) {
            text = "普陀山年卡";
        } else if ("04".equals(appType)) {
            text = "朱家尖年卡";
        } else {
            text = "定海年卡";
        }

        String isOpenFlag = this.data.getIs_open_flag();
        navbar.setTitleText(text + "开通");
        text_jj.setText(text + "简介");
        Glide.with(context).load(data.getPic_url()).into(image);
        text_card_no.setText(this.data.getCard_no());
        text_jj_content.setText(data.getYearcard_desc());

        // Only the flag "1" counts as in progress; it shows the fee row and a non-cancelable
        // dialog whose button finishes the activity. Any other value, null included, shows the
        // card as opened with the date range, e.g. begin "A" and end "B" give "A 至 B".
        if (TextUtils.equals("1", isOpenFlag)) {
            text_state.setText("办理中");
            rlDate.setVisibility(View.GONE);
            rlFee.setVisibility(View.VISIBLE);
            CommonDialog dialog = new CommonDialog(SpotCardDetailActivity.this, "提示", "业务正在办理中,请稍后...", 1);
            dialog.setCancelable(false);
            dialog.setPositiveText("确定");
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpotCardDetailActivity.this.finish();
                }
            });
            dialog.show();
        } else {
            text_state.setText("已开通");
            rlDate.setVisibility(View.VISIBLE);
            rlFee.setVisibility(View.GONE);

            text_date.setText(this.data.getBegin_date() + " 至 " + this.data.getEnd_date());
        }
    }


    @OnClick(R.id.text_submit)
    public void onClicks(View view) {
        // Rapid repeat taps are dropped here, so a second order check is not started while the
        // first is pending.
        if (UsualUtils.isFastDoubleClick()) {
            return;
        }
        showLoadDialog();
        OrderReq orderReq = new OrderReq();

        // The order uses the card number and open amount from the queried state; getFoundOrder
        // checks whether an unfinished order already exists.
        orderReq.setCard_no(data.getCard_no());
        orderReq.setOrder_type("YCO");
        orderReq.setApp_type(appType);
        orderReq.setTr_amt(data.getOpen_amt());

        //检查是否有未完成的订单
        getP().getFoundOrder(orderReq);

    }

    /**
     * The returned order id is copied into the request first, because the cancel branch below
     * resends this same request and needs the id in it.
     */
    public void setOrderResult(OrderReq orderReq, OrderResp orderResp) {
        String isExist = orderResp.getIs_exist_order();
        String orderId = orderResp.getOrder_id();

        orderReq.setOrder_id(orderId);

        // "0" shows a choice dialog and hides the loading dialog while it waits; any other value
        // goes straight to loading the pay ways for orderId.
        if ("0".equals(isExist)) {
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//取消订单
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // This button, labeled cancel order, sends getFoundOrder again directly
                    // through Api with the request now carrying the id, then loads the pay ways
                    // for whatever order id that new response returns.
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq)).subscribe(new ApiSubcriber<OrderResp>() {
                        @Override
                        protected void onFail(NetError error) {
                            hideProgressDialog();
                            showToast(error.getMessage());
                        }

                        @Override
                        public void onNext(OrderResp orderResp) {
                            getP().getPayWays(new PayWayReq("110305", orderResp.getOrder_id()), orderResp);
                        }
                    });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {//继续支付
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // The continue button reuses the existing order id and response unchanged.
                    getP().getPayWays(new PayWayReq("110305", orderId), orderResp);
                }
            });
        } else {
            getP().getPayWays(new PayWayReq("110305", orderId), orderResp);
        }

    }

    private String startDate;
    private String endDate;
    private String mac;
    private String random;

    private PayInforReq payReq;

    /**
     * 开通逻辑:
     * 1.先获取支付信息,调起支付,支付成功后获取充值必要信息
     * 2.将充值所需信息传递至卡端
     * 3.卡端读卡操作
     * 4.读卡成功后同步服务端
     * 5.刷新页面信息
     */
    public void getPayInforSuccess(PayInforResp payInforResp) {

        // The dates and mac are stored before branching, because for SDK channels writeSpotState
        // runs later, from onActivityResult, and needs them then.
        startDate = payInforResp.getStart_date();
        endDate = payInforResp.getEnd_date();
        mac = payInforResp.getMac();

        // String.equals on payChannel starts with the field's value, which begins as "" and is
        // always replaced in onItemSelect before pay info is requested.
        if (payChannel.equals("ALIPAY")) {
            //跳转支付宝支付
            AliPayUtil.getInstance().pay(this, payInforResp.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {
            //跳转微信支付
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            // Each field of the WeChat PayReq is copied one-for-one from the server response; this
            // activity is passed as the payment callback.
            request.partnerId = payInforResp.getPartner_id();
            request.prepayId = payInforResp.getPrepay_id();
            request.packageValue = payInforResp.getPackage_value();
            request.nonceStr = payInforResp.getNonce_str();
            request.timeStamp = payInforResp.getTimestamp();
            request.sign = payInforResp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(request, this);
        } else if (payChannel.equals("UNION_PAY")) {
            //跳转银联支付
            UnionPayUtil.getInstance().starPay(this, payInforResp.getTn(), this);
        } else {
            //调取充值指令读卡
            writeSpotState();
        }
    }

    /**
     * Builds one command: a fixed prefix chosen by isJtCard and appType, followed by startDate,
     * endDate and mac. The NFC and Bluetooth branches send identical strings per case; only the
     * transport call differs.
     */
    private void writeSpotState() {
        NfcData nfcData = null;
        if (payWay.equals(AppVariable.NFC_PAY)) {//NFC 充值
            if (isJtCard) {//交通卡
                if ("03".equals(appType)) {//普陀山年卡
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D691000E02" + "1000" + "00" + startDate + endDate + mac});
                } else if ("04".equals(appType)) {//朱家尖年卡
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D6910A0E02" + "1000" + "60" + startDate + endDate + mac});
                } else {//定海年卡
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D691140E02" + "0000" + "00" + startDate + endDate + mac});
                }
            } else {//非交通卡
                if ("03".equals(appType)) {//普陀山年卡
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D696000E02" + "1000" + "00" + startDate + endDate + mac});
                } else if ("04".equals(appType)) {//朱家尖年卡
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D6960A0E02" + "1000" + "60" + startDate + endDate + mac});
                } else {//定海年卡
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"04D696140E02" + "0000" + "00" + startDate + endDate + mac});
                }
            }
        } else {//蓝牙充值
            if (isJtCard) {//交通卡
                if ("03".equals(appType)) {//普陀山年卡
                    nfcData = BleManange.getInstance().readCard(new String[]{"04D691000E02" + "1000" + "00" + startDate + endDate + mac});
                } else if ("04".equals(appType)) {//朱家尖年卡
                    nfcData = BleManange.getInstance().readCard(new String[]{"04D6910A0E02" + "1000" + "60" + startDate + endDate + mac});
                } else {//定海年卡
                    nfcData = BleManange.getInstance().readCard(new String[]{"04D691140E02" + "0000" + "00" + startDate + endDate + mac});
                }
            } else {//非交通卡
                if ("03".equals(appType)) {//普陀山年卡
                    nfcData = BleManange.getInstance().readCard(new String[]{"04D696000E02" + "1000" + "00" + startDate + endDate + mac});
                } else if ("04".equals(appType)) {//朱家尖年卡
                    nfcData = BleManange.getInstance().readCard(new String[]{"04D6960A0E02" + "1000" + "60" + startDate + endDate + mac});
                } else {//定海年卡
                    nfcData = BleManange.getInstance().readCard(new String[]{"04D696140E02" + "0000" + "00" + startDate + endDate + mac});
                }
            }

        }
        // An empty result is treated as a cancelled operation: both dialogs are closed and the
        // activity finishes without telling the server.
        if (TextUtils.isEmpty(nfcData.getResult())) {//操作取消

            if (progressBlueDialog != null && progressBlueDialog.isShowing())
                progressBlueDialog.dismiss();

            hideProgressDialog();
            finish();
            return;
        }
        // On a successful write the server is notified with order_id and appType. On failure
        // NfcRefreshNoActivity opens with request 13579, and its RESULT_OK retries this method
        // with the same dates and mac.
        if (nfcData.isSuccess()) {//写卡成功,同步服务端
            getP().sureSpotOpen(new GrayRecordReq(order_id, appType));
        } else {//IC 卡异常
            startActivityForResult(new Intent(context, NfcRefreshNoActivity.class), 13579);
        }

    }

    /**
     * Closes both the loading and the Bluetooth progress dialogs, then reloads the card state so
     * the page switches to the opened view with its date range.
     */
    public void sureBikeOpenSuccess() {
        hideProgressDialog();

        if (progressBlueDialog != null && progressBlueDialog.isShowing())
            progressBlueDialog.dismiss();

        getCardInfor();
        showToast("景区年卡开通成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2589 pairs with startSdkSuccess and 13579 with writeSpotState's failure branch; each
        // needs RESULT_OK, and every other result is ignored, leaving the page as it is.
        if (resultCode == RESULT_OK && requestCode == 2589) {//支付成功
            writeSpotState();
        } else if (requestCode == 13579 && resultCode == RESULT_OK) {//刷新成功

            hideProgressDialog();
            // The Bluetooth progress dialog is created once and reused, and the text is set after
            // show so it applies on the first and later retries.
            if (progressBlueDialog == null) {
                progressBlueDialog = new ProgressBlueDialog(context);
            }
            if (!progressBlueDialog.isShowing())
                progressBlueDialog.show();
            progressBlueDialog.setText("补登中...");

            writeSpotState();
        }
    }

    /**
     * The SDK result callbacks only hide loading and post PayResultEvent with 1 for success, 2 for
     * failure and 3 for cancel; none of them writes the card here.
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

    @Override
    public void payResultPaying() {
        hideProgressDialog();
    }

    /**
     * After the SDK starts, PayDindingActivity is opened with flag 2 and the order id; a RESULT_OK
     * from it under 2589 triggers the card write.
     */
    @Override
    public void startSdkSuccess() {
        startActivityForResult(new Intent(context, PayDindingActivity.class).putExtra("flag", 2).putExtra("orderId", order_id), 2589);
    }

    /**
     * The order id is saved to the field before the dialog is built, since later steps such as
     * startSdkSuccess and sureSpotOpen read it from there.
     */
    public void getPayWaysSuccess(PayWayResp ywPayWayDTO, OrderResp orderResp) {
        order_id = orderResp.getOrder_id();

        detailDialog = new PayDetailDialog(context,
                orderResp.getTr_amt(),
                order_id,
                orderResp.getOrder_type_chinese(),
                ywPayWayDTO.getData(),
                ywPayWayDTO.getData2(),
                ywPayWayDTO.getLast_pay_way(),
                new PayDetailDialog.OnPayClickListener() {
                    @Override
                    public void onItemSelect(String payWay, String orderId, String ableBalance, String cardNo, String orgCode, String expCardNo, boolean isEnough) {
                        payChannel = payWay;
                        // payReq is created once and reused, so each selection overwrites only the
                        // fields it sets.
                        if (payReq == null) {
                            payReq = new PayInforReq();
                        }
                        payReq.setPay_way(payWay);
                        payReq.setOrg_code(orgCode);
                        payReq.setOrder_id(orderId);

                        // A non-empty cardNo marks the account-balance path, which needs a payment
                        // password; every other channel skips to the else branch at the end.
                        if (!TextUtils.isEmpty(cardNo)) {//支付渠道为钱包余额,访问接口结果,返回结果后调起输入密码界面
                            //判断当前用户是否设置支付密码
                            String mod_pay_pwd = SharePerfUtils.getUserInforBean(context).getMod_pay_pwd();

                            // Only "0" lets balance payment go on; any other value, null included,
                            // closes the detail dialog and offers to open SetPwdActivity instead.
                            if ("0".equals(mod_pay_pwd)) {

                                // With enough balance the detail dialog closes and the password
                                // dialog opens; otherwise a dialog offers to cancel or open
                                // CitizenAccountChargeActivity to recharge, and the detail dialog
                                // stays open.
                                if (isEnough) {//判断当前用户是否余额足够

                                    if (detailDialog != null && detailDialog.isShowing()) {//关闭支付详情
                                        detailDialog.dismiss();
                                    }

                                    payReq.setCard_no(cardNo);
                                    payReq.setBalance(ableBalance);

                                    passwordDialog = new PayPasswordDialog(context);
                                    passwordDialog.show();
                                    passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                                        @Override
                                        public void callBack(UnionSecurityKeyboard keyboard) {

                                            keyboard.dismiss();
                                            passwordDialog.dismiss();
                                            passwordDialog = null;

                                            // The keyboard's cipher is stored as the password
                                            // before the request goes on; the password dialog is
                                            // dismissed and dropped first so a new one is created
                                            // on the next selection.
                                            payReq.setPay_pwd(keyboard.getCipher());

                                            showLoadDialog();

                                            writeCardInfor();
                                        }
                                    });
                                } else {//账户余额不足,取消支付

                                    CommonDialog dialog = new CommonDialog(context, "温馨提示", "当前账户余额不足");
                                    dialog.setPositiveText("取消支付");
                                    dialog.setNegativeText("去充值");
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
                                            ActivityUtils.startActivity(CitizenAccountChargeActivity.class);
                                        }
                                    });
                                    dialog.show();
                                }

                            } else {

                                if (detailDialog != null && detailDialog.isShowing()) {//关闭支付详情
                                    detailDialog.dismiss();
                                }

                                CommonDialog dialog = new CommonDialog(context, "提示", "请先设置支付密码。");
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
                            }

                        } else {
                            // Channels other than balance close the detail dialog and go straight
                            // on to the transport check and the pay-info request.
                            if (detailDialog != null && detailDialog.isShowing()) {//关闭支付详情
                                detailDialog.dismiss();
                            }
                            showLoadDialog();
                            writeCardInfor();
                        }
                    }
                });

        detailDialog.show();
    }

    /**
     * Checks that the chosen transport is enabled on the phone; if not, it hides loading and
     * returns, and no pay info is requested.
     */
    private void writeCardInfor() {
        //检测手机蓝牙或NFC开启
        if (payWay.equals(AppVariable.BLE_PAY)) {//蓝牙充值

            if (!BleManange.getInstance().checkPhoneBle(this)) {
                hideProgressDialog();
                return;
            }
        } else {//NFC 充值开启

            if (!NfcReadUtils.getInstance().checkPhoneNfc(context)) {
                hideProgressDialog();
                return;
            }
        }
        // random from the Intent and the card kind code are added last, then getPayInfor is
        // called; its success path is getPayInforSuccess.
        payReq.setRandom(random);
        payReq.setCardtype(isJtCard ? "01" : "03");
        getP().getPayInfor(payReq);
    }


    @Override
    public SpotCardDetailPresent newP() {
        return new SpotCardDetailPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spot_card_detail;
    }

    /**
     * Returns true for every key code, so this activity consumes all key presses; the back key
     * gets the same stack cleanup as the nav bar arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键

            if (ActivityUtils.isActivityExistsInStack(ReadNfcActivity.class))
                ActivityUtils.finishActivity(ReadNfcActivity.class);
            if (ActivityUtils.isActivityExistsInStack(BluetoothConnectActivity.class))
                ActivityUtils.finishActivity(BluetoothConnectActivity.class);

            finish();
        }
        return true;
    }

    /**
     * A failed state query shows the error in a non-cancelable dialog whose only button finishes
     * the activity.
     */
    public void querySpotCardStateFail(String error) {
        CommonDialog dialog = new CommonDialog(SpotCardDetailActivity.this, "提示", error, 1);
        dialog.setCancelable(false);
        dialog.setPositiveText("确定");
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpotCardDetailActivity.this.finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The constant is compared first, so a null payWay simply skips the Bluetooth disconnect.
        if (AppVariable.BLE_PAY.equals(payWay)) {//蓝牙充值断开蓝牙
            BleManange.getInstance().disconnectBle();
        }

    }

}
