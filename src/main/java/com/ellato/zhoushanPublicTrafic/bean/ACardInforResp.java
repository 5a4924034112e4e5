/*
 * Holds the card-account reply: a list of card entries plus the top-level is_own and balance
 * strings. No setter or constructor exists, so fields stay null until filled by reflection, and
 * every amount is a String the caller must parse.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 市民卡账户信息
 */
public class ACardInforResp extends BaseResp {

    private List<DataBean> data;
    private String is_own;
    /**
     * Response-level balance, separate from the per-card balance in each DataBean; the two can
     * hold different values.
     */
    private String balance;

    public List<DataBean> getData() {
        return data;
    }

    public String getIs_own() {
        return is_own;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * Each card entry keeps show_card_no and card_no as two distinct strings, so code that needs
     * the real number must read card_no.
     */
    public static class DataBean {

        private String show_card_no;
        private String card_no;
        private String balance;
        private String name;
        private String city_union;

        public String getShow_card_no() {
            return show_card_no;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getBalance() {
            return balance;
        }

        public String getName() {
            return name;
        }

        public String getCity_union() {
            return city_union;
        }
    }
}
