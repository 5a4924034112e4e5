/*
 * A response that carries a list of card transaction records on top of the BaseResp fields. Each
 * ListBean can be built with only its name, date and amount. The other three values are filled by
 * setters, and all values are kept as strings.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.io.Serializable;
import java.util.List;

public class LocalCardRecordBean extends BaseResp {


    /**
     * Null until setList is called; getList hands back the stored list itself, not a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One record entry. It is serializable, so it can be passed wherever Java serialization is
     * used.
     */
    public static class ListBean implements Serializable{

        private String card_no;
        private String amt;
        private String tr_state;
        private String tr_date;

        private String action_no;

        private String tr_code_name;

        public String getCard_no() {
            return card_no;
        }
        /**
         * The only constructor, and its argument order differs from the field order: new
         * ListBean("a","b","c") gives tr_code_name "a", tr_date "b" and amt "c", while card_no,
         * tr_state and action_no stay null.
         */
        public ListBean(String tr_code_name,String tr_date,String amt){
            this.tr_date=tr_date;
            this.amt=amt;
            this.tr_code_name=tr_code_name;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getTr_date() {
            return tr_date;
        }

        public void setTr_date(String tr_date) {
            this.tr_date = tr_date;
        }

        public String getAmt() {
            return amt;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public String getTr_state() {
            return tr_state;
        }

        public void setTr_state(String tr_state) {
            this.tr_state = tr_state;
        }

        public String getTr_code_name() {
            return tr_code_name;
        }

        public void setTr_code_name(String tr_code_name) {
            this.tr_code_name = tr_code_name;
        }

        public String getAction_no() {
            return action_no;
        }

        public void setAction_no(String action_no) {
            this.action_no = action_no;
        }
    }
}
