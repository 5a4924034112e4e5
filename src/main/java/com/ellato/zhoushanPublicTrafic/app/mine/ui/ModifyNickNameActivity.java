/*
 * Edits a nickname passed in the "nickName" extra. It returns the trimmed text under the same key
 * with RESULT_OK, or shows a toast if the text is empty. The clear button is shown only while the
 * trimmed text is not empty.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;

/**
 * @describe：修改昵称
 */
public class ModifyNickNameActivity extends XActivity {
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.ll_close)
    LinearLayout llClose;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String nickName = getIntent().getStringExtra("nickName");
        // The text is set before the watcher is added, so it does not trigger the watcher. Until
        // the first edit, the clear button's visibility comes from the layout.
        etNickName.setText(nickName);
        setListener();
    }

    private void setListener() {
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty; for example, "  " hides the clear
                // button.
                if (etNickName.getText().toString().trim().equals("")) {
                    llClose.setVisibility(View.GONE);
                } else {
                    llClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @OnClick({R.id.ll_close, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close://清空
                etNickName.setText("");
                llClose.setVisibility(View.GONE);
                break;
            case R.id.btn_save:     //完成
                String nickName = etNickName.getText().toString().trim();
                // Only emptiness is checked here; nothing stops the result from being returned on
                // length.
                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入您的昵称，10字以内");
                    return;
                }
                // -1 is Activity.RESULT_OK; the caller reads the name from the "nickName" extra.
                setResult(-1, new Intent().putExtra("nickName", nickName));
                finish();
                break;
        }
    }
}
