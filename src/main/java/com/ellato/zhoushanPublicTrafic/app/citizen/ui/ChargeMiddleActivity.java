/*
 * Lets the user pick between two top-up paths for the card number from the launching intent. One
 * path opens the citizen-account charge screen and passes that card number on. The other opens the
 * wallet charge agreement screen with no extras.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

public class ChargeMiddleActivity extends XActivity {

  @BindView(R.id.toolbar)
  NavigationBar toolbar;
  @BindView(R.id.rl_dianzi_charge)
  RelativeLayout rlDianZiCharge;
  @BindView(R.id.rl_citizen_charge)
  RelativeLayout rlCitizenCharge;

  private String mCardNo;
  /**
   * Kept from initData, where only its cardNo extra is read.
   */
  private Intent mIntent;

  @Override
  public void initData(Bundle savedInstanceState) {
    mIntent = getIntent();
    mCardNo = mIntent.getStringExtra("cardNo");
  }

  @Override
  public Object newP() {
    // This screen works without a presenter.
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_charge_middle;
  }

  @OnClick({R.id.rl_citizen_charge, R.id.rl_dianzi_charge})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_citizen_charge:
        // mCardNo is null if the launcher supplied no cardNo extra, and it is forwarded unchanged.
        ActivityUtils.startActivity(
            new Intent(context, CitizenAccountChargeActivity.class).putExtra("cardNo", mCardNo));
        break;
      case R.id.rl_dianzi_charge:
        startActivity(new Intent(context, WalletChargeAgreementActivity.class));
        break;
    }
  }
}
