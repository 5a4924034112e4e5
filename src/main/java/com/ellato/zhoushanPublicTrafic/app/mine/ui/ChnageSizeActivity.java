/*
 * Shows the activity_change_size layout with no presenter and no setup in initData.
 */
package com.ellato.zhoushanPublicTrafic.app.mine.ui;

import android.os.Bundle;

import com.ellato.zhoushanPublicTrafic.R;
import com.ellato.zhoushanPublicTrafic.module.base.XActivity;

public class ChnageSizeActivity extends XActivity {

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_size;
    }
}
