/*
 * EditText limited to 6 digits that always masks its text. The constructor sets a numeric password
 * type and a length filter. The setInputType override reapplies password masking after every type
 * change.
 */
package com.ellato.zhoushanPublicTrafic.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字密码输入框（输入内容以圆点显示）
 */
public class PasswordInputView extends EditText {
    public static final int PASSWORD_LENGTH = 6;

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters from XML attributes with this single 6-character limit.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
        setHint("请输入6位数字密码");
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        // 任何输入类型下都隐藏密码明文
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
