/*
 * Runs the citizen-account top-up screen: it finds the account to credit, lets the user pick or
 * type an amount, creates an order and hands payment to the channel the user selects. The account
 * comes from a typed ID number or card number, a cardNo intent extra, or an NFC card read on a
 * background thread; each ends in a getACardInfor call whose success fills mShowCardNo and
 * cardNo20. Submitting checks these fields and moneySelect, then calls getFoundOrder,
 * setOrderResult, getPayWaysSuccess and getPayInforSuccess in turn. Payment SDK callbacks and
 * returned intents end in PayStateActivity, PayDindingActivity or a PayResultEvent on EventBus.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.ellato.nfcsdk.NfcConstant;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.UmengPoint;
import com.ellato.zhoushanPublicTrafic.app.App;
import com.ellato.zhoushanPublicTrafic.app.AppVariable;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.CitizenChargeAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.CitizenChargePresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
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
import com.ellato.zhoushanPublicTrafic.util.AmountUtil;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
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
 * 市民默认充值界面
 */

public class CitizenChargeActivity extends XActivity<CitizenChargePresent>
        implements CommonPayCallBack,BaseQuickAdapter.OnItemClickListener {

    /**
     * Query box: an 18-character entry is sent as an ID number, anything else as a card number;
     * NFC reads and cardNo extras also write the card number here.
     */
    @BindView(R.id.edit_query)
    EditText etCard;

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recycler_money)
    RecyclerView recyMoney;
    @BindView(R.id.edit_money)
    EditText editMoney;

    /**
     * Set from the scanned tag in onNewIntent and passed to closeIsoDep in onDestroy.
     */
    private IsoDep isoDep;
    /**
     * Highlights the selected preset; index -1 means the amount was typed by hand, and index 0 is
     * the default.
     */
    private CitizenChargeAdapter chargeAdapter;
    //默认金额
    private String[] moneystr = {"10元","20元","50元","100元","200元","500元"};
    //充值金额列表
    private List<String> moneyList = new ArrayList<>();
    //弹框回显数据
    private List<CertToCardsResp.DataBean> cardList;
    //搜索出的展示卡号
    private String mShowCardNo;
    //搜索出的卡号
    private String cardNo20;
    //金额--默认为10
    private String moneySelect = "10";
    //支付渠道
    private String payChannel = "";
    //订单放弃弹框
    private CommonDialog exitOrderDialog;
    //支付详情弹框
    private PayDetailDialog detailDialog;
    //卡信息搜索弹框
    private SearchCardInforPopupWindow popupWindow;
    //是否处于搜索状态--默认不是
    private boolean isScanning = false;

    @Override
    public CitizenChargePresent newP() {
        return new CitizenChargePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_citizen_charge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView must run first because initListener attaches listeners to chargeAdapter, which
        // initView creates.
        initView();
        initListener();
    }

    private void initView() {

        // A caller may pass a card number so the account lookup starts at once, without typing.
        String cardNo = getIntent().getStringExtra("cardNo");
        if(!TextUtils.isEmpty(cardNo)){
            SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
            sendRealNameCodeReq.setCard_no(cardNo);
            sendRealNameCodeReq.setTr_code("110303");
            getP().getACardInfor(sendRealNameCodeReq);
            etCard.setText(cardNo);
        }

        cardList = new ArrayList<>();

        // Arrays.asList gives a fixed-size list backed by moneystr, so the adapter cannot add or
        // remove items from it.
        moneyList = Arrays.asList(moneystr);

        recyMoney.setLayoutManager(new GridLayoutManager(context,3));
        chargeAdapter = new CitizenChargeAdapter(context,moneyList);
        recyMoney.setAdapter(chargeAdapter);
        // Highlighting item 0 matches the default moneySelect of "10", so the screen and the
        // amount agree before any click.
        chargeAdapter.setDefItem(0);

    }
    //是否正在输入状态
    private boolean isEdit = false;
    /**
     * Keeps moneySelect in step with whichever was changed last, the preset grid or the free-text
     * amount; isEdit stops each side from undoing the other.
     */
    private void initListener(){

        chargeAdapter.setOnItemClickListener((view, pos, moneyStr) -> {
            chargeAdapter.setDefItem(pos);
            // Strips the unit so moneySelect holds a plain number, e.g. "50元" becomes "50".
            moneySelect = moneyStr.replace("元","");
            // Clearing the text fires afterTextChanged; with isEdit true it returns at once, so it
            // does not reselect item 0 and reset the amount to "10".
            isEdit = true;
            editMoney.setText("");
            isEdit = false;
        });

        //限制输入的金额最多保留两位小数，长度不超过7位
        editMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading dot typed into an empty box is replaced with "0.", so the amount never
                // starts with ".".
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once a dot exists, the text from the dot onward is measured; length 3 means two
                // decimals are already present.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    // Example: dest "12.34" has its dot at index 2 and ".34" has length 3, so with
                    // the cursor after the dot any new character is rejected, while digits can
                    // still be typed before the dot.
                    if (mlength == 3 && editMoney.getSelectionStart() > index) {
                        return "";
                    }
                }
                // Returning null accepts the input unchanged; the LengthFilter(7) after this
                // filter then caps the text at seven characters, enough for "5000.00".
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
                // Skips changes made by the code itself, such as the clear in the preset click
                // handler.
                if(isEdit){
                    return;
                }
                isEdit = true;
                if(!TextUtils.isEmpty(s.toString())){
                    // Any typed amount clears the preset highlight.
                    chargeAdapter.setDefItem(-1);
                    // A trailing dot is dropped so the value can be parsed, e.g. "12." becomes
                    // "12".
                    if(s.toString().endsWith(".")){
                        moneySelect = s.toString().replace(".","");
                    }else {
                        moneySelect = s.toString();
                    }

                }else {
                    // Emptying the box returns to the first preset and its matching amount "10".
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
        //来自农行支付结果数据
        String param = getIntent().getStringExtra("from_bankabc_param");
        // The ABC channel returns here with a result string in this extra; getPayInforSuccess
        // names this activity as the return target.
        if(!TextUtils.isEmpty(param)){
            // Removed before use so a later onResume does not handle the same result again.
            getIntent().removeExtra("from_bankabc_param");
            String[] arrayParams = param.split("&");
            // Needs at least two &-separated parts, the first holding STT and the second Msg;
            // anything else is ignored and NFC dispatch is not started on this resume.
            if(arrayParams.length<2||!arrayParams[0].contains("STT")||!arrayParams[1].contains("Msg")){
                return;
            }
            // Example: "STT=0000&Msg=ok" gives code "0000", which opens the success screen; any
            // other code shows the Msg text in a failure toast.
            String code = arrayParams[0].replace("STT=","");
            String msg = arrayParams[1].replace("Msg=","");
            if(code.equals("0000")){//支付成功
                //支付成功页面
                startActivity(new Intent(context,PayStateActivity.class)
                        .putExtra("flag",1));
            }else {
                showToast("支付失败："+msg);
            }
        }
        // Foreground dispatch is only set up when the phone's NFC check passes.
        if(!NfcReadUtils.getInstance().checkPhoneNfc(context)){
            return;
        }
        //开始搜索
        beginScanning();
    }

    /**
     * Shows the cards found for an ID number as a drop-down under the query box; choosing one
     * leads to onItemClick.
     */
    public void getCertToCardsSuccess(CertToCardsResp cardNo) {
        cardList.clear();
        cardList.addAll(cardNo.getData());
        // The popup is built once with this activity as its click listener and only gets new data
        // after that.
        if(popupWindow==null){
            popupWindow = new SearchCardInforPopupWindow(context,cardList,this);
        }else {
            popupWindow.updateData(cardList);
        }
        popupWindow.showAsDropDown(etCard);
    }

    /**
     * Handles a card chosen in the popup by looking up that card's account, the same request used
     * for a typed card number.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //选择市民卡号，根据卡号查询个人账户
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // The adapter is the popup's own list, so position indexes the cardList data passed to it.
        CertToCardsResp.DataBean dataBean = (CertToCardsResp.DataBean)adapter.getData().get(position);
        SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
        sendRealNameCodeReq.setCard_no(dataBean.getCard_no());
        sendRealNameCodeReq.setTr_code("110303");
        getP().getACardInfor(sendRealNameCodeReq);
    }

    /**
     * Fills the account area from the lookup result; an empty or missing list leaves the previous
     * values in place.
     */
    public void getACardInforSuccess(ACardInforResp acardInfor) {
        if(acardInfor.getData()==null||acardInfor.getData().size()==0){
            return;
        }
        //个人账户默认第一个
        ACardInforResp.DataBean dataBean = acardInfor.getData().get(0);
        // mShowCardNo is shown and used to allow submitting, while cardNo20 is the number sent
        // with the order.
        mShowCardNo = dataBean.getShow_card_no();
        tvAccount.setText("充值账户："+mShowCardNo);
        cardNo20 = dataBean.getCard_no();
        //is_own为"0"时显示余额
        if("0".equals(acardInfor.getIs_own())){
            // The balance is divided by 100 and shown with two decimals, e.g. 1234 becomes
            // "12.34".
            tvBalance.setText("余额："+ String.format("%.2f", Double.valueOf(dataBean.getBalance())/100)+"元");
        }else {
            tvBalance.setText("");
        }
        String name = dataBean.getName();
        StringBuilder stringBuffer = new StringBuilder();
        if(!TextUtils.isEmpty(name)){
            // Masks all but the first character, e.g. a three-character name shows its first
            // character followed by two asterisks.
            for (int i = 0; i <name.length()-1 ; i++) {
                stringBuffer.append("*");
            }
            tvName.setText(name.substring(0,1)+stringBuffer.toString());
        }
    }

    /**
     * Clears the account so that submitting is blocked until a new lookup succeeds.
     */
    public void getCertToCardsFail() {
        mShowCardNo = null;
        cardNo20 = null;
        tvBalance.setText("余额：");
        tvAccount.setText("充值账户：");
        tvName.setText("");
    }

    /**
     * Handles the card-list link, the NFC read screen, submitting the top-up and the account
     * search.
     */
    @OnClick({R.id.tv_out_pay, R.id.text_submit_money, R.id.tv_my_card,R.id.tv_search_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_card://跳转到我名下的市民卡
                CommonWebViewActivity.startActivity(context,AppVariable.KB+"?selectback=1");
                break;
            case R.id.tv_out_pay://NFC读卡页面
                startActivity(new Intent(context, ReadNfcActivity.class)
                        .putExtra("flag",2));
                break;
            case R.id.text_submit_money://确定充值
                UmengUtils.setPoint(context,UmengPoint.home_card_recharge_sure);
                // mShowCardNo is set only by a successful account lookup, so it shows an account
                // has been found.
                if(TextUtils.isEmpty(mShowCardNo)){//未查询到符合条件的用户
                    showToast("请输入身份证号/市民卡号/NFC读卡");
                    return;
                }
                if(TextUtils.isEmpty(moneySelect)){
                    showToast("请选择需要充值的金额");
                    return;
                }
                // The amount must be above 0 and at most 5000; anything over 5000 gets the limit
                // message.
                if(Double.valueOf(moneySelect)==0){
                    showToast("充值金额不能为0");
                    return;
                }
                if(Double.valueOf(moneySelect)>5000){
                    showToast("单笔充值上限5000元，请选择或输入其他金额");
                    return;
                }

                // The double-click check comes after validation, so error toasts still show on
                // every tap.
                if(UsualUtils.isFastDoubleClick()){
                    return;
                }
                // The loading dialog stays up through order creation and payment-way lookup.
                showLoadDialog();
                //获取订单号
                OrderReq orderReq = new OrderReq();
                orderReq.setCard_no(cardNo20);
                orderReq.setOrder_type("CHG");
                orderReq.setTr_type("1");
                // moneySelect is in the same unit as the labels and is converted by
                // AmountUtil.changeY2F before it is sent.
                orderReq.setTr_amt(AmountUtil.changeY2F(moneySelect));
                getP().getFoundOrder(orderReq);
                break;
            case R.id.tv_search_card://查询个人账户
                String queryStr = etCard.getText().toString().trim();
                if(TextUtils.isEmpty(queryStr)){
                    showToast("请输入身份证号/市民卡号/NFC读卡");
                    return;
                }
                //网络请求
                hideSoftInputs(context,etCard);
                //由身份证件号查询个人账户
                int length = queryStr.length();
                SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
                // Exactly 18 characters are treated as an ID number and return a card list; any
                // other length is treated as a card number and looked up directly.
                if (length == 18) {
                    sendRealNameCodeReq.setCert_no(queryStr);
                    sendRealNameCodeReq.setCitizen_card_flag("1");
                    getP().getCertToCards(sendRealNameCodeReq);
                } else {
                    sendRealNameCodeReq.setCard_no(queryStr);
                    sendRealNameCodeReq.setTr_code("110303");
                    getP().getACardInfor(sendRealNameCodeReq);
                }
                break;
        }
    }
    /**
     * 开始扫描
     */
    private void beginScanning() {
        // Points the NFC intent back at this activity class.
        Intent intent = new Intent(context, getClass());
        // SINGLE_TOP sends a scanned tag to this running instance through onNewIntent instead of
        // opening a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The intent is mutable so the system can add the tag extras to it when it is delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        try {
            // Failures while enabling dispatch are logged and the user is asked to present the
            // card again.
            if (App.nfcAdapter != null) {
                App.nfcAdapter.enableForegroundDispatch(context, pendingIntent, NfcConstant.FILTERS, NfcConstant.TECHLISTS);
            }
        } catch (Exception e) {
            Log.e("NFC_READ", "beginScanning：" + e.toString());
            showToast("暂无法识别您的卡片，请重新贴卡");
        }
    }


    /**
     * Receives both cardNo intents and NFC tag intents, because of the single-top dispatch set up
     * in beginScanning.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isScanning = false;
        // A cardNo extra takes priority and returns before any tag handling.
        String cardNo = intent.getStringExtra("cardNo");
        //携带卡号跳转而来
        if(!TextUtils.isEmpty(cardNo)){
            SendRealNameCodeReq sendRealNameCodeReq = new SendRealNameCodeReq();
            sendRealNameCodeReq.setCard_no(cardNo);
            sendRealNameCodeReq.setTr_code("110303");
            getP().getACardInfor(sendRealNameCodeReq);
            if(etCard!=null){
                etCard.setText(cardNo);
            }
            return;
        }
        //NFC贴卡扫描
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // The tag is wrapped as IsoDep and stored on App before reading; the readNfc calls below
        // pass only command strings.
        isoDep = IsoDep.get(tag);
        App.getInstance().setIsoDep(isoDep);

        readCardNo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is disabled only when isScanning is true.
        if (App.nfcAdapter != null&&isScanning) {
            App.nfcAdapter.disableForegroundDispatch(context);
        }
    }

    /**
     * 读卡获取卡号
     */
    private void readCardNo() {
        // The dialog stays up until the read finishes, since the card must stay on the reader.
        showLoadDialog(context,"正在读卡，请勿移动读卡");
        // Card I/O runs off the UI thread; every UI change below goes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NfcData nfcData;
                // The first application selection decides which response layout is parsed for the
                // card number.
                nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00A4040008A000000632010105"});
                String cardNo;
                if (nfcData.isSuccess()) {
                    nfcData = NfcReadUtils.getInstance().readNfc(new String[]{"00B095001C"});
                    //失败
                    if (!nfcData.isSuccess()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                        return;
                    }
                    // Takes characters 21 to 39 of the response, a 19-character card number.
                    cardNo = nfcData.getResult().substring(21, 40);
                } else {

                    // If the first selection fails, the second selection and read are sent
                    // together as one command list.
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

                    // Joins characters 4 to 7 with characters 24 to 39, giving a 20-character card
                    // number.
                    cardNo = nfcData.getResult().substring(4, 8) + nfcData.getResult().substring(24, 40);
                }
                //扫描结束
                isScanning = false;
                // A final copy is needed so the Runnable can use the card number.
                final String citizenCardNo = cardNo;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        //填充卡号，查询个人账户信息
                        etCard.setText(citizenCardNo);
                        SendRealNameCodeReq acardInforReq = new SendRealNameCodeReq();
                        acardInforReq.setCard_no(citizenCardNo);
                        // The number read from the card is looked up like a typed card number.
                        getP().getACardInfor(acardInforReq);
                    }
                });

            }
        }).start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the card connection when the screen closes.
        closeIsoDep(isoDep);
    }

    /**
     * Handles order creation: when is_exist_order is "0" the user decides between placing the
     * order again and paying the order returned; otherwise payment ways are loaded at once.
     */
    public void setOrderResult(OrderReq req, OrderResp resp) {
        String isExist = resp.getIs_exist_order();
        String orderId = resp.getOrder_id();
        // The returned order id is written into the request, so a new order placed from the dialog
        // carries it.
        req.setOrder_id(orderId);
        if("0".equals(isExist)){
            hideProgressDialog();
            exitOrderDialog = showExitOrderDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //忽略上次订单--重新下单
                    exitOrderDialog.dismiss();
                    showLoadDialog();
                    // This repeat order call goes directly through Api, not the presenter, and
                    // passes its own response to getPayWays.
                    Api.format(context,Api.getCommonApi().getFoundOrder(req))
                            .subscribe(new ApiSubcriber<OrderResp>() {
                                @Override
                                public void onNext(OrderResp orderResp) {
                                    //下单成功跳转到支付方式选择
                                    getP().getPayWays(new PayWayReq("110304",orderResp.getOrder_id()),orderResp);
                                }
                                @Override
                                protected void onFail(NetError e) {
                                    hideProgressDialog();
                                    showToast(e.getMessage());
                                }
                            });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitOrderDialog.dismiss();
                    //引导支付--支付方式选择
                    showLoadDialog();
                    // Continues with the order id from the first response.
                    getP().getPayWays(new PayWayReq("110304",orderId),resp);
                }
            });
        }else {
            getP().getPayWays(new PayWayReq("110304",orderId),resp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2589 is the request code used in startSdkSuccess, so an OK result from that screen opens
        // the success page.
        if(resultCode ==Activity.RESULT_OK&&requestCode==2589){
            startActivity(new Intent(context,PayStateActivity.class)
                    .putExtra("flag",1));
        }
    }
    /**
     * Shows the payment dialog built from the order amount, id and type, the two payment-way lists
     * and the last way used.
     */
    public void getPayWaysSuccess(PayWayResp data, OrderResp order) {

        detailDialog = new PayDetailDialog(context,order.getTr_amt(),order.getOrder_id(),order.getOrder_type_chinese(),
                data.getData(),data.getData2(),data.getLast_pay_way(),new PayDetailDialog.OnPayClickListener(){
            @Override
            public void onItemSelect(String type, String order, String weChatCode, String aliCode, String orgCode, String aliAuth,boolean isRefund) {
                if(TextUtils.isEmpty(type)){
                    showToast("请选择支付方式");
                    return;
                }
                // payChannel is stored here so getPayInforSuccess can pick the matching channel
                // when the reply arrives.
                payChannel = type;
                if(detailDialog!=null&&detailDialog.isShowing()){
                    detailDialog.dismiss();
                }
                showLoadDialog();
                //获取支付信息
                PayInforReq payInforReq = new PayInforReq();
                // order is the order id given by the dialog, and orgCode is sent with the chosen
                // way.
                payInforReq.setOrder_id(order);
                payInforReq.setPay_way(type);
                payInforReq.setOrg_code(orgCode);
                getP().getPayInfor(payInforReq);
                hideProgressDialog();
            }
        });

        detailDialog.show();
    }

    /**
     * Starts the payment for the channel stored in payChannel; a channel not matched below starts
     * nothing.
     */
    public void getPayInforSuccess(PayInforResp inforResp) {
        //启动第三方APP或银行页面支付
        OrderResultBean resultBean = new OrderResultBean();
        resultBean.setOrderId(inforResp.getOrder_id());
        resultBean.setOrderType("市民账户充值");//交易类型
        resultBean.setOrderMoney(moneySelect);//支付金额
        resultBean.setPayWay(payChannel);//支付方式标识
        resultBean.setPayTime(inforResp.getTimestamp());//订单日期
        // Stored on App before any SDK starts, because startSdkSuccess reads the order id back
        // from there.
        App.getInstance().setOrderResult(resultBean);

        // Each channel reads different response fields, e.g. getOrderinfo for ALIPAY, the prepay
        // fields for WECHAT and getTn for UNION_PAY.
        if(payChannel.equals("ALIPAY")){
            AliPayUtil.getInstance().pay(this,inforResp.getOrderinfo(),this);
        }else if(payChannel.equals("WECHAT")){
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = inforResp.getPartner_id();
            req.prepayId=inforResp.getPrepay_id();
            req.packageValue= inforResp.getPackage_value();
            req.nonceStr=inforResp.getNonce_str();
            req.timeStamp=inforResp.getTimestamp();
            req.sign=inforResp.getWechat_sign();
            WeChatPayUtil.getInstance().pay(req,this);
        }else if(payChannel.equals("UNION_PAY")){
            UnionPayUtil.getInstance().starPay(this,inforResp.getTn(),this);
        }else if (payChannel.equals("ABC")){//农行wap支付(web)

            //跳转到农行APP(H5)进行支付
            if(BankABCCaller.isBankABCAvaiable(context)){//安装农行APP,跳转到APP支付
                //获取后台返回的支付参数
                String payId = inforResp.getPay_id();
                // This activity's package and class are passed as the return target, which brings
                // the result back as the extra handled in onResume.
                BankABCCaller.startBankABC(context,
                        "com.ellato.zhoushanPublicTrafic", "com.ellato.zhoushanPublicTrafic.app.citizen.ui.CitizenChargeActivity", "pay", payId);
            }else {//没有安装农行APP，跳转到第三方H5（webView）
                // Without that app, the code_url page opens in the in-app web view.
                String bankUrl = inforResp.getCode_url();
                CommonWebViewActivity.startActivity(context,bankUrl);
            }

        }else if(payChannel.equals("CCB")){
            //建行支付（APP或H5）
            String bankUrl = inforResp.getCode_url();
            new CcbPayPlatform.Builder()
                    .setActivity(CitizenChargeActivity.this)
                    .setListener(new CcbPayResultListener() {
                        @Override
                        public void onSuccess(Map<String, String> succMap) {//支付成功回调
                            // The listener reports success only when the SUCCESS entry is the
                            // string "true"; otherwise ERRORMSG is shown.
                            if("true".equals(succMap.get("SUCCESS"))){
                                //商户页面跳转
                                startActivity(new Intent(context,PayStateActivity.class)
                                        .putExtra("flag",1));
                            }else {
                                showToast("支付失败："+succMap.get("ERRORMSG"));
                            }
                        }
                        @Override
                        public void onFailed(String msg) {//支付失败回调
                            showToast("支付失败："+msg);
                        }
                    })
                    .setParams(bankUrl)
                    .setPayStyle(Platform.PayStyle.APP_OR_H5_PAY)
                    .build()
                    .pay();
        }else if (TextUtils.equals("ICBC", payChannel)) {//工商支付(Html)
            // The bank page channels open WebViewActivity with the channel code, bank_url and that
            // channel's signed fields.
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("biz_content", inforResp.getBiz_content())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", inforResp.getBank_url()));
        } else if (TextUtils.equals("PSBC", payChannel)) {//邮政支付(Html)
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("Plain", inforResp.getPlain())
                    .putExtra("Signature", inforResp.getSignature())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", inforResp.getBank_url()));
        } else if (TextUtils.equals("RCB", payChannel)) {//农信支付(Html)
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("Plain", inforResp.getPlain())
                    .putExtra("Signature", inforResp.getSignature())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", inforResp.getBank_url()));
        } else if (TextUtils.equals("BOC", payChannel)) {//中国银行支付(Html)
            ActivityUtils.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("params", inforResp.getParams())
                    .putExtra("channel", payChannel)
                    .putExtra("bank_url", inforResp.getBank_url()));
        }
    }

    /**
     * Called after a payment SDK starts; opens the in-progress screen with request code 2589,
     * handled in onActivityResult.
     */
    @Override
    public void startSdkSuccess() {
        //支付进行中页面
        startActivityForResult(new Intent(context,PayDindingActivity.class)
                .putExtra("flag",1)
                .putExtra("orderId", App.getInstance().getOrderResult().getOrderId()), 2589);
    }

    /**
     * The PayResultEvent code is 1 for success, 2 for failure and 3 for cancel.
     */
    @Override
    public void payResultSuccess() {
        hideProgressDialog();
        //通知支付成功，更新余额等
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
     * A payment still in progress only closes the loading dialog and posts no event.
     */
    @Override
    public void payResultPaying() {
        hideProgressDialog();
    }
}
