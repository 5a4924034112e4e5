/*
 * Screen that takes a card number and MAC passed in by the previous screen, shows the number
 * masked, and opens the card in two server round trips. Confirm sends an eligibility query through
 * the presenter. If the reply's client_state is "0", a command built from a fixed prefix plus mMac
 * is sent to the card over NFC or BLE. If the card reports success, the presenter is asked to
 * open. The presenter reports back through the public success and fail methods, which close this
 * screen and the card-reading screen or show a toast. The intent extras read in initView must be
 * set before confirm is tapped, because every later step reads them.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.ble.BleManange;
import com.ellato.zhoushanPublicTrafic.app.citizen.present.OpenUnicomPresent;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateReq;
import com.ellato.zhoushanPublicTrafic.bean.BikeStateResp;
import com.ellato.zhoushanPublicTrafic.bean.NfcData;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.module.net.NetError;
import com.ellato.zhoushanPublicTrafic.util.NfcReadUtils;
import com.ellato.zhoushanPublicTrafic.util.StringUtils;
import com.ellato.zhoushanPublicTrafic.util.shareperf.SharePerfUtils;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.ellato.zhoushanPublicTrafic.widget.dialog.ProgressBlueDialog;
import com.velredor.commmon.android.util.ActivityUtils;

public class OpenUnicomActivity extends XActivity<OpenUnicomPresent> {

    @BindView(R.id.nav_bar)
    NavigationBar navBar;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.iv_read_card)
    ImageView ivReadCard;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    /**
     * Forwarded unchanged to the success screen; stays false when the "charge" extra is absent.
     */
    private boolean isCharge = false;
    private String mCardNo;
    private String mMac;
    private Intent mIntent;
    private String mCardState;
    private boolean isJtCard;
    private ProgressBlueDialog progressBlueDialog;
    private int type;//1使用nfcReade 0 使用ble

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        mIntent = getIntent();
        isCharge = mIntent.getBooleanExtra("charge", isCharge);
        mCardNo = mIntent.getStringExtra("cardNo");
        mMac = mIntent.getStringExtra("mac");
        mCardState = mIntent.getStringExtra("cardState");
        isJtCard = mIntent.getBooleanExtra("isJtCard", false);
        // A missing extra gives 1, so the NFC path is the default.
        type = mIntent.getIntExtra("type", 1);
        // Only the masked copy is displayed; mCardNo keeps the full number that every request
        // uses. When cardNo is empty, tmCardNo keeps its initial null.
        if (!TextUtils.isEmpty(mCardNo)) tmCardNo = StringUtils.desensit(mCardNo, 4);
        etCard.setText(tmCardNo);
        // Back returns to ReadNfcActivity with flag 6. Any existing instance is finished first, so
        // the stack holds a single reader screen.
        navBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.finishActivity(ReadNfcActivity.class);
                startActivity(new Intent(context, ReadNfcActivity.class).putExtra("flag", 6));
                finish();
            }
        });
    }

    @Override
    public OpenUnicomPresent newP() {
        return new OpenUnicomPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_unicom;
    }

    @OnClick({R.id.iv_read_card, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_read_card:
                // Re-reading a card restarts from the reader screen, the same route as the back
                // button.
                ActivityUtils.finishActivity(ReadNfcActivity.class);
                startActivity(new Intent(context, ReadNfcActivity.class).putExtra("flag", 6));
                finish();
                break;
            case R.id.bt_confirm:
                // The request carries the full card number and the saved user's login name. The
                // answer arrives in queryOpenEnableSuccess or queryOpenEnableFail.
                BikeStateReq bikeStateReq = new BikeStateReq(mCardNo);
                bikeStateReq.setLogin_name(SharePerfUtils.getUserBean(context).getLogin_name());
                getP().queryOpenEnable(bikeStateReq);
                break;
        }
    }

    /**
     * Presenter callback after openUnicom succeeds. It shows the server message and leaves both
     * this screen and the reader screen.
     */
    public void openSuccess(BikeStateResp resp) {
        showToast(resp.getMsg());
        startActivity(new Intent(context, OpenUnicomSuccessActivity.class).putExtra("charge", isCharge));
        ActivityUtils.finishActivity(ReadNfcActivity.class);
        finish();
    }

    /**
     * Shows the error text and closes this screen together with the reader screen.
     */
    public void queryMacFail(NetError error) {
        showToast(error.toString());
        ActivityUtils.finishActivity(ReadNfcActivity.class);
        finish();
    }

    private String tmCardNo;

    /**
     * NFC write path, which runs only after the eligibility check passed. isJtCard picks which of
     * the two command prefixes is joined to mMac.
     */
    private void writeUnicom() {
        NfcData nfcData = null;
        if (isJtCard) nfcData = NfcReadUtils.getInstance().readNfc("04D69708060001" + mMac);
        else nfcData = NfcReadUtils.getInstance().readNfc("04D6950A063160" + mMac);
        // An empty card response ends the flow quietly: the dialog closes, with no toast and no
        // server call.
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            return;
        }
        // The open request is sent only after the card accepts the write. It carries city_union
        // "0".
        if (nfcData.isSuccess()) {
            BikeStateReq bikeStateReq = new BikeStateReq(mCardNo);
            bikeStateReq.setCity_union("0");
            getP().openUnicom(bikeStateReq);
        } else {
            progressBlueDialog.dismiss();
            showToast("写卡失败");
        }
    }

    /**
     * BLE counterpart of writeUnicom. It sends the same commands through BleManange, and on an
     * empty response it also finishes this activity.
     */
    private void BluwriterUnicom() {
        NfcData nfcData = null;
        if (isJtCard) nfcData = BleManange.getInstance().readCard("04D69708060001" + mMac);
        else nfcData = BleManange.getInstance().readCard("04D6950A063160" + mMac);
        if (TextUtils.isEmpty(nfcData.getResult())) {
            progressBlueDialog.dismiss();
            ActivityUtils.finishActivity(this);
        }
        if (nfcData.isSuccess()) {
            BikeStateReq bikeStateReq = new BikeStateReq(mCardNo);
            bikeStateReq.setCity_union("0");
            getP().openUnicom(bikeStateReq);
        } else {
            progressBlueDialog.dismiss();
            showToast("写卡失败");
        }
    }

    public void queryOpenEnableSuccess(BikeStateResp resp) {
        // Any client_state other than "0" shows only the server message. The dialog is created
        // once and reused on later taps, and it is shown only if it is hidden.
        if (TextUtils.equals("0", resp.getClient_state())) {
            if (progressBlueDialog == null) progressBlueDialog = new ProgressBlueDialog(context);
            if (!progressBlueDialog.isShowing()) progressBlueDialog.show();
            progressBlueDialog.setText("读卡中...");
            if (type == 1) writeUnicom();
            else BluwriterUnicom();
        } else showToast(resp.getMsg());
    }

    /**
     * No dialog is open on this path, so a toast is enough.
     */
    public void queryOpenEnableFail(NetError error) {
        showToast(error.toString());
    }
}
