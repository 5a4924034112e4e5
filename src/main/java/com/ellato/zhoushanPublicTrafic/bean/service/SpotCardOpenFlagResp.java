/*
 * Extends BaseResp with card numbers, a picture address, a year card description and a nested
 * DataBean of open-flag details, all strings that stay null until set. Both the response and
 * DataBean implement Serializable, so Java serialization of the response can include its data
 * field.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.io.Serializable;

/**
 * 查询当前卡信息返回
 */

public class SpotCardOpenFlagResp extends BaseResp implements Serializable {

    /**
     * sub_card_no and card_no are stored independently, and DataBean has its own card_no as well;
     * nothing copies or compares them.
     */
    private String sub_card_no;
    private String card_no;
    private String pic_url;
    private String yearcard_desc;

    public String getYearcard_desc() {
        return yearcard_desc;
    }

    public void setYearcard_desc(String yearcard_desc) {
        this.yearcard_desc = yearcard_desc;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    /**
     * Declared after some accessors but behaves like any other field: null until setData, and
     * getData returns this same object, not a copy.
     */
    private DataBean data;

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getSub_card_no() {
        return sub_card_no;
    }

    public void setSub_card_no(String sub_card_no) {
        this.sub_card_no = sub_card_no;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable because a non-null field of a type that does not would make
     * serializing the enclosing response fail; no serialVersionUID is declared, so the runtime
     * derives one from the class shape and changing fields changes it.
     */
    public static class DataBean implements Serializable {
        private String begin_date;
        private String app_desc;
        private String end_date;
        private String app_name;
        private String is_open_flag;
        private String open_amt;
        private String card_no;

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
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

        public String getApp_desc() {
            return app_desc;
        }

        public void setApp_desc(String app_desc) {
            this.app_desc = app_desc;
        }
    }
}
