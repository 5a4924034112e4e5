/*
 * Shows which of three card services are enabled for one card. The card number passed in the
 * starting Intent is sent in a BikeStateReq through QueryResultPresent. querySuccess then writes
 * the holder's name, ID number, and each service's status and validity dates into the bound
 * TextViews.
 */
package com.ellato.zhoushanPublicTrafic.app.service.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.service.present.QueryResultPresent;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.QueryResultResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;

public class QueryResultActivity extends XActivity<QueryResultPresent> {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.tv_status1)
    TextView tvStatus1;
    @BindView(R.id.tv_start_time1)
    TextView tvStartTime1;
    @BindView(R.id.tv_end_time1)
    TextView tvEndTime1;
    @BindView(R.id.tv_status2)
    TextView tvStatus2;
    @BindView(R.id.tv_start_time2)
    TextView tvStartTime2;
    @BindView(R.id.tv_end_time2)
    TextView tvEndTime2;
    @BindView(R.id.tv_status3)
    TextView tvStatus3;
    @BindView(R.id.tv_start_time3)
    TextView tvStartTime3;
    @BindView(R.id.tv_end_time3)
    TextView tvEndTime3;
    /**
     * Card number read from the "card_no" Intent extra; it is null if the extra is absent and is
     * sent unchanged.
     */
    private String mCard_no;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The query is sent before the back button is wired; its result is shown later through
        // querySuccess.
        mCard_no = getIntent().getStringExtra("card_no");
        BikeStateReq bikeStateReq = new BikeStateReq();
        bikeStateReq.setCard_no(mCard_no);
        getP().queryResult(context,bikeStateReq);
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    public QueryResultPresent newP() {
        return new QueryResultPresent();
    }

    /**
     * A null result leaves every view as laid out. Each service follows the same rule: only an
     * open flag equal to "0" shows 已启用 with its start and end dates. Any other value, including
     * null (TextUtils.equals handles null), shows 未启用 and leaves the date views unchanged.
     */
    public void querySuccess(QueryResultResp queryResultResp) {
        if(queryResultResp!=null){
            tvName.setText(queryResultResp.getHandle_name());
            tvIdCard.setText(queryResultResp.getHandle_cert_no());
            if(TextUtils.equals("0",queryResultResp.getBike_open())){
                tvStatus1.setText("已启用");
                tvStartTime1.setText(queryResultResp.getBike_begin_date());
                tvEndTime1.setText(queryResultResp.getBike_end_date());
            }else{
                tvStatus1.setText("未启用");
            }
            if(TextUtils.equals("0",queryResultResp.getPts_open())){
                tvStatus2.setText("已启用");
                tvStartTime2.setText(queryResultResp.getPts_begin_date());
                tvEndTime2.setText(queryResultResp.getPts_end_date());
            }else{
                tvStatus2.setText("未启用");
            }
            if(TextUtils.equals("0",queryResultResp.getZjj_open())){
                tvStatus3.setText("已启用");
                tvStartTime3.setText(queryResultResp.getZjj_begin_date());
                tvEndTime3.setText(queryResultResp.getZjj_end_date());
            }else{
                tvStatus3.setText("未启用");
            }

        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_app_query_result;
    }
}
