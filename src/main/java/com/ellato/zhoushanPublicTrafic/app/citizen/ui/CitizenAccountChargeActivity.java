/*
 * Tops up a citizen card account: the user finds the account by card number or by an 18-character
 * ID number, picks a preset or typed amount, and the screen creates an order, offers pay channels
 * and hands payment to that channel's SDK, bank app or web page. Presenter callbacks chain the
 * steps: getACardInforSuccess fills cardNo20 and mShowCardNo, which submit needs; an order leads
 * to setOrderResult, then getPayWaysSuccess, which stores payChannel for getPayInforSuccess to
 * read. moneySelect is shared by the preset grid and the text box, and isEdit stops them
 * overwriting each other. Results return through the CommonPayCallBack methods, request code 2589,
 * the bank return extra read in onResume, or the CCB listener.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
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

import com.ccb.ccbnetpay.message.CcbPayResultListener;
import com.ccb.ccbnetpay.platform.CcbPayPlatform;
import com.ccb.ccbnetpay.platform.Platform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CitizenChargeAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.CitizenAccountChargePresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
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
import com.ellato.zhoushanPublicTrafic.util.AmountUtil;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.UmengUtils;
import com.ellato.zhoushanPublicTrafic.util.encypt.UsualUtils;
import com.ellato.zhoushanPublicTrafic.util.pay.CommonPayCallBack;
import com.ellato.zhoushanPublicTrafic.util.pay.alipay.AliPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.unionpay.UnionPayUtil;
import com.ellato.zhoushanPublicTrafic.util.pay.wechatpay.WeChatPayUtil;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;
import com.ellato.zhoushanPublicTrafic.widget.SearchCardInforPopupWindow;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayDetailDialog;
import com.example.caller.BankABCCaller;
import com.velredor.commmon.android.util.ActivityUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description：市民账户充值
 * @Package：com.ellato.zhoushanPublicTrafic.app.citizen.ui
 */
public class CitizenAccountChargeActivity extends XActivity<CitizenAccountChargePresent>
        implements CommonPayCallBack, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds either a masked card number set from an intent or what the user types; tv_search_card
     * reads it as an ID number when it is exactly 18 characters long, otherwise as a card number.
     */
    @BindView(R.id.edit_query)
    EditText etCard;
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.recycler_money)
    RecyclerView recyMoney;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Preset amounts shown in the three-column grid; the "元" suffix is stripped before use, so
     * "50元" becomes moneySelect "50".
     */
    private String[] moneystr = {"10元", "20元", "50元", "100元", "200元", "500元"};
    private List<String> moneyList = new ArrayList<>();

    private CitizenChargeAdapter chargeAdapter;
    /**
     * Amount in yuan as a decimal string, later converted by AmountUtil.changeY2F for the order;
     * "10" matches preset item 0, the default selection.
     */
    private String moneySelect = "10";
    /**
     * Set when a pay way is chosen in the detail dialog and read in getPayInforSuccess to pick the
     * SDK, so that dialog must run first.
     */
    private String payChannel = "";

    /**
     * cardNo comes from the launching intent; tmCardNo is its StringUtils.desensit(cardNo, 4) form
     * shown in etCard.
     */
    private String cardNo, tmCardNo;
    /**
     * Filled from the account lookup and cleared on failure; it is the card number sent with the
     * order, not what the user typed.
     */
    private String cardNo20;//充值时提交的卡号，tvAccount中为展示卡号
    /**
     * Submit refuses to proceed while this is empty, so an account lookup must have succeeded
     * first.
     */
    private String mShowCardNo;//展示用的卡号

    private List<CertToCardsResp.DataBean> cardList;
    private SearchCardInforPopupWindow popupWindow;
    /**
     * True while the code itself changes editMoney, so afterTextChanged ignores that change.
     */
    private boolean isEdit;

    private PayDetailDialog detailDialog;

    private CommonDialog exitOrderDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    private void initView() {
        // A card number passed in by the caller triggers an immediate account lookup, so the
        // account line is filled without a search.
        cardNo = getIntent().getStringExtra("cardNo");
        if (!TextUtils.isEmpty(cardNo)) {
            tmCardNo = StringUtils.desensit(cardNo, 4);
            SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
            sendRealNameCodeReq.setCard_no(cardNo);
            sendRealNameCodeReq.setTr_code("110303");
            getP().getACardInfor(sendRealNameCodeReq);
            etCard.setText(tmCardNo);
        }

        cardList = new ArrayList<>();

        // Arrays.asList gives a fixed-size view of moneystr, replacing the empty list created at
        // the field.
        moneyList = Arrays.asList(moneystr);
        recyMoney.setLayoutManager(new GridLayoutManager(context, 3));
        chargeAdapter = new CitizenChargeAdapter(context, moneyList);
        recyMoney.setAdapter(chargeAdapter);
        // Highlights the first preset so the grid matches the default moneySelect of "10".
        chargeAdapter.setDefItem(0);
    }

    private void initListener() {
        chargeAdapter.setOnItemClickListener(new CitizenChargeAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, String data) {
                //选中预设金额，清空金额输入框；
                chargeAdapter.setDefItem(position);
                moneySelect = data.replace("元", "");
                // Clearing the box fires afterTextChanged; without this flag its empty-text branch
                // would reset the selection to item 0 and moneySelect to "10", overriding the
                // preset just picked.
                isEdit = true;
                editMoney.setText("");
                isEdit = false;
            }
        });
        editMoney.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A leading "." typed into an empty box is turned into "0.", so the text
                        // is never just ".".
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }
                        // Limits input to two decimals: for dest "12.34" the dot is at 2 and ".34"
                        // has length 3, so with the cursor at 5 the insert is dropped, while at
                        // cursor 1, before the dot, it is allowed.
                        if (dest.toString().contains(".")) {
                            int index1 = editMoney.getSelectionStart();
                            int index2 = dest.toString().indexOf(".");
                            int len = dest.toString().substring(index2).length();
                            if (index1 > index2 && len == 3) {
                                return "";
                            }
                        }
                        // Null tells the framework to accept the input unchanged.
                        return null;
                    }
                }, new InputFilter.LengthFilter(7)});
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips changes made by the preset click handler; see the isEdit field.
                if (isEdit) {
                    return;
                }
                isEdit = true;
                if (!TextUtils.isEmpty(s.toString())) {
                    // Typing an amount deselects every preset, so the grid never shows one amount
                    // while another is charged.
                    chargeAdapter.setDefItem(-1);//直接把默认角标暂时给干没了；
                    //判断最后一位是否为.
                    if (s.toString().endsWith(".")) {
                        // A trailing dot is dropped, so "12." is kept as "12" and stays a valid
                        // number for the checks at submit.
                        moneySelect = s.toString().replace(".", "");
                    } else {
                        moneySelect = s.toString();
                    }
                } else {
                    //默认第一个元素充值
                    chargeAdapter.setDefItem(0);
                    moneySelect = "10";
                }
                isEdit = false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //农行唤起返回
        String stringExtra = getIntent().getStringExtra("from_bankabc_param");
        if (!TextUtils.isEmpty(stringExtra)) {
            // Removing the extra ensures a later resume does not report the same payment again.
            getIntent().removeExtra("from_bankabc_param");
            // Expects a form like "STT=0000&Msg=..."; the first part gives the status and the
            // second the message, and anything shorter is ignored.
            String data[] = stringExtra.split("&");
            if (data == null || data.length < 2) {
                return;
            }

            if (data[0].contains("STT") && data[1].contains("Msg")) {
                String stt = data[0].replace("STT=", "");
                String msg = data[1].replace("Msg=", "");
                //0000支付成功，跳转支付结果并告知；
                if (stt.equals("0000")) {
                    startActivity(new Intent(context, PayStateActivity.class)
                            .putExtra("flag", 1));
                } else {//未支付，只弹框告知；
                    showToast("支付失败：" + msg);
                }
            }
        }
    }

    /**
     * Called after an ID-number search; one popup is created and later reused with fresh data, and
     * this activity is its item listener, so a tap reaches onItemClick.
     */
    public void getCertToCardsSuccess(CertToCardsResp resp) {
        //根据身份证查询市民卡成功；这里弹窗显示；
        cardList.clear();
        cardList.addAll(resp.getData());
        if (popupWindow == null) {
            popupWindow = new SearchCardInforPopupWindow(context, cardList, this);
        } else {
            popupWindow.updateData(cardList);
        }
        popupWindow.showAsDropDown(etCard);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //根据市民卡查询账户信息；
        CertToCardsResp.DataBean dataBean = (CertToCardsResp.DataBean) adapter.getData().get(position);
        SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
        sendRealNameCodeReq.setCard_no(dataBean.getCard_no());
        sendRealNameCodeReq.setTr_code("110303");
        getP().getACardInfor(sendRealNameCodeReq);
    }

    /**
     * Only the first returned record is used; an empty or null list leaves the previous account
     * shown.
     */
    public void getACardInforSuccess(ACardInforResp resp) {
        if (resp.getData() != null && resp.getData().size() != 0) {
            ACardInforResp.DataBean dataBean = resp.getData().get(0);
            mShowCardNo = dataBean.getShow_card_no();
            tvAccount.setText("充值账户：" + mShowCardNo);

            cardNo20 = dataBean.getCard_no();

            // Balance is shown only when is_own is "0"; the value is divided by 100 and formatted
            // to two places, so "12345" shows as "123.45".
            if ("0".equals(resp.getIs_own())) {
                //是自己的市民卡，显示余额；
                String balance = String.format("%.2f", (Double.valueOf(dataBean.getBalance()) / 100.0));
                tvBalance.setText("余额：" + balance + "元");
            } else {
                tvBalance.setText("");
            }

            String name = dataBean.getName();
            if (!TextUtils.isEmpty(name)) {
                tvName.setText(StringUtils.desensit(name, 3));
            }
        }
    }

    /**
     * Clearing mShowCardNo and cardNo20 means submit is refused until another lookup succeeds.
     */
    public void getCertToCardsFail() {
        mShowCardNo = null;
        cardNo20 = null;
        tvBalance.setText("余额：");
        tvAccount.setText("充值账户：");
        tvName.setText("");
    }

    @OnClick({R.id.text_submit_money, R.id.tv_my_card, R.id.tv_search_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_submit_money:
                UmengUtils.setPoint(context, UmengPoint.home_card_recharge_sure);

                // Checks run in order: account found, amount present, amount not zero and at most
                // 5000, then the double-click guard, so a blocked tap still shows the reason.
                if (TextUtils.isEmpty(mShowCardNo)) {
                    showToast("请输入身份证号/市民卡号");
                    return;
                }

                if (TextUtils.isEmpty(moneySelect)) {
                    showToast("请选择需要充值的金额");
                    return;
                }

                // Double.valueOf("0.00") is 0, so any zero form such as "0." is rejected here.
                if (Double.valueOf(moneySelect) == 0) {
                    showToast("充值金额不能为0");
                    return;
                } else if (Double.valueOf(moneySelect) > 5000) {
                    showToast("单笔充值上限5000元，请选择或输入其他金额");
                    return;
                }

                if (UsualUtils.isFastDoubleClick()) {
                    return;
                }

                showLoadDialog();
                // The loading dialog stays up until the presenter reports; on success the flow
                // continues in setOrderResult.
                OrderReq orderReq = new OrderReq();
                orderReq.setCard_no(cardNo20);
                orderReq.setOrder_type("CHG");
                orderReq.setTr_type("1");
                orderReq.setTr_amt(AmountUtil.changeY2F(moneySelect));
                getP().getFoundOrder(orderReq);

                break;
            case R.id.tv_my_card:
                // Opens the card page in a web view with selectback=1 added to the AppVariable.KB
                // address.
                String url = AppVariable.KB + "?selectback=1";
                CommonWebViewActivity.startActivity(context, url);
                break;
            case R.id.tv_search_card://查询市民卡信息；
                String cardKeyword = etCard.getText().toString().trim();

                if (TextUtils.isEmpty(cardKeyword)) {
                    showToast("请输入身份证号/市民卡号");
                    return;
                }
                //隐藏软键盘；
                hideSoftInputs(context, etCard);

                int size = cardKeyword.length();
                SendRealNameCodeReq realNameCodeReq = new SendRealNameCodeReq();
                // An 18-character entry is sent as an ID number to list the holder's cards for the
                // popup; other lengths go straight to the account lookup.
                if (size == 18) {
                    //转换为身份证进行查询；
                    realNameCodeReq.setCert_no(cardKeyword);
                    realNameCodeReq.setCitizen_card_flag("1");
                    getP().getCertToCards(realNameCodeReq);
                } else {
                    realNameCodeReq.setCard_no(cardKeyword);
                    realNameCodeReq.setTr_code("110303");
                    getP().getACardInfor(realNameCodeReq);
                }

                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cardNo = intent.getStringExtra("cardNo");
        if (!TextUtils.isEmpty(cardNo)) {
            tmCardNo = StringUtils.desensit(cardNo, 4);
            SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
            sendRealNameCodeReq.setCard_no(cardNo);
            sendRealNameCodeReq.setTr_code("110303");
            getP().getACardInfor(sendRealNameCodeReq);
            if (etCard != null) {
                etCard.setText(tmCardNo);
            }
        }
    }

    /**
     * Receives the created order; its order_id is copied into orderReq so a new request made from
     * the dialog carries it.
     */
    public void setOrderResult(final OrderReq orderReq, final OrderResp orderResp) {
        String isExist = orderResp.getIs_exist_order();
        final String orderId = orderResp.getOrder_id();
        orderReq.setOrder_id(orderId);
        // An is_exist_order of "0" means an earlier order is reported, so the user chooses between
        // a new order and paying the earlier one.
        if ("0".equals(isExist)) {
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    //创建新订单
                    showLoadDialog();
                    // The first button posts orderReq again through the API directly and goes to
                    // pay ways for the order_id it returns.
                    Api.format(context, Api.getCommonApi().getFoundOrder(orderReq))
                            .subscribe(new ApiSubcriber<OrderResp>() {
                                @Override
                                public void onNext(OrderResp orderResp) {
                                    getP().getPayWays(new PayWayReq("110304", orderResp.getOrder_id()), orderResp);
                                }

                                @Override
                                protected void onFail(NetError error) {
                                    hideProgressDialog();
                                    showToast(error.getMessage());
                                }
                            });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //再次根据上一笔订单获取支付方式
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // The second button fetches pay ways for the earlier order_id with the
                    // original response.
                    getP().getPayWays(new PayWayReq("110304", orderId), orderResp);
                }
            });
        } else {
            //根据本笔订单直接去获取支付方式；
            getP().getPayWays(new PayWayReq("110304", orderId), orderResp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2589 is the request code used in startSdkSuccess; a RESULT_OK from the pending page
        // means success and opens the result page.
        if (resultCode == RESULT_OK && requestCode == 2589) {
            startActivity(new Intent(context, PayStateActivity.class).putExtra("flag", 1));
        }
    }

    public void getPayWaysSuccess(PayWayResp payWayResp, OrderResp orderResp) {
        // The dialog shows amount, order id, order type and the two pay-way lists, with the last
        // used way as given by the server.
        detailDialog = new PayDetailDialog(context, orderResp.getTr_amt(), orderResp.getOrder_id(), orderResp.getOrder_type_chinese(), payWayResp.getData(), payWayResp.getData2(), payWayResp.getLast_pay_way(), new PayDetailDialog.OnPayClickListener() {
            @Override
            public void onItemSelect(String payway, String orderId, String amt, String tradetype, String orgCode, String payWayDesc, boolean titleFlag) {
                //选择了某个支付方式；
                if (TextUtils.isEmpty(payway)) {
                    showToast("请选择支付方式");
                    return;
                } else {
                    // Stored so getPayInforSuccess knows which channel's payment data it is
                    // handling.
                    payChannel = payway;
                    //关闭dialog
                    if (detailDialog != null && detailDialog.isShowing()) {
                        detailDialog.dismiss();
                    }
                    showLoadDialog();
                    PayInforReq payInforReq = new PayInforReq();
                    payInforReq.setOrder_id(orderId);
                    payInforReq.setPay_way(payway);
                    payInforReq.setOrg_code(orgCode);
                    // Requests the channel's payment data for this order and pay way; the reply
                    // arrives in getPayInforSuccess.
                    getP().getPayInfor(payInforReq);
                    hideProgressDialog();
                }
            }
        });
        detailDialog.show();
    }

    public void getPayInforSuccess(PayInforResp resp) {
        // The order summary is kept on the App instance so startSdkSuccess, and other screens, can
        // read the order id after the SDK returns.
        OrderResultBean orderResultBean = new OrderResultBean();
        orderResultBean.setOrderId(resp.getOrder_id());
        orderResultBean.setOrderType("市民账户充值");
        // The amount recorded is the current moneySelect, not the amount sent back for the order.
        orderResultBean.setOrderMoney(moneySelect);
        orderResultBean.setPayWay(payChannel);
        orderResultBean.setPayTime(resp.getTimestamp());
        App.getInstance().setOrderResult(orderResultBean);

        //根据channel不同调用不同sdk进行唤起；

        if (payChannel.equals("ALIPAY")) {
            // Alipay, WeChat and UnionPay receive this activity as CommonPayCallBack, so their
            // outcome comes back through startSdkSuccess and the payResult methods.
            AliPayUtil.getInstance().pay(CitizenAccountChargeActivity.this, resp.getOrderinfo(), this);
        } else if (payChannel.equals("WECHAT")) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.partnerId = resp.getPartner_id();
            request.prepayId = resp.getPrepay_id();
            request.packageValue = resp.getPackage_value();
            request.nonceStr = resp.getNonce_str();
            request.timeStamp = resp.getTimestamp();
            request.sign = resp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(request, CitizenAccountChargeActivity.this);
        } else if (payChannel.equals("UNION_PAY")) {
            UnionPayUtil.getInstance().starPay(CitizenAccountChargeActivity.this, resp.getTn(), this);
        } else if (payChannel.equals("ABC")) {
            // If the ABC bank app is installed it is launched with the pay id and a return class;
            // if not, the channel's code_url opens in the web view.
            if (BankABCCaller.isBankABCAvaiable(context)) {
                //唤起农行APP
                String data = resp.getPay_id();
                BankABCCaller.startBankABC(context, "com.ellato.zhoushanPublicTrafic", "com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity", "pay", data);
            } else {
                //H5
                String webUrl = resp.getCode_url();
                CommonWebViewActivity.startActivity(context, webUrl);
            }
        } else if (payChannel.equals("CCB")) {
            // For CCB the code_url field carries the parameters; the result comes to this listener
            // and not to CommonPayCallBack.
            String params = resp.getCode_url();
            new CcbPayPlatform.Builder()
                    .setActivity(CitizenAccountChargeActivity.this)
                    .setListener(new CcbPayResultListener() {

                        /**
                         * 支付结果的回调
                         */
                        @Override
                        public void onSuccess(Map<String,String> paramaps) {
                            String success =  paramaps.get("SUCCESS");
                            // Only the string "true" in SUCCESS counts as paid; anything else
                            // shows ERRORMSG.
                            if("true".equals(success)){
                                startActivity(new Intent(context, PayStateActivity.class)
                                        .putExtra("flag", 1));
                            }else {
                                String msg = paramaps.get("ERRORMSG");
                                showToast("支付失败：" + msg);
                            }
                        }

                        /**
                         * 支付失败的回调
                         * @param errorMsg 错误信息
                         */
                        @Override
                        public void onFailed(String errorMsg) {
                            showToast("支付失败：" + errorMsg);
                        }
                    })
                    .setParams(params)
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                    .build()
                    .pay();
        }else if (TextUtils.equals("ICBC", payChannel)) {
            // ICBC, PSBC, RCB and BOC all open WebViewActivity with bank_url and channel, but each
            // passes different fields from the response; a channel not listed here does nothing.
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("biz_content", resp.getBiz_content())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", resp.getBank_url()));
        } else if (TextUtils.equals("PSBC", payChannel)) {
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("Plain", resp.getPlain())
                    .putExtra("Signature", resp.getSignature())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", resp.getBank_url()));
        } else if (TextUtils.equals("RCB", payChannel)) {
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("Plain", resp.getPlain())
                    .putExtra("Signature", resp.getSignature())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", resp.getBank_url()));
        } else if (TextUtils.equals("BOC", payChannel)) {
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("params", resp.getParams())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", resp.getBank_url()));
        }
    }

    @Override
    public void startSdkSuccess() {
        //跳转支付待定页面，等待支付结果；
        startActivityForResult(new Intent(context, PayDindingActivity.class)
                .putExtra("flag", 1)
                .putExtra("orderId", App.getInstance().getOrderResult().getOrderId()), 2589);
    }

    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        // PayResultEvent codes: 1 for success, 2 for failure, 3 for cancel.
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
        // A payment still in progress only hides the loading dialog and posts no event.
        hideProgressDialog();
    }

    @Override
    public CitizenAccountChargePresent newP() {
        return new CitizenAccountChargePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_citizen_account_charge;
    }

}
