/*
 * Shows the card holder's name and certificate number from the launching intent next to the
 * logged-in user's masked name and certificate number. The association button is enabled only when
 * both pairs match. initData reads the intent extras and the stored user profile. A click on the
 * enabled button opens a confirmation dialog, and its confirming choice shows a loading dialog and
 * passes the card number to the presenter's goCardAssociation.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.CardAssociationPresent;
import com.ellato.zhoushanPublicTrafic.bean.GrayRecordReq;
import com.ellato.zhoushanPublicTrafic.bean.UserInfoResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.CommonDialog;

/**
 * 卡关联
 */
public class CardAssociationActivity extends XActivity<CardAssociationPresent> {
    /**
     * The card number from the intent, which is sent with the association request but never shown
     * on screen.
     */
    private String cardNo;
    private String cardName;
    private String cardCertNo;
    private UserInfoResp userBean;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_cert_no)
    TextView tvUserCertNo;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_cert_no)
    TextView tvCardCertNo;
    @BindView(R.id.btn_relation)
    Button btnRelation;

    @Override
    public void initData(Bundle bundle) {
        cardNo = getIntent().getStringExtra("cardNo");
        cardName = getIntent().getStringExtra("cardName");
        cardCertNo = getIntent().getStringExtra("cardCertNo");
        if (!TextUtils.isEmpty(cardName)) {
            tvCardName.setText(cardName);
        }
        if (!TextUtils.isEmpty(cardCertNo)) {
            tvCardCertNo.setText(cardCertNo);
        }
        // The user's name and certificate number are compared in their raw form, and only the
        // displayed copies are masked.
        userBean = SharePerfUtils.getUserInforBean(context);
        String name = userBean.getName();
        String certNo = userBean.getCert_no();
        if (!TextUtils.isEmpty(name)) {
            tvUserName.setText(StringUtils.desensit(name, 3));
        }
        if (!TextUtils.isEmpty(certNo)) {
            tvUserCertNo.setText(StringUtils.desensit(certNo, 1));
        }
        // If any of the four values is missing, the button stays disabled, so a card opened
        // without a name or certificate number can't be associated.
        if (cardName != null && cardCertNo != null && name != null && certNo != null) {
            // The match is exact and case-sensitive, so a card name "Li" against a stored name
            // "li" leaves the button disabled.
            if (cardName.equals(name) && cardCertNo.equals(certNo)) {
                btnRelation.setBackground(getResources().getDrawable(R.drawable.button_yes));
                btnRelation.setEnabled(true);
            } else {
                btnRelation.setBackground(getResources().getDrawable(R.drawable.button_no));
                btnRelation.setEnabled(false);
            }
        } else {
            btnRelation.setBackground(getResources().getDrawable(R.drawable.button_no));
            btnRelation.setEnabled(false);
        }
    }

    @OnClick(R.id.btn_relation)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_relation:
                // The dialog asks the user to confirm the card association.
                CommonDialog dialog = new CommonDialog(context, "提示", "是否确认进行卡关联？");
                // The positive side carries the cancel label and the negative side the confirm
                // label, and the two handlers below are paired to those labels.
                dialog.setPositiveText("取消");
                dialog.setNegativeText("确认");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Confirming first closes the dialog and shows the loading indicator, then builds
                // a request that holds only the card number.
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        showLoadDialog();
                        GrayRecordReq grayRecordReq = new GrayRecordReq();
                        grayRecordReq.setCard_no(cardNo);
                        getP().goCardAssociation(grayRecordReq);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public CardAssociationPresent newP() {
        return new CardAssociationPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_association;
    }
}
