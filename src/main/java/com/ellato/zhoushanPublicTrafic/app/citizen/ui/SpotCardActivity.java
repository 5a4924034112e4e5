/*
 * Lists the scenic-area year cards from SpotCardPresent in a pull-to-refresh RecyclerView. Loading
 * starts in initView and is repeated on each pull. The reply arrives in setSpotCardList and a
 * failure in getListFail. A tapped card opens SpotCardAgreementActivity when the card has an
 * agreement URL, and otherwise opens ReadNfcActivity directly. The card's app type is passed along
 * in both cases.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.SpotCardPresent;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 景区年卡
 */
public class SpotCardActivity extends XActivity<SpotCardPresent> {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.recycler_spot)
    RecyclerView recycler_spot;
    @BindView(R.id.swipe)
    SmartRefreshLayout swipe;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Each row shows the card name and loads the card picture with Glide into the row's image.
     */
    private BaseQuickAdapter mAdapter = new BaseQuickAdapter<SpotCardResp.YearCardListBean, BaseViewHolder>(R.layout.item_spot_card) {
        @Override
        protected void convert(BaseViewHolder helper, SpotCardResp.YearCardListBean item) {
            helper.setText(R.id.text_title, item.getYear_card_name());
            ImageView imageView = helper.getView(R.id.image);
            // Glide is tied to this activity, so the image loads follow its lifecycle.
            Glide.with((Activity) SpotCardActivity.this.context).load(item.getPic_url()).into(imageView);
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        toolbar.setTitleText("年卡开通");
        tvNoData.setText("暂无景区年卡");

        // Only pull-to-refresh is enabled; the whole list comes back in one reply.
        swipe.setEnableLoadMore(false);
        swipe.setEnableRefresh(true);

        recycler_spot.setLayoutManager(getLayoutManager(TYPE_VERTICAL, true));
        recycler_spot.setAdapter(mAdapter);

        // The first load shows a dialog. Later refreshes rely on the refresh header instead.
        showLoadDialog();
        getP().getSpotCard();
    }

    private void setListener() {

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpotCardResp.YearCardListBean item = (SpotCardResp.YearCardListBean) adapter.getItem(position);
                String agreement_url = item.getAgreement_url();
                // An empty or null agreement URL skips the agreement screen. ReadNfcActivity then
                // gets "flag" 4 along with the app type.
                if (TextUtils.isEmpty(agreement_url)) {
                    //没有协议，直接跳转NFC读卡
                    startActivity(new Intent(context, ReadNfcActivity.class)
                            .putExtra("appType", item.getApp_type())
                            .putExtra("flag", 4));
                } else {
                    startActivity(new Intent(context, SpotCardAgreementActivity.class)
                            .putExtra("appType", item.getApp_type())
                            .putExtra("agreementUrl", agreement_url));
                }
            }
        });

        // A pull reloads the full list; setSpotCardList or getListFail closes the header.
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().getSpotCard();
            }
        });
    }

    /**
     * Replaces the adapter data and ends the refresh as successful. When the adapter has zero
     * items, the list is swapped for the "no data" text.
     */
    public void setSpotCardList(List<SpotCardResp.YearCardListBean> list) {
        hideProgressDialog();
        mAdapter.setNewData(list);
        swipe.finishRefresh(true);
        // A null or empty list both reach this branch, because the adapter count is 0.
        if (mAdapter.getItemCount() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            recycler_spot.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            recycler_spot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the dialog, shows the error message as a toast, and keeps the current list visible.
     */
    public void getListFail(NetError error) {
        hideProgressDialog();
        showToast(error.getMessage());
        // Closes the refresh header after a 1500 ms delay and marks the refresh as failed.
        swipe.finishRefresh(1500, false, null);
    }


    @Override
    public SpotCardPresent newP() {
        return new SpotCardPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spot_card;
    }

}
