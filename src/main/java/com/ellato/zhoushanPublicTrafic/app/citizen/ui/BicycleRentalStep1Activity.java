/*
 * Collects a name and ID number and passes them, trimmed, to BicycleRentalStep2Activity, then
 * finishes so back skips this screen. It has no presenter and no startup work.
 */
package com.ellato.zhoushanPublicTrafic.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.widget.NavigationBar;
import com.velredor.commmon.android.util.ActivityUtils;

public class BicycleRentalStep1Activity extends XActivity {
    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_card)
    EditText etCard;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bicycle_rental_step1;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick(R.id.btn_next_step)
    public void onClick() {
        // The emptiness check runs on untrimmed text, so whitespace-only input passes and arrives
        // as empty strings.
        if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etCard.getText().toString())) {
            showToast("请输入姓名和身份证号");
        } else {
            ActivityUtils.startActivity(new Intent(context, BicycleRentalStep2Activity.class)
                    .putExtra("name", etName.getText().toString().trim())
                    .putExtra("id_card", etCard.getText().toString().trim()));
            // Finishing here means that back from step 2 returns past this screen.
            finish();
        }

    }
}
