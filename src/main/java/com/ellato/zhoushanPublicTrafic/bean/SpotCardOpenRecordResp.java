/*
 * Holds one page of records: total_page, curr_page and total_count describe the paging, and
 * order_list carries DataBean entries, each a flat set of String values plus one boolean. Every
 * counter is a String, so the reader must parse them to tell whether more pages remain. No logic
 * runs here beyond getters and setters, and DataBean is a static nested class, so its instances
 * exist without an enclosing response.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class SpotCardOpenRecordResp extends BaseResp {

    /**
     * Paging numbers arrive as text. For example, curr_page "2" and total_page "5" parse to 2 and
     * 5, which leaves three more pages. A null or non-numeric value makes Integer.parseInt throw.
     */
    private String total_page;
    private String reqcode;
    private String curr_page;
    private String total_count;
    private List<DataBean> order_list;

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getReqcode() {
        return reqcode;
    }

    public void setReqcode(String reqcode) {
        this.reqcode = reqcode;
    }

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this response; it is null if never set.
     */
    public List<DataBean> getOrder_list() {
        return order_list;
    }

    public void setOrder_list(List<DataBean> order_list) {
        this.order_list = order_list;
    }

    public static class DataBean {
        private String show_card_no;
        private String action_no;
        private String app_type;
        private String end_date;
        /**
         * tr_amt is text as well; turning it into a number is left to whoever reads it.
         */
        private String tr_amt;
        private String card_no;
        private String sec_app_names;
        private String start_date;
        private String upt_time;
        private String pay_way;
        private String is_open_flag;
        private String oper_time;
        private String invoice;

        public String getShow_card_no() {
            return show_card_no;
        }

        public void setShow_card_no(String show_card_no) {
            this.show_card_no = show_card_no;
        }

        public String getInvoice() {
            return invoice;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getAction_no() {
            return action_no;
        }

        public void setAction_no(String action_no) {
            this.action_no = action_no;
        }

        public String getOper_time() {
            return oper_time;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

        public String getIs_open_flag() {
            return is_open_flag;
        }

        public void setIs_open_flag(String is_open_flag) {
            this.is_open_flag = is_open_flag;
        }

        /**
         * isOpen is a separate boolean that starts false and is never derived from is_open_flag;
         * setting one leaves the other unchanged, so code that relies on both must update them
         * together.
         */
        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * The JavaBeans-style accessors isOpen() and setOpen() expose this field as a property
         * named open, not isOpen.
         */
        private boolean isOpen;

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getSec_app_names() {
            return sec_app_names;
        }

        public void setSec_app_names(String sec_app_names) {
            this.sec_app_names = sec_app_names;
        }

        public String getUpt_time() {
            return upt_time;
        }

        public void setUpt_time(String upt_time) {
            this.upt_time = upt_time;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }


        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }
    }
}
