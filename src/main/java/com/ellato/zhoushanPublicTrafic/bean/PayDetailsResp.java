/*
 * A response whose payload is a single nested DataBean rather than a list; callers read getData()
 * and then its fields. DataBean holds fourteen text values covering order identity, state, payment
 * way, accounts and amounts, each set and read as given. Several values come in pairs, a raw value
 * plus a _chinese text, and the two are stored independently.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class PayDetailsResp extends BaseResp {


    /**
     * Null until setData runs, so getData().getOrder_id() throws a NullPointerException when no
     * payload was set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an enclosing PayDetailsResp instance.
     */
    public static class DataBean {

        private String order_id;
        private String pay_time;
        private String order_state;
        private String order_state_chinese;
        /**
         * pay_way and pay_way_chinese are kept apart; setting one does not change the other.
         */
        private String pay_way;
        private String pay_way_chinese;
        private String account_no;
        private String pay_account;
        /**
         * fee, pay_amt and tr_amt are separate strings; no relation among them, such as a sum, is
         * computed or enforced here.
         */
        private String fee;
        private String pay_amt;
        private String tr_amt;
        private String biz_name;
        private String order_type;

        public String getOrder_type_chinese() {
            return order_type_chinese;
        }

        public void setOrder_type_chinese(String order_type_chinese) {
            this.order_type_chinese = order_type_chinese;
        }

        /**
         * Declared after its accessors, which Java allows. It is set independently of order_type,
         * so one can be present while the other is null.
         */
        private String order_type_chinese;

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(String pay_amt) {
            this.pay_amt = pay_amt;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getPay_account() {
            return pay_account;
        }

        public void setPay_account(String pay_account) {
            this.pay_account = pay_account;
        }

        public String getAccount_no() {
            return account_no;
        }

        public void setAccount_no(String account_no) {
            this.account_no = account_no;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public String getPay_way_chinese() {
            return pay_way_chinese;
        }

        public void setPay_way_chinese(String pay_way_chinese) {
            this.pay_way_chinese = pay_way_chinese;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getOrder_state_chinese() {
            return order_state_chinese;
        }

        public void setOrder_state_chinese(String order_state_chinese) {
            this.order_state_chinese = order_state_chinese;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_state() {
            return order_state;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getBiz_name() {
            return biz_name;
        }

        public void setBiz_name(String biz_name) {
            this.biz_name = biz_name;
        }
    }
}
