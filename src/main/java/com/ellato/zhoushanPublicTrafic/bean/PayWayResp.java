/*
 * Lists payment choices in three lists plus the last-used choice. DataBean describes one payment
 * way with org, card, balance, amount, service rate, fee and icon; DataBean2 adds card_name and
 * show_card_no; DataBean3 is an unrelated pair of amounts; LastPayWayBean reuses DataBean
 * unchanged.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 支付方式
 */
public class PayWayResp extends BaseResp {

    private List<DataBean> data;
    private List<DataBean2> data2;
    private List<DataBean3> data3;
    private LastPayWayBean last_pay_way;

    public List<DataBean> getData() {
        return data;
    }

    public List<DataBean2> getData2() {
        return data2;
    }

    public List<DataBean3> getData3() {
        return data3;
    }

    public LastPayWayBean getLast_pay_way() {
        return last_pay_way;
    }

    public static class DataBean {

        private String pay_way;
        private String org_code;
        private String org_name;
        private String card_no;
        /**
         * balance, pay_amt, service_rate and fee are Strings, so any arithmetic, such as adding
         * fee to pay_amt, needs parsing first, preferably to BigDecimal to avoid float rounding.
         */
        private String balance;
        private String pay_amt;
        private String service_rate;
        private String fee;
        private String icon_src;
        /**
         * checked is the only mutable field, written through setChecked; nothing here enforces a
         * single checked entry, so a single-choice list must clear the previously checked item
         * itself.
         */
        private boolean checked;

        public String getPay_way() {
            return pay_way;
        }

        public String getOrg_code() {
            return org_code;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getBalance() {
            return balance;
        }

        public String getPay_amt() {
            return pay_amt;
        }

        public String getService_rate() {
            return service_rate;
        }

        public String getFee() {
            return fee;
        }

        public String getIcon_src() {
            return icon_src;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Inherits every DataBean field and setChecked, so DataBean2 entries can be handled wherever a
     * DataBean is expected.
     */
    public static class DataBean2 extends DataBean {

        private String card_name;
        private String show_card_no;

        public String getCard_name() {
            return card_name;
        }

        public String getShow_card_no() {
            return show_card_no;
        }
    }

    /**
     * Does not extend DataBean and has no checked flag, so it cannot share selection code with the
     * other two lists.
     */
    public static class DataBean3 {

        private String dk_amt;
        private String points_amt;

        public String getDk_amt() {
            return dk_amt;
        }

        public String getPoints_amt() {
            return points_amt;
        }
    }

    /**
     * Adds nothing; being a DataBean lets it be compared with entries in data, for example by
     * pay_way, to preselect the last choice.
     */
    public static class LastPayWayBean extends DataBean {
    }
}
