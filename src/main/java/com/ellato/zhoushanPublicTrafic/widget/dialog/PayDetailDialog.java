/*
 * Shows a bottom-anchored payment confirmation dialog for an order and hands the chosen payment
 * details back through OnPayClickListener when the pay button is tapped. Amounts arrive as
 * whole-cent strings and are shown in yuan by dividing by 100. A constructor picks the amount to
 * charge, then onCreate binds the views, preselects the last payment way, and wires three paths:
 * the type picker (PayDetailTypeDialog), the points picker (PayDetailPointDialog) and the pay
 * button. These handlers share payChannel, onlineMoney, cardNo, orgCode and jfdk as the current
 * selection, and the pay handler reads the payable amount back from the tvMoney text.
 */
package com.ellato.zhoushanPublicTrafic.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.bean.PayWayResp;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;

import java.util.List;

/**
 * Holds the current payment selection in fields that the click handlers overwrite and that the pay
 * button finally reports.
 */
public class PayDetailDialog extends AppCompatDialog {
    private Context mContext;
    private TextView tvPay, tvTypeName, tvTypeFee, tvInfor, tv_ddje, tvMoney, tvServiceFee, tv_jfdk;
    private LinearLayout llType, llClose, ll_jfdk;
    private List<PayWayResp.DataBean> payWayList; // 支付方式
    private List<PayWayResp.DataBean2> payWayList2; // 支付方式 余额不足时
    private PayWayResp.LastPayWayBean mLastPayWayBean; // 上次支付方式
    private OnPayClickListener onPayClickListener;
    /**
     * money is the order amount in cents picked by the constructor; onlineMoney is the chosen
     * way's balance and must parse as an int whenever cardNo is non-empty, because the pay handler
     * calls Integer.valueOf on it.
     */
    private String infor, money, orderId, onlineMoney, cardNo, orgCode;
    /**
     * Stays empty until a payment way is preselected or picked, and is reset to empty when the
     * points deduction changes.
     */
    private String payChannel = ""; // 渠道
    /**
     * Read from the "first_choose" preference; when true the constructors ignore the last pay
     * way's trial amount and charge the passed money.
     */
    private boolean isFirstChoose;
    private List<PayWayResp.DataBean3> payWayList3; // 校验积分兑现及积分可用额度
    /**
     * Points deduction in cents as a string; empty means no deduction, and any non-empty value is
     * subtracted from trial-mode amounts.
     */
    private String jfdk = "";
    private View v_line_jfdk;

    /**
     * Charges the last pay way's pay_amt, and takes its org code, only when first_choose is false
     * and that pay_amt is non-empty; for example money "500" with pay_amt "300" charges 300. Every
     * other case charges the passed money. payWayList3 stays null here, so the points row is
     * hidden.
     */
    public PayDetailDialog(Context context, String money, String orderId, String infor, List<PayWayResp.DataBean> payWayList, List<PayWayResp.DataBean2> payWayList2, PayWayResp.LastPayWayBean mLastPayWayBean, OnPayClickListener onPayClickListener) {
        super(context);
        this.mContext = context;
        this.onPayClickListener = onPayClickListener;
        this.payWayList = payWayList;
        this.infor = infor;
        this.orderId = orderId;
        this.payWayList2 = payWayList2;
        this.mLastPayWayBean = mLastPayWayBean;
        isFirstChoose = SharePerfUtils.getBoolean(context, "first_choose");
        if (!isFirstChoose) {
            if (mLastPayWayBean != null) { // 返回了上次支付方式
                if (!TextUtils.isEmpty(mLastPayWayBean.getPay_amt())) { // 试搭模式可支付金额不为空
                    this.money = mLastPayWayBean.getPay_amt();
                    orgCode = mLastPayWayBean.getOrg_code();
                } else {
                    this.money = money;
                }
            } else {
                this.money = money;
            }
        } else {
            this.money = money;
        }
    }

    /**
     * Same amount selection as the other constructor, but also takes payWayList3, whose first
     * entry drives the points deduction row and the initial deduction.
     */
    public PayDetailDialog(Context context, String money, String orderId, String infor, List<PayWayResp.DataBean> payWayList, List<PayWayResp.DataBean2> payWayList2, List<PayWayResp.DataBean3> payWayList3, PayWayResp.LastPayWayBean mLastPayWayBean, OnPayClickListener onPayClickListener) {
        super(context);
        this.mContext = context;
        this.onPayClickListener = onPayClickListener;
        this.payWayList = payWayList;
        this.infor = infor;
        this.orderId = orderId;
        this.payWayList2 = payWayList2;
        this.payWayList3 = payWayList3;
        this.mLastPayWayBean = mLastPayWayBean;
        isFirstChoose = SharePerfUtils.getBoolean(context, "first_choose");
        if (!isFirstChoose) {
            if (mLastPayWayBean != null) { // 返回了上次支付方式
                if (!TextUtils.isEmpty(mLastPayWayBean.getPay_amt())) { // 试搭模式可支付金额不为空
                    this.money = mLastPayWayBean.getPay_amt();
                    orgCode = mLastPayWayBean.getOrg_code();
                } else {
                    this.money = money;
                }
            } else {
                this.money = money;
            }
        } else {
            this.money = money;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // Every view must be looked up before the text and listener setup below uses it.
        setContentView( R.layout.dialog_pay_detail );
        tvPay = (TextView)findViewById( R.id.text_submit_pay );
        tvInfor = (TextView)findViewById( R.id.tv_infor );
        tvTypeName = (TextView)findViewById( R.id.text_type_name );
        tvTypeFee = (TextView)findViewById( R.id.text_type_fee );
        llType = (LinearLayout)findViewById( R.id.ll_type );
        llClose = (LinearLayout)findViewById( R.id.ll_close );
        tvMoney = (TextView)findViewById( R.id.tv_money );
        tvServiceFee = (TextView)findViewById( R.id.tv_service_fee );
        ll_jfdk = (LinearLayout)findViewById( R.id.ll_jfdk );
        tv_jfdk = (TextView)findViewById( R.id.tv_jfdk );
        v_line_jfdk = (View)findViewById( R.id.v_line_jfdk );
        tv_ddje = (TextView)findViewById( R.id.tv_ddje );
        // With an empty money the amount labels keep their layout text and jfdk keeps its initial
        // empty value.
        if (!TextUtils.isEmpty( money )) {
            // For example money "1250" shows ￥12.50 as the order amount.
            tv_ddje.setText( "￥" + String.format( "%.2f", Double.valueOf( money ) / 100 ) );

            // The deduction applies only when the first points entry has a non-empty dk_amt; for
            // example money 1250 and dk_amt 200 show 10.50 payable and set jfdk to "200".
            if (payWayList3 != null && payWayList3.size() > 0 && !payWayList3.get( 0 ).getDk_amt().equals( "" )) {
                tvMoney.setText( String.format( "%.2f", (Double.valueOf( money ) - Double.valueOf( payWayList3.get( 0 ).getDk_amt() )) / 100 ) );
                jfdk = payWayList3.get( 0 ).getDk_amt();
            } else {
                tvMoney.setText( String.format( "%.2f", Double.valueOf( money ) / 100 ) );
                jfdk = "";
            }
        }
        tvInfor.setText( infor );
        // A last pay way with a card number is preselected, which fills the shared selection
        // fields; without a card number the user is asked to choose.
        if (mLastPayWayBean != null) {
            if (!TextUtils.isEmpty( mLastPayWayBean.getCard_no() )) {
                mLastPayWayBean.setChecked( true );
                onlineMoney = mLastPayWayBean.getBalance();
                payChannel = mLastPayWayBean.getPay_way();
                cardNo = mLastPayWayBean.getCard_no();
                setPayText( mLastPayWayBean, null, null );
                updateServiceFee( mLastPayWayBean, null, null );
            } else {
                tvTypeFee.setText( "请选择支付方式" );
            }
        } else {
            // 显示请选择支付方式
            tvTypeFee.setText( "请选择支付方式" );
        }
        // Back presses and outside touches do not dismiss, so the close row is the exit offered
        // here.
        setCancelable( false );
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.5f;
            params.gravity = Gravity.BOTTOM; // 弹窗在底部
            // Sets the width to the screen width so the sheet spans the display at the bottom.
            params.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度充满全屏
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes( params );
            window.getDecorView().setBackgroundColor( mContext.getResources().getColor( R.color.white ) );
            window.getDecorView().setPadding( 0, 0, 0, 0 ); // 移除视图默认内边距
        }
        tvPay.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Converts the displayed payable amount back through StringUtils.yuanToFen,
                // falling back to "0" when the label is blank.
                String yhintegerMoney = tvMoney.getText().toString().trim() != null &&
                        !tvMoney.getText().toString().trim().equals( "" ) ? StringUtils.yuanToFen( tvMoney.getText().toString().trim() ) : "0";
                // An empty card number means wallet or online balance payment, and balance
                // sufficiency is reported as true without checking.
                if (TextUtils.isEmpty( cardNo )) { // 钱包或线上余额支付
                    onPayClickListener.onItemSelect( payChannel, orderId, onlineMoney, cardNo, orgCode, yhintegerMoney, true );
                } else {
                    // With a card, sufficiency compares the card balance with the displayed
                    // payable amount as converted by StringUtils.yuanToCent.
                    if (jfdk != null && !jfdk.equals( "" )) {
                        onPayClickListener.onItemSelect( payChannel, orderId, onlineMoney, cardNo, orgCode, yhintegerMoney, Integer.valueOf( onlineMoney ) >= StringUtils.yuanToCent( tvMoney.getText().toString().trim() ) );
                    } else {
                        onPayClickListener.onItemSelect( payChannel, orderId, onlineMoney, cardNo, orgCode, yhintegerMoney, Integer.valueOf( onlineMoney ) >= StringUtils.yuanToCent( tvMoney.getText().toString().trim() ) );
                    }
                }
            }
        } );
        llType.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The picker receives the currently displayed payable amount, so it reflects any
                // deduction already applied.
                int orderMoneyInt = StringUtils.yuanToCent( tvMoney.getText().toString() );
                final PayDetailTypeDialog dialog = new PayDetailTypeDialog( mContext, payWayList, payWayList2, orderMoneyInt );
                dialog.show();
                dialog.setListener( new PayDetailTypeDialog.OnNewItemClickListener() {
                    @Override
                    public void onItemSelect( PayWayResp.DataBean dataBean, PayWayResp.DataBean2 dataBean2 ) {
                        // dataBean2 comes from the insufficient-balance list; picking one replaces
                        // all four selection fields.
                        if (dataBean2 != null) {
                            payChannel = dataBean2.getPay_way();
                            onlineMoney = dataBean2.getBalance();
                            cardNo = dataBean2.getCard_no();
                            orgCode = dataBean2.getOrg_code();
                            if (!TextUtils.isEmpty( dataBean2.getPay_amt() )) { // 试搭模式
                                // In trial mode the payable amount becomes pay_amt minus the
                                // deduction; for example pay_amt 800 with jfdk "200" shows 6.00.
                                if (jfdk.equals( "" )) {
                                    tvMoney.setText( String.format( "%.2f", Double.valueOf( Integer.valueOf( dataBean2.getPay_amt() ) ) / 100 ) );
                                } else {
                                    tvMoney.setText( String.format( "%.2f", (Double.valueOf( Integer.valueOf( dataBean2.getPay_amt() ) ) - Double.valueOf( Integer.valueOf( jfdk ) )) / 100 ) );
                                }
                            }
                            setPayText( null, null, dataBean2 );
                            // All-null arguments send updateServiceFee to its last branch, which
                            // hides the service fee label.
                            updateServiceFee( null, null, null );
                        } else if (dataBean != null) {
                            // A trial amount that the deduction reduces to exactly zero is
                            // rejected; for example pay_amt 200 with jfdk "200" unchecks the item,
                            // shows a toast and leaves the selection unchanged.
                            if (!TextUtils.isEmpty( dataBean.getPay_amt() )) { // 试搭模式扣除积分抵扣后金额为0时不可用
                                if ((Integer.parseInt( dataBean.getPay_amt() ) -
                                        (!jfdk.equals( "" ) ? Integer.parseInt( jfdk ) : 0)) == 0) {
                                    dataBean.setChecked( false );
                                    Toast.makeText( mContext, "该支付方式不可用", Toast.LENGTH_SHORT ).show();
                                    return;
                                }
                            }
                            payChannel = dataBean.getPay_way();
                            onlineMoney = dataBean.getBalance();
                            cardNo = dataBean.getCard_no();
                            orgCode = dataBean.getOrg_code();
                            if (!TextUtils.isEmpty( dataBean.getPay_amt() )) { //试搭模式时获取金额
                                if (jfdk.equals( "" )) {
                                    tvMoney.setText( String.format( "%.2f", Double.valueOf( Integer.parseInt( dataBean.getPay_amt() ) ) / 100 ) );
                                } else {
                                    tvMoney.setText( String.format( "%.2f", (Double.valueOf( Integer.parseInt( dataBean.getPay_amt() ) ) - Double.valueOf( Integer.parseInt( jfdk ) )) / 100 ) );
                                }
                            }
                            setPayText( null, dataBean, null );
                            updateServiceFee( null, dataBean, null );
                        } else {
                            // When neither item is set, the preference is not written.
                            return;
                        }
                        // Runs only after a valid pick; storing false means later dialogs may
                        // charge the last pay way's trial amount.
                        SharePerfUtils.putBoolean( mContext, "first_choose", false );
                    }
                } );
            }
        } );
        llClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dismiss();
            }
        } );

        // The points row exists only when payWayList3 has at least one entry.
        if (payWayList3 != null && payWayList3.size() > 0) { // 显示使用积分抵扣
            ll_jfdk.setVisibility( View.VISIBLE );
            v_line_jfdk.setVisibility( View.VISIBLE );
            // An empty dk_amt shows as -￥0.00.
            tv_jfdk.setText( "-￥" + String.format( "%.2f", (TextUtils.isEmpty( payWayList3.get( 0 ).getDk_amt() ) ? 0 : Double.valueOf( payWayList3.get( 0 ).getDk_amt() )) / 100 ) );
            ll_jfdk.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    PayDetailPointDialog payDetailPointDialog = new PayDetailPointDialog( mContext, payWayList3 );
                    payDetailPointDialog.setOnPointConfirmListener( new PayDetailPointDialog.OnPointConfirmListener() {
                        @Override
                        public void onConfirm( int point ) {
                            // Choosing the same value as the current jfdk changes nothing.
                            if (!String.valueOf( point ).equals( jfdk )) {
                                if (point > 0) {
                                    // A positive point value is accepted only when it equals the
                                    // first entry's points_amt; the deduction is then set to that
                                    // entry's dk_amt.
                                    if (point == Integer.valueOf( payWayList3.get( 0 ).getPoints_amt() )) {
                                        jfdk = payWayList3.get( 0 ).getDk_amt();
                                        tv_jfdk.setText( "-￥" + String.format( "%.2f", Double.valueOf( payWayList3.get( 0 ).getDk_amt() ) / 100 ) );
                                        tvMoney.setText( String.format( "%.2f", (Double.valueOf( money ) - Double.valueOf( payWayList3.get( 0 ).getDk_amt() )) / 100 ) );
                                    } else {
                                        // On a mismatch jfdk still takes the point value, but the
                                        // return skips the label updates and the selection reset
                                        // below.
                                        jfdk = String.valueOf( point );
                                        Toast.makeText( mContext, "积分异常!", Toast.LENGTH_SHORT ).show();
                                        return;
                                    }
                                } else {
                                    // For zero, jfdk becomes "0" and the payable amount shows the
                                    // full money; for example money 1250 gives 12.50.
                                    jfdk = String.valueOf( point );
                                    tv_jfdk.setText( "-￥" + String.format( "%.2f", Double.valueOf( point ) ) );
                                    tvMoney.setText( String.format( "%.2f", (Double.valueOf( money ) - Double.valueOf( point )) / 100 ) );
                                }
                                // A changed deduction clears the chosen way so the user picks
                                // again against the new amount.
                                payChannel = "";
                                onlineMoney = "";
                                cardNo = "";
                                orgCode = "";
                                tvTypeName.setText( "" );
                                tvTypeFee.setVisibility( View.VISIBLE );
                                // 刷新支付方式
                                if (payWayList2 != null && payWayList2.size() > 0) {
                                    // Only the insufficient-balance list is unchecked here.
                                    for (PayWayResp.DataBean2 bean2 : payWayList2) {
                                        bean2.setChecked( false );
                                    }
                                }
                            }
                        }
                    } );
                    payDetailPointDialog.show();
                }
            } );
        } else {
            ll_jfdk.setVisibility( View.GONE );
        }
    }

    /**
     * Uses the first non-null argument, checked in order; the label is the org name followed by
     * the last four characters of the card number when one is present.
     */
    private void setPayText( PayWayResp.LastPayWayBean lastPayWayType, PayWayResp.DataBean dataBean, PayWayResp.DataBean2 dataBean2 ) {
        if (lastPayWayType != null) {
            tvTypeName.setText( lastPayWayType.getOrg_name() + (!TextUtils.isEmpty( lastPayWayType.getCard_no() ) ? lastPayWayType.getCard_no().substring( lastPayWayType.getCard_no().length() - 4 ) : "") );
            // A service rate is shown unless it is empty or "0"; for example "0.6" reads
            // （服务费0.6%）.
            if (!TextUtils.isEmpty( lastPayWayType.getService_rate() ) && !lastPayWayType.getService_rate().equals( "0" )) {
                tvTypeFee.setText( "（服务费" + lastPayWayType.getService_rate() + "%）" );
                tvTypeFee.setVisibility( View.VISIBLE );
            } else {
                tvTypeFee.setVisibility( View.GONE );
            }
        } else if (dataBean != null) {
            tvTypeName.setText( dataBean.getOrg_name() + (!TextUtils.isEmpty( dataBean.getCard_no() ) ? dataBean.getCard_no().substring( dataBean.getCard_no().length() - 4 ) : "") );
            if (!TextUtils.isEmpty( dataBean.getService_rate() ) && !dataBean.getService_rate().equals( "0" )) {
                tvTypeFee.setText( "（服务费" + dataBean.getService_rate() + "%）" );
                tvTypeFee.setVisibility( View.VISIBLE );
            } else {
                tvTypeFee.setVisibility( View.GONE );
            }
        } else if (dataBean2 != null) { // 余额不足时
            tvTypeName.setText( dataBean2.getOrg_name() + (!TextUtils.isEmpty( dataBean2.getCard_no() ) ? dataBean2.getCard_no().substring( dataBean2.getCard_no().length() - 4 ) : "") );
            tvTypeFee.setVisibility( View.GONE );
        }
    }

    /**
     * dataBean2 is never read, so that case and the all-null case both hide the label.
     */
    private void updateServiceFee( PayWayResp.LastPayWayBean lastPayWayType, PayWayResp.DataBean data, PayWayResp.DataBean2 dataBean2 ) {
        if (lastPayWayType != null) {
            // An empty fee leaves the label's visibility as it was.
            if (!TextUtils.isEmpty( lastPayWayType.getFee() )) {
                // The fee in cents is formatted to two decimals and parsed back for the sign test;
                // for example "35" gives "0.35" and shows the label, while "0" hides it.
                String fee = String.format( "%.2f", Double.valueOf( lastPayWayType.getFee() ) / 100 );
                if (Double.valueOf( fee ) > 0) {
                    tvServiceFee.setText( "(含" + lastPayWayType.getOrg_name() + "服务费" + fee + "元)" );
                    tvServiceFee.setVisibility( View.VISIBLE );
                } else {
                    tvServiceFee.setVisibility( View.INVISIBLE );
                }
            }
        } else if (data != null) {
            if (!TextUtils.isEmpty( data.getFee() )) {
                String fee = String.format( "%.2f", Double.valueOf( data.getFee() ) / 100 );
                if (Double.valueOf( fee ) > 0) {
                    tvServiceFee.setText( "(含" + data.getOrg_name() + "服务费" + fee + "元)" );
                    tvServiceFee.setVisibility( View.VISIBLE );
                } else {
                    tvServiceFee.setVisibility( View.INVISIBLE );
                }
            }
        } else {
            tvServiceFee.setVisibility( View.INVISIBLE );
        }
    }

    /**
     * Adds nothing beyond the superclass start.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Key handling is left to the superclass; back does not dismiss because the dialog is not
     * cancelable.
     */
    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        return super.onKeyDown( keyCode, event );
    }

    /**
     * Receives the selection from the pay button. yhMoney is the displayed payable amount
     * converted back from yuan and may include the points deduction, and orderId is passed through
     * unchanged.
     */
    public interface OnPayClickListener {
        void onItemSelect( String payChannel, String orderId, String onlineMoney, String cardNo, String orgCode, String yhMoney, boolean isBalanceEnough ); // 通知订单创建支付 onlineMoney-余额 isBalanceEnough - 判断余额是否足够
    }
}
