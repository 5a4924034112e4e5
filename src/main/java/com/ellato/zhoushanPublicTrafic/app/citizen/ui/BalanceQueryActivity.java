/*
 * Shows a card balance screen built from intent extras. cardNo, balance in fen and recordList fill
 * the masked card title, the wallet line and the record list. When a card number is present, it
 * also asks BalanceQueryPresent for the citizen account; the reply appends a second balance line
 * to the same text view. A failed account query only shows a toast.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.DealRecordAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.BalanceQueryPresent;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 读卡余额查询结果：卡内电子钱包余额与交易记录（读卡所得），并查询市民账户余额
 */
public class BalanceQueryActivity extends XActivity<BalanceQueryPresent> {
    private TextView tvBalance;
    /**
     * Saved so the account reply can append its line to the wallet line instead of replacing it.
     */
    private String walletText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_balance_query;
    }

    @Override
    public BalanceQueryPresent newP() {
        return new BalanceQueryPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String cardNo = getIntent().getStringExtra("cardNo");
        String balance = getIntent().getStringExtra("balance");
        List<LocalCardRecordBean.ListBean> records =
                (List<LocalCardRecordBean.ListBean>) getIntent().getSerializableExtra("recordList");

        ((NavigationBar) findViewById(R.id.toolbar)).setTitleText("余额查询");
        ((TextView) findViewById(R.id.tv_name)).setText("市民卡：" + StringUtils.desensit(cardNo, 4));
        ((TextView) findViewById(R.id.tv_deal_time)).setText("交易记录");
        findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        findViewById(R.id.bt_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SmartRefreshLayout swipe = (SmartRefreshLayout) findViewById(R.id.swipe_service);
        swipe.setEnableRefresh(false);
        swipe.setEnableLoadMore(false);

        tvBalance = (TextView) findViewById(R.id.tv_citizen_balance);
        walletText = "电子钱包余额：" + yuan(balance) + "元";
        tvBalance.setText(walletText);

        RecyclerView recycler = (RecyclerView) findViewById(R.id.recycler);
        DealRecordAdapter adapter = new DealRecordAdapter();
        recycler.setLayoutManager(getLayoutManager(TYPE_VERTICAL, true));
        recycler.setAdapter(adapter);
        // A null or empty list shows the no-data view instead of the list.
        boolean empty = records == null || records.isEmpty();
        if (!empty) adapter.setNewData(records);
        recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_no_data).setVisibility(empty ? View.VISIBLE : View.GONE);

        // Without a card number no account query is sent, so only the wallet balance is shown.
        if (!TextUtils.isEmpty(cardNo)) {
            showLoadDialog();
            SendRealNameCodeReq req = new SendRealNameCodeReq();
            req.setCard_no(cardNo);
            getP().getACardInfor(req);
        }
    }

    /**
     * Converts a fen string to yuan with two decimals; for example "1234" becomes "12.34". Null or
     * non-numeric input throws inside the call and yields "0.00".
     */
    private static String yuan(String fen) {
        try {
            return String.format("%.2f", Double.valueOf(fen) / 100);
        } catch (Exception e) {
            return "0.00";
        }
    }

    /**
     * 市民账户余额
     */
    public void getACardInforSuccess(ACardInforResp resp) {
        hideProgressDialog();
        String balance = resp.getBalance();
        // Prefers the top-level balance and falls back to the first data entry when the top-level
        // value is empty.
        if (TextUtils.isEmpty(balance) && resp.getData() != null && !resp.getData().isEmpty()) {
            balance = resp.getData().get(0).getBalance();
        }
        tvBalance.setText(walletText + "\n市民账户余额：" + yuan(balance) + "元");
    }

    /**
     * Shows only the message; the wallet line stays as it was.
     */
    public void getACardInforFail(String msg) {
        showToast(msg);
    }
}
