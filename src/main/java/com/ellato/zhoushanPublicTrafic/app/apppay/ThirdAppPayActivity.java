/*
 * Runs a payment page that another app opens through a link carrying an order ID and a return
 * scheme. On resume it reads those query parameters and asks the presenter for order details. The
 * details callback fills the amount, merchant and order text, then requests the payment channels.
 * The channel callback preselects the first channel, and a tap on a row can change that choice.
 * Pressing pay checks the selection, collects an encrypted password and submits the order; on
 * success it opens the result page with a return link and closes.
 */
package com.ellato.zhoushanPublicTrafic.app.apppay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lanriza.keyboard.view.UnionSecurityKeyboard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.login.ui.PayResultActivity;
import com.ellato.zhoushanPublicTrafic.bean.PayDetailsResp;
import com.ellato.zhoushanPublicTrafic.bean.PayInforReq;
import com.ellato.zhoushanPublicTrafic.bean.PayInforResp;
import com.ellato.zhoushanPublicTrafic.bean.PayWayReq;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.dialog.PayPasswordDialog;

import java.util.ArrayList;
import java.util.List;

public class ThirdAppPayActivity extends XActivity<ThirdAppPayPresent> {

    @BindView(R.id.toolbar)
    public NavigationBar toolbar;
    @BindView(R.id.amt)
    public TextView amt;
    @BindView(R.id.merchant_name)
    public TextView merchantName;
    @BindView(R.id.order_message)
    public TextView orderMessage;
    @BindView(R.id.pay)
    public Button pay;
    @BindView(R.id.pay_list)
    public RecyclerView payList;

    String order_id; //唯一订单号
    String back_scheme;//App目标页面标识 唯一标识
    /**
     * Set together with card_no and org_code from one channel row; all three must be non-empty
     * before the pay button proceeds.
     */
    String pay_channel;
    /**
     * Replaced wholesale by the channel response so that row positions in the click handler index
     * the same data the adapter shows.
     */
    List<PayWayResp.DataBean2> list = new ArrayList<>();
    PayChannelAdapter payChannelAdapter;
    String card_no;
    String org_code;

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitleText("支付");
        payChannelAdapter = new PayChannelAdapter(context);
        payList.setLayoutManager(new LinearLayoutManager(this));
        payList.setAdapter(payChannelAdapter);
        payChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter only records the chosen index; the full refresh redraws every row so
                // that the highlight moves.
                payChannelAdapter.setPostion(position);
                payChannelAdapter.notifyDataSetChanged();
                card_no = list.get(position).getCard_no();
                pay_channel = list.get(position).getPay_way();
                org_code = list.get(position).getOrg_code();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns before reading the link unless isJiMing() is true, so nothing is loaded in that
        // case.
        if (!isJiMing())
            return;
        // Runs on every resume, so the order details and channels are fetched again each time the
        // page returns to the foreground.
        Uri intent = getIntent().getData();
        if (intent != null) {
            order_id = intent.getQueryParameter("orderID");
            back_scheme = intent.getQueryParameter("backScheme");
            // An empty or absent orderID leaves the page blank, with no request sent.
            if (!TextUtils.isEmpty(order_id))
                getP().getPayDetails(order_id);
        }
    }


    @Override
    public ThirdAppPayPresent newP() {
        return new ThirdAppPayPresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_third_pay;
    }

    @OnClick(R.id.pay)
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.pay:
                // Each field is checked in turn, and only the first empty one is reported.
                if (TextUtils.isEmpty(card_no)) {
                    showToast("账户信息获取失败");
                    return;
                }

                if (TextUtils.isEmpty(pay_channel)) {
                    showToast("支付渠道获取失败");
                    return;
                }

                if (TextUtils.isEmpty(org_code)) {
                    showToast("支付机构编号获取失败");
                    return;
                }

                passwordDialog = new PayPasswordDialog(context);
                passwordDialog.show();
                passwordDialog.setTextCharge(new PayPasswordDialog.PayPwdCallBack() {
                    @Override
                    public void callBack(UnionSecurityKeyboard mk) {
                        mk.dismiss();
                        passwordDialog.dismiss();
                        // Cleared so the next press builds a fresh dialog instead of reusing a
                        // dismissed one.
                        passwordDialog = null;
                        PayInforReq payInforReq = new PayInforReq();
                        // The password travels as the keyboard's cipher text, never as plain
                        // digits.
                        payInforReq.setPay_pwd(mk.getCipher());
                        payInforReq.setCard_no(card_no);
                        payInforReq.setPay_way(pay_channel);
                        payInforReq.setOrg_code(org_code);
                        payInforReq.setOrder_id(order_id);
                        // The loading dialog stays up until the presenter reports back.
                        showLoadDialog();
                        getP().getPayInfor(payInforReq);
                    }
                });

                break;
        }
    }

    PayPasswordDialog passwordDialog;

    public void getPayDetailSuccess(PayDetailsResp resp) {
        // A result of "0" means success; any other result only shows the server message.
        if (resp.result.equals("0")) {
            // The amount comes in hundredths, so 1250 is shown as 12.50元.
            amt.setText(String.format("%.2f", Double.valueOf(resp.getData().getTr_amt()) / 100.0) + "元");
            orderMessage.setText(resp.getData().getOrder_type_chinese());
            merchantName.setText(resp.getData().getBiz_name());
            // Channels are requested only after the details arrive, so order_id is already set.
            getP().getPayWays(new PayWayReq("118001", order_id));
        } else {
            showToast(resp.getMsg());
        }
    }


    public void getPayWaysSuccess(PayWayResp resp) {
        if (resp.result.equals("0") && resp.getData2() != null && resp.getData2().size() > 0) {
            list = resp.getData2();
            // Preselects the first channel, so paying works without a tap.
            card_no = list.get(0).getCard_no();
            pay_channel = list.get(0).getPay_way();
            org_code = list.get(0).getOrg_code();
            payChannelAdapter.setPostion(0);
            payChannelAdapter.setNewData(list);
        } else {
            showToast("支付账户获取失败");
        }
    }


    public void getPayInforSuccess(PayInforResp resp) {

        if (resp.result.equals("0")) {
            String url = back_scheme + "?orderID=" + order_id + "&result=0";
            final Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
            // Closing this page stops Back from reaching the already-paid order.
            finish();

        } else {
            showToast(resp.getMsg());
        }
    }

}
