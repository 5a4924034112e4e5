/*
 * Response bean that extends BaseResp; its payload is a list of DataBean entries, each carrying
 * strings such as balance, card_no, card_state and show_card_no. DataBean mixes these strings with
 * a primitive boolean showNo, which reads false until set. No field is derived from another, so
 * related values such as card_state and card_state_chinese are kept in step only by whoever fills
 * them.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class CardInfoResp extends BaseResp {


    /**
     * data stays null until setData is called, so code that iterates it must guard against null as
     * well as an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer CardInfoResp instance, for
     * example by a parser building each list item on its own.
     */
    public static class DataBean {

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getShow_real_card_no() {
            return show_real_card_no;
        }

        public void setShow_real_card_no(String show_real_card_no) {
            this.show_real_card_no = show_real_card_no;
        }

        /**
         * 是否显示 卡号
         */
        private boolean showNo;
        private String desc;
        /**
         * show_real_card_no is stored separately from show_card_no and card_no; the bean keeps all
         * three without relating them to one another.
         */
        private String show_real_card_no;
        /**
         * Uses the boolean "is" getter form. showNo is a primitive, so it returns false when never
         * set and can never be null.
         */
        public boolean isShowNo() {
            return showNo;
        }

        public void setShowNo(boolean showNo) {
            this.showNo = showNo;
        }



        /**
         * is_base is a String flag, not a boolean, so comparisons need the exact text value.
         */
        private String is_base;
        /**
         * balance is kept as text, so any amount arithmetic needs parsing that handles null or
         * non-numeric values.
         */
        private String balance;
        private String card_no;
        /**
         * card_state_chinese sits beside card_state. Setting one never updates the other, so they
         * can disagree if only one is written.
         */
        private String card_state_chinese;
        private String card_name;
        private String name;
        private String card_state;

        public String getIs_base() {
            return is_base;
        }

        public void setIs_base(String is_base) {
            this.is_base = is_base;
        }

        public String getCard_state() {
            return card_state;
        }

        public void setCard_state(String card_state) {
            this.card_state = card_state;
        }

        /**
         * These fields are declared partway through the class; their position has no effect on
         * behavior.
         */
        private String city_union;
        private String card_pic_url;
        private String card_type;
        private String show_card_no;
        private String remark;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getCard_state_chinese() {
            return card_state_chinese;
        }

        public void setCard_state_chinese(String card_state_chinese) {
            this.card_state_chinese = card_state_chinese;
        }

        public String getCard_name() {
            return card_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity_union() {
            return city_union;
        }

        public void setCity_union(String city_union) {
            this.city_union = city_union;
        }

        public String getCard_pic_url() {
            return card_pic_url;
        }

        public void setCard_pic_url(String card_pic_url) {
            this.card_pic_url = card_pic_url;
        }

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getShow_card_no() {
            return show_card_no;
        }

        public void setShow_card_no(String show_card_no) {
            this.show_card_no = show_card_no;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
