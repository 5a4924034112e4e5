/*
 * Contract a screen implements so that a base class such as XFragment can inflate its layout, bind
 * views, create its presenter and load data.
 */
package com.ellato.zhoushanPublicTrafic.module.base;

import android.os.Bundle;
import android.view.View;

/**
 * MVP 的 V：界面提供布局、绑定视图、创建 P、初始化数据
 */
public interface IView<P> {

    void bindUI(View rootView);

    int getLayoutId();

    P newP();

    void initData(Bundle savedInstanceState);
}
