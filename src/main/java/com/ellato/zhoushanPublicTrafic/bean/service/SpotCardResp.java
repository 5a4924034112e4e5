/*
 * Extends BaseResp with two lists, main cards and year cards, plus two string values, tip_flag and
 * nktx. Each list holds a static nested bean whose fields are all strings with plain accessors, so
 * the response enforces no link between the two lists and no order within them. The nested beans
 * implement Serializable while the response class declares no such interface itself.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.io.Serializable;
import java.util.List;

/**
 * 查询当前卡信息返回
 */

public class SpotCardResp extends BaseResp {

    private String nktx;
    /**
     * A flag held as text, so callers compare its string value themselves; it is null when never
     * set.
     */
    private String tip_flag;
    /**
     * Null until the setter runs; the getters return these same lists rather than copies, so
     * callers must check for null and any change made through a returned list alters this
     * response.
     */
    private List<MainCardListBean> main_card_list;
    private List<YearCardListBean> year_card_list;

    public String getTip_flag() {
        return tip_flag;
    }

    public void setTip_flag(String tip_flag) {
        this.tip_flag = tip_flag;
    }

    public String getNktx() {
        return nktx;
    }

    public void setNktx(String nktx) {
        this.nktx = nktx;
    }

    public List<MainCardListBean> getMain_card_list() {
        return main_card_list;
    }

    public void setMain_card_list(List<MainCardListBean> main_card_list) {
        this.main_card_list = main_card_list;
    }

    public List<YearCardListBean> getYear_card_list() {
        return year_card_list;
    }

    public void setYear_card_list(List<YearCardListBean> year_card_list) {
        this.year_card_list = year_card_list;
    }

    /**
     * Carries the same fields as SpotCardOpenFlagResp.DataBean plus card_type, yet the two are
     * separate classes, so a change to one is not reflected in the other and values must be copied
     * field by field.
     */
    public static class MainCardListBean implements Serializable{
        private String begin_date;
        private String app_desc;
        private String end_date;
        private String app_name;
        private String is_open_flag;
        /**
         * open_amt, begin_date and end_date are plain strings, so no parsing, format or range
         * check happens here and callers must parse them and handle null or malformed values.
         */
        private String open_amt;
        private String card_no;
        private String card_type;

        public String getCard_type() {
            return card_type;
        }

        public void setCard_type(String card_type) {
            this.card_type = card_type;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getIs_open_flag() {
            return is_open_flag;
        }

        public void setIs_open_flag(String is_open_flag) {
            this.is_open_flag = is_open_flag;
        }

        public String getOpen_amt() {
            return open_amt;
        }

        public void setOpen_amt(String open_amt) {
            this.open_amt = open_amt;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }
    }

    /**
     * Holds year-card values as strings; each item is Serializable on its own, so it can be
     * serialized singly even though the enclosing response declares no such interface.
     */
    public static class YearCardListBean implements Serializable{
        private String agreement_url;
        private String app_type;
        private String ord_no;
        /**
         * year_card_state is a string, so the class fixes no set of states; callers compare the
         * text themselves.
         */
        private String year_card_state;
        private String yearcard_desc;
        private String year_card_name;
        private String year_id;
        private String create_date;
        private String pic_url;

        public String getAgreement_url() {
            return agreement_url;
        }

        public void setAgreement_url(String agreement_url) {
            this.agreement_url = agreement_url;
        }

        public String getYearcard_desc() {
            return yearcard_desc;
        }

        public void setYearcard_desc(String yearcard_desc) {
            this.yearcard_desc = yearcard_desc;
        }

        public String getOrd_no() {
            return ord_no;
        }

        public void setOrd_no(String ord_no) {
            this.ord_no = ord_no;
        }

        public String getYear_card_state() {
            return year_card_state;
        }

        public void setYear_card_state(String year_card_state) {
            this.year_card_state = year_card_state;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getYear_card_name() {
            return year_card_name;
        }

        public void setYear_card_name(String year_card_name) {
            this.year_card_name = year_card_name;
        }

        public String getYear_id() {
            return year_id;
        }

        public void setYear_id(String year_id) {
            this.year_id = year_id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
