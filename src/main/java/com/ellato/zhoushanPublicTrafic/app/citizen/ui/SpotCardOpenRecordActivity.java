/*
 * Shows a paged list of scenic-spot annual card opening records and lets the user open an
 * electronic invoice for one record. initData wires the list, pull-to-refresh and load-more to the
 * presenter's getSpotCardOpenRecord. Results come back into setSpotCardRecordList or getListFail,
 * and an invoice URL comes back into openSpotInvoiceSuccess, which opens it in a web page. The
 * page field is the only paging state, and it moves forward only when a response arrives, not when
 * a request is sent.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.SpotCardOpenRecordAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.SpotCardOpenRecordPresent;
import com.ellato.zhoushanPublicTrafic.app.login.ui.CommonWebViewActivity;
import com.ellato.zhoushanPublicTrafic.bean.SpotCardOpenRecordResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 景区年卡开通记录（分页），可开具电子发票
 */
public class SpotCardOpenRecordActivity extends XActivity<SpotCardOpenRecordPresent> {
    private SmartRefreshLayout swipe;
    private RecyclerView recycler;
    private TextView tvNoData;
    /**
     * Created with the activity. initData attaches it, and each paged response either replaces or
     * extends its data.
     */
    private SpotCardOpenRecordAdapter mAdapter = new SpotCardOpenRecordAdapter();
    /**
     * Last page number confirmed by a response; it starts at 1.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_spot_card;
    }

    @Override
    public SpotCardOpenRecordPresent newP() {
        return new SpotCardOpenRecordPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((NavigationBar) findViewById(R.id.toolbar)).setTitleText("开通记录");
        swipe = (SmartRefreshLayout) findViewById(R.id.swipe);
        recycler = (RecyclerView) findViewById(R.id.recycler_spot);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvNoData.setText("暂无开通记录");
        recycler.setLayoutManager(getLayoutManager(TYPE_VERTICAL, true));
        recycler.setAdapter(mAdapter);
        // A click on any child view in a row asks the presenter for that record's invoice, sending
        // its action number, amount and app type. The loading dialog stays up until
        // openSpotInvoiceSuccess hides it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SpotCardOpenRecordResp.DataBean item = mAdapter.getItem(position);
                showLoadDialog();
                getP().openSpotInvoice(item.getAction_no(), item.getTr_amt(), item.getApp_type());
            }
        });
        swipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 so that the response replaces the whole list.
                page = 1;
                getP().getSpotCardOpenRecord(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page without changing page. If the request fails, the next
                // load-more asks for the same page again.
                getP().getSpotCardOpenRecord(page + 1);
            }
        });
        showLoadDialog();
        getP().getSpotCardOpenRecord(page);
    }

    public void setSpotCardRecordList(SpotCardOpenRecordResp resp) {
        hideProgressDialog();
        // Falls back to the current page when curr_page is missing or is not a number.
        int current = parse(resp.getCurr_page(), page);
        // Page 1 or lower replaces the data, so a refresh drops old rows. Later pages are
        // appended, and a null list is skipped.
        if (current <= 1) {
            mAdapter.setNewData(resp.getOrder_list());
        } else if (resp.getOrder_list() != null) {
            mAdapter.addData(resp.getOrder_list());
        }
        page = current;
        swipe.finishRefresh(true);
        swipe.finishLoadMore(true);
        // Load-more stays enabled only while pages remain. With curr_page "2" and total_page "5"
        // it is enabled. With "5" of "5", or a missing total_page (read as 1), it is disabled.
        swipe.setEnableLoadMore(page < parse(resp.getTotal_page(), 1));
        // The empty state is judged on the adapter's whole content after merging, not on this
        // response alone.
        boolean empty = mAdapter.getItemCount() == 0;
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Any parse failure, including a null string, yields def instead of throwing.
     */
    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Ends both the refresh and load-more animations as failed. The list and page keep their
     * previous values.
     */
    public void getListFail(NetError error) {
        hideProgressDialog();
        swipe.finishRefresh(false);
        swipe.finishLoadMore(false);
        showToast(error.getMessage());
    }

    /**
     * 发票地址
     */
    public void openSpotInvoiceSuccess(String url) {
        hideProgressDialog();
        CommonWebViewActivity.startActivity(context, url);
    }
}
