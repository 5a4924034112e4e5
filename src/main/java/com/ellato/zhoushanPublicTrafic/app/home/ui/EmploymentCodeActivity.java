/*
 * Collects a name, ID card number and phone number, checks that none is blank, and sends them
 * through EmployMentCodePresent. The presenter calls getEmployCode back to draw the returned QR
 * code. Its view fields are filled by the matching _ViewBinding class.
 */
package com.ellato.zhoushanPublicTrafic.app.home.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.app.home.present.EmployMentCodePresent;
import com.ellato.zhoushanPublicTrafic.bean.EmployReq;
import com.ellato.zhoushanPublicTrafic.bean.EmployResp;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;
import com.ellato.zhoushanPublicTrafic.util.ImageUtils;

/**
 * 就业码
 */
public class EmploymentCodeActivity extends XActivity<EmployMentCodePresent> {

    @BindView(R.id.image_code)
    ImageView image_code;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.text_submit)
    TextView text_submit;
    Bitmap qrBitmap;
    @Override
    public void initData(Bundle savedInstanceState) {
        // The submit button is the only trigger for the request.
        text_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSubmit();
            }
        });

    }

    /**
     * Validation runs in field order (name, card, phone) and stops at the first blank one with a
     * toast. Values are trimmed, so input of only spaces counts as blank, and the request carries
     * the trimmed text.
     */
    private void getSubmit() {
        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(et_card.getText().toString().trim())){
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(phone.getText().toString().trim())){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        EmployReq employReq =new EmployReq();
        employReq.setMobile(phone.getText().toString().trim());
        employReq.setCert_no(et_card.getText().toString().trim());
        employReq.setName(et_name.getText().toString().trim());
        getP().getEmployCard(employReq);
    }

    /**
     * Called by the presenter on success. An empty or null qrcode leaves the current image
     * untouched; otherwise the base64 string is decoded with ImageUtils and shown.
     */
    public void getEmployCode(EmployResp resp) {
        if(!TextUtils.isEmpty(resp.getQrcode())){
            image_code.setImageBitmap(ImageUtils.base64ToBitmap(resp.getQrcode()));
        }

    }

    @Override
    public EmployMentCodePresent newP() {
        return new EmployMentCodePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_employment_code;
    }
}
