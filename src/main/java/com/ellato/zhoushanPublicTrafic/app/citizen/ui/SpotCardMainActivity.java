/*
 * Lists the scenic-spot annual cards. initData sets up the toolbar, pull-to-refresh and the card
 * list, then requests a banner and the card list from SpotCardMainPresent. The banner reply fills
 * an image view inserted next to the list, and the card reply fills the adapter and switches the
 * empty view on or off. Tapping a card opens its agreement first when it has an agreement URL,
 * otherwise it goes straight to NFC reading with flag 4. Both paths carry the card's app type.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.SpotCardMainPresent;
import com.ellato.zhoushanPublicTrafic.bean.BannerReq;
import com.ellato.zhoushanPublicTrafic.bean.BannerResp;
import com.ellato.zhoushanPublicTrafic.bean.MeanBean;
import com.ellato.zhoushanPublicTrafic.bean.service.SpotCardResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 景区年卡首页：活动图、可开通的年卡列表（有协议先看协议，再读卡开通），右上角开通记录
 */
public class SpotCardMainActivity extends XActivity<SpotCardMainPresent> {
    private SmartRefreshLayout swipe;
    private RecyclerView recycler;
    private TextView tvNoData;
    private ImageView ivBanner;

    /**
     * Each row shows the card name and its picture loaded with Glide.
     */
    private BaseQuickAdapter<SpotCardResp.YearCardListBean, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<SpotCardResp.YearCardListBean, BaseViewHolder>(R.layout.item_spot_card) {
                @Override
                protected void convert(BaseViewHolder helper, SpotCardResp.YearCardListBean item) {
                    helper.setText(R.id.text_title, item.getYear_card_name());
                    Glide.with(context).load(item.getPic_url()).into((ImageView) helper.getView(R.id.image));
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.activity_spot_card;
    }

    @Override
    public SpotCardMainPresent newP() {
        return new SpotCardMainPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NavigationBar toolbar = (NavigationBar) findViewById(R.id.toolbar);
        toolbar.setTitleText("景区年卡");
        toolbar.setRightText("开通记录");
        toolbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SpotCardOpenRecordActivity.class));
            }
        });
        swipe = (SmartRefreshLayout) findViewById(R.id.swipe);
        recycler = (RecyclerView) findViewById(R.id.recycler_spot);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvNoData.setText("暂无景区年卡");
        ivBanner = new ImageView(this);
        ivBanner.setAdjustViewBounds(true);
        ivBanner.setVisibility(View.GONE);
        ((ViewGroup) recycler.getParent()).addView(ivBanner, 0);

        // Load more is turned off, and each pull reloads the full list with getSpotCard.
        swipe.setEnableLoadMore(false);
        swipe.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getP().getSpotCard();
            }
        });
        recycler.setLayoutManager(getLayoutManager(TYPE_VERTICAL, true));
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SpotCardResp.YearCardListBean item = mAdapter.getItem(position);
                // TextUtils.isEmpty treats a null URL as empty, so either case skips the agreement
                // page.
                if (TextUtils.isEmpty(item.getAgreement_url())) {
                    startActivity(new Intent(context, ReadNfcActivity.class)
                            .putExtra("appType", item.getApp_type()).putExtra("flag", 4));
                } else {
                    startActivity(new Intent(context, SpotCardAgreementActivity.class)
                            .putExtra("appType", item.getApp_type())
                            .putExtra("agreementUrl", item.getAgreement_url()));
                }
            }
        });

        BannerReq req = new BannerReq();
        // Asks for the first page of up to ten banners on channel "8", though getBannerSuccess
        // uses only the first one.
        req.setNotice_channel("8");
        req.setPage_num("1");
        req.setPage_size("10");
        getP().getBannerInfo(req);
        showLoadDialog();
        getP().getSpotCard();
    }

    public void getBannerSuccess(BannerResp resp) {
        // With no banners, the image stays hidden and has no click action.
        if (resp.getList() == null || resp.getList().isEmpty()) return;
        final BannerResp.ListBean bean = resp.getList().get(0);
        ivBanner.setVisibility(View.VISIBLE);
        Glide.with(context).load(bean.getImg_url()).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap goes through dealWithFun with the banner's function code, jump URL,
                // validation flag, ad URL and event IDs.
                dealWithFun(new MeanBean(null, bean.getFunc_code(), bean.getJump_url(), bean.getVilidate(),
                        bean.getAd_url(), bean.getUm_event_code(), bean.getUm_ad_id()));
            }
        });
    }

    public void setSpotCardList(SpotCardResp resp) {
        // Ends a pull-to-refresh as successful before the new data is shown.
        swipe.finishRefresh(true);
        mAdapter.setNewData(resp.getYear_card_list());
        // The empty state is decided from the adapter's count after setNewData, not from the reply
        // list itself.
        boolean empty = mAdapter.getItemCount() == 0;
        tvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Has the same effect as setSpotCardList.
     */
    public void setSpotList(SpotCardResp resp) {
        setSpotCardList(resp);
    }

    /**
     * Every toast also ends any running refresh as failed, so an error reported through a toast
     * stops the refresh spinner. The null check covers toasts that arrive before initData has
     * assigned swipe.
     */
    @Override
    public void showToast(String msg) {
        if (swipe != null) swipe.finishRefresh(false);
        super.showToast(msg);
    }
}
