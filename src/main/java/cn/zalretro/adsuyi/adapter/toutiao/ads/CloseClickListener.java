/*
 * Turns a click on a feed ad's registered close view into a close event by calling the adapter's
 * callClose.
 */
package cn.zalretro.adsuyi.adapter.toutiao.ads;

import android.view.View;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;

class CloseClickListener extends ADSuyiSingleClickListener {

    final FeedAdAdapter adapter;

    CloseClickListener(FeedAdAdapter feedAdAdapter) {
        this.adapter = feedAdAdapter;
    }

    @Override
    public void onSingleClick(View v) {
        adapter.callClose();
    }
}
