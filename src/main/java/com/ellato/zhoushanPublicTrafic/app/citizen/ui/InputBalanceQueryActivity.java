/*
 * Shows a citizen card's balance and transaction records, starting from either an ID number or a
 * card number passed in the intent. With an ID number, getCertToCardsSuccess receives the card
 * list, selects the first card and requests its balance; with a card number, the balance is
 * requested directly. getCitizenBalanceSuccess shows the balance and then requests records for
 * mCardNo, and getCitizenDealRecordSuccess stores them newest first in recordSumList and triggers
 * a refresh. Paging is purely local: onRefresh and onLoadMore cut the date-filtered recordSumList
 * into pages of ten tracked by pageNo. The date picker changes dealDate and the card popup changes
 * mCardNo, and each then re-runs the refresh or the balance query.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.adapter.DealRecordAdapter;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.InputBalanceQueryPresent;
import com.ellato.zhoushanPublicTrafic.bean.ACardInforResp;
import com.ellato.zhoushanPublicTrafic.bean.CertToCardsResp;
import com.ellato.zhoushanPublicTrafic.bean.LocalCardRecordBean;
import com.ellato.zhoushanPublicTrafic.bean.SendRealNameCodeReq;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.SearchCardInforPopupWindow;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as the refresh and load-more listener for the list, and as the item-click listener that is
 * passed to the card selection popup.
 */
public class InputBalanceQueryActivity extends XActivity<InputBalanceQueryPresent> implements OnRefreshListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {


    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_citizen_balance)
    TextView tvCitizenBalance;
    @BindView(R.id.bt_reset)
    ImageView btReset;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_service)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_sel_card)
    RelativeLayout rlSelCard;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    private Intent mIntent;
    private String idCard;
    private String name;
    private String mCardNo;
    /**
     * Empty means no filter; otherwise each record's tr_date must contain this string to be shown.
     */
    private String dealDate = "";
    private DealRecordAdapter dealRecordAdapter;
    /**
     * Full sorted record list for the current card, and the only source for paging; it is cleared
     * and refilled on each successful record load.
     */
    private List<LocalCardRecordBean.ListBean> recordSumList;
    private List<LocalCardRecordBean.ListBean> citizenRecordList;
    /**
     * One-based page index; page n covers items (n-1)*10 up to n*10 of the filtered list.
     */
    private int pageNo = 1;
    private SearchCardInforPopupWindow popupWindow;
    /**
     * Stays null unless the ID-number lookup succeeds, so the card popup can only open on that
     * path.
     */
    private List<CertToCardsResp.DataBean> cardList;

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        mIntent = getIntent();
        idCard = mIntent.getStringExtra("idCard");
        name = mIntent.getStringExtra("name");
        mCardNo = mIntent.getStringExtra("cardNo");
        recordSumList = new ArrayList<>();
        citizenRecordList = new ArrayList<>();
        dealRecordAdapter = new DealRecordAdapter();
        recycler.setLayoutManager(getLayoutManager(TYPE_VERTICAL, true));
        recycler.setAdapter(dealRecordAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // The dialog is hidden again on record success, on an empty card list, or on a failed card
        // lookup.
        showLoadDialog();
        // An ID number takes priority; only when it is empty is the intent's card number used.
        if(!TextUtils.isEmpty(idCard)){//身份证
            SendRealNameCodeReq req = new SendRealNameCodeReq();
            req.setCert_no(idCard);
            req.setName(name);
            req.setCitizen_card_flag("1");
            getP().getCardList(req);
        }else{//卡号
            tvName.setText("市民账户：" + StringUtils.desensit(mCardNo, 4));
            SendRealNameCodeReq req = new SendRealNameCodeReq();
            req.setCard_no(mCardNo);
            getP().getCitizenBalance(req);
            // A single given card has nothing to switch to, so the drop-down arrow is hidden.
            ivArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_balance_query;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page one lets later load-more calls continue from page two of the current
        // filter.
        pageNo = 1;
        loadRefreshAdapterData(recordSumList);
        // The data is already in memory, so the refresh can finish at once.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageNo++;
        loadMoreAdapterData(recordSumList);
        refreshLayout.finishLoadMore();
    }

    /**
     * Rebuilds the first page from scratch: it applies the date filter, then shows at most ten
     * items, for example items 0 to 9 out of 23 matches.
     */
    private void loadRefreshAdapterData(List<LocalCardRecordBean.ListBean> dealRecordList) {
        List<LocalCardRecordBean.ListBean> listBeans = new ArrayList<>();
        if (TextUtils.isEmpty(dealDate)) {
            listBeans.addAll(dealRecordList);
        } else {
            for (int i = 0; i < dealRecordList.size(); i++) {
                LocalCardRecordBean.ListBean listBean = dealRecordList.get(i);
                // This is a substring match on the raw date text, not a date comparison.
                if (listBean.getTr_date().contains(dealDate)) {
                    listBeans.add(listBean);
                }
            }
        }
        int listSum = listBeans.size();
        // An empty result swaps the list for the no-data text and leaves the adapter contents
        // unchanged.
        if (listSum == 0) {
            recycler.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        recycler.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        if (listSum >= 10) {
            dealRecordAdapter.setNewData(listBeans.subList(0, 10));
        } else {
            dealRecordAdapter.setNewData(listBeans.subList(0, listSum));
        }
    }

    /**
     * Appends the page given by pageNo, re-filtering the whole list each time.
     */
    private void loadMoreAdapterData(List<LocalCardRecordBean.ListBean> dealRecordList) {
        List<LocalCardRecordBean.ListBean> listBeans = new ArrayList<>();
        if (TextUtils.isEmpty(dealDate)) {
            listBeans.addAll(dealRecordList);
        } else {
            for (int i = 0; i < dealRecordList.size(); i++) {
                LocalCardRecordBean.ListBean listBean = dealRecordList.get(i);
                if (listBean.getTr_date().contains(dealDate)) {
                    listBeans.add(listBean);
                }
            }
        }
        int listSum = listBeans.size();
        // With 23 matches, page 2 appends items 10 to 19 and page 3 appends items 20 to 22; page 4
        // fails this check (23 <= 30) and shows the no-more toast.
        if (listSum <= (pageNo - 1) * 10) {
            smartRefreshLayout.finishLoadMore();
            showToast("无更多数据");
            return;
        }
        if (listSum >= pageNo * 10) {
            dealRecordAdapter.addData(listBeans.subList((pageNo - 1) * 10, pageNo * 10));
        } else {
            dealRecordAdapter.addData(listBeans.subList((pageNo - 1) * 10, listSum));
        }
    }

    public void getCitizenBalanceSuccess(ACardInforResp aCardInforResp) {
        // The balance is divided by 100 and shown to two decimals, so 1234 becomes "12.34".
        tvCitizenBalance.setText(String.format("%.2f", (Double.valueOf(aCardInforResp.getBalance())/100)));
        // Records are only requested after a balance success, and they use the card number that
        // was set before the balance request.
        getP().getCitizenDealRecord(mCardNo);
    }

    public void getCitizenBalanceFail(String msg) {
        showToast(msg);
        // On failure, the record list keeps whatever it last showed.
        tvCitizenBalance.setText("0.00");
    }


    public void getCitizenDealRecordSuccess(LocalCardRecordBean localCardRecordBean) {
        citizenRecordList = localCardRecordBean.getList();
        recordSumList.clear();
        // The list is replaced in place rather than reassigned, so later paging keeps reading the
        // same list object.
        recordSumList.addAll(citizenRecordList);
        sortRecordList();
        // The auto refresh calls onRefresh, which shows the first page under the current filter.
        smartRefreshLayout.autoRefresh();
        hideProgressDialog();
    }

    private void sortRecordList() {
        Collections.sort(recordSumList, new Comparator<LocalCardRecordBean.ListBean>() {
            @Override
            public int compare(LocalCardRecordBean.ListBean listBean1,
                               LocalCardRecordBean.ListBean listBean2) {
                // Records are ordered newest first by tr_date in this pattern; when either date
                // fails to parse, the pair is treated as equal.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date date1 = sdf.parse(listBean1.getTr_date());
                    Date date2 = sdf.parse(listBean2.getTr_date());
                    if (date1.getTime() > date2.getTime()) {
                        return -1;
                    } else if (date1.getTime() < date2.getTime()) {
                        return 1;
                    } else {
                        return 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
    }

    public void getCitizenDealRecordFail(String msg) {
        smartRefreshLayout.finishRefresh();
        showToast(msg);
    }

    @OnClick({R.id.bt_reset, R.id.tv_deal_time, R.id.rl_sel_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_reset:
                finish();
                break;
            case R.id.rl_sel_card:
                // The popup opens only when there is more than one card to choose from.
                if (cardList != null && cardList.size() > 1 && popupWindow != null) {
                    popupWindow.showAsDropDown(rlSelCard);
                }
                break;
            case R.id.tv_deal_time:
                final Calendar mLastDate = Calendar.getInstance();
                // Together with the picker type flags, this limits selection to year, month and
                // day, from five months ago up to today.
                mLastDate.add(Calendar.MONTH,-5);
                TimePickerView timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // A new date replaces the filter, and the refresh restarts paging at page
                        // one.
                        dealDate = StringUtils.dateToString3(date, "DEFAULT");
                        tvDealTime.setText(dealDate);
                        smartRefreshLayout.autoRefresh();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setRangDate(mLastDate,Calendar.getInstance())
                        .setSubmitColor(Color.BLACK)
                        .setCancelColor(Color.BLACK)
                        .isDialog(true)
                        .build();
                Dialog mDialog = timePickerView.getDialog();
                // The cancel button is rebound so that it also clears the date filter and reloads
                // the unfiltered first page.
                mDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickerView.dismiss();
                        dealDate = "";
                        tvDealTime.setText("交易时间");
                        smartRefreshLayout.autoRefresh();
                    }
                });
                if (mDialog != null) {
                    // The picker is anchored to the bottom at full width, and below it the dialog
                    // window gets a slide animation and a light dim.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timePickerView.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.3f);
                    }
                    timePickerView.show();
                }
                break;
        }
    }

    @Override
    public InputBalanceQueryPresent newP() {
        return new InputBalanceQueryPresent();
    }

    public void getCertToCardsSuccess(CertToCardsResp certToCardsResp) {
        if(certToCardsResp == null || certToCardsResp.getData() == null || certToCardsResp.getData().size() <= 0){
            hideProgressDialog();
            showToast("该证件号下未查询到市民卡");
            return;
        }
        cardList = certToCardsResp.getData();
        // The first returned card becomes the current card until the user picks another from the
        // popup.
        mCardNo = cardList.get(0).getCard_no();
        tvName.setText("市民账户：" + StringUtils.desensit(mCardNo, 4));
        SendRealNameCodeReq req = new SendRealNameCodeReq();
        req.setCard_no(mCardNo);
        getP().getCitizenBalance(req);

        // The arrow hints that the card row can be tapped to switch cards, which only matters with
        // two or more cards.
        if(cardList.size() == 1){
            ivArrow.setVisibility(View.GONE);
        }else{
            ivArrow.setVisibility(View.VISIBLE);
        }

        // The popup is built once and only has its data replaced on later lookups.
        if(popupWindow == null){
            popupWindow = new SearchCardInforPopupWindow(context, cardList,this);
        }else{
            popupWindow.updateData(cardList);
        }
    }

    public void getCertToCardsFail() {
        hideProgressDialog();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(popupWindow != null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
        CertToCardsResp.DataBean bean = (CertToCardsResp.DataBean)adapter.getData().get(position);
        SendRealNameCodeReq req = new SendRealNameCodeReq();
        mCardNo = bean.getCard_no();
        tvName.setText("市民账户：" + StringUtils.desensit(mCardNo, 4));
        req.setCard_no(mCardNo);
        getP().getCitizenBalance(req);
    }
}
