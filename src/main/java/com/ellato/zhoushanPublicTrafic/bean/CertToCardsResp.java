/*
 * Reply listing card numbers, each wrapped in a DataBean with one card_no field; data is null when
 * the reply never assigns it.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 证件号下的卡
 */
public class CertToCardsResp extends BaseResp {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String card_no;

        public String getCard_no() {
            return card_no;
        }
    }
}
