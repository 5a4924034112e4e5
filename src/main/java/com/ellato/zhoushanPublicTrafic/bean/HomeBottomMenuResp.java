/*
 * A response that adds a list of menu entries to the BaseResp fields. Each HomeBottomMenuListBean
 * is a flat holder of eleven text values, set and read through plain accessors with no checks or
 * conversion. Nothing in the class builds or changes entries: they are filled from outside, and
 * callers then read them.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class HomeBottomMenuResp extends BaseResp {


    /**
     * Stays null until setList is called. getList returns this same list object rather than a
     * copy, so callers must check for null, and any change they make to the list is seen through
     * this response.
     */
    private List<HomeBottomMenuListBean> list;

    public List<HomeBottomMenuListBean> getList() {
        return list;
    }

    public void setList(List<HomeBottomMenuListBean> list) {
        this.list = list;
    }


    /**
     * One menu entry. Every field starts null and any of them may be left unset, so code that
     * reads an entry must handle null for each value.
     */
    public static class HomeBottomMenuListBean {

        private String func_code;
        private String func_name;
        private String id;
        private String photo_url;
        private String img_url;
        private String vilidate;
        private String sub_func_name;
        /**
         * all_img, jump_url and the two um_ fields are stored exactly as given; no link or image
         * value is checked or parsed in this class.
         */
        private String all_img;

        private String jump_url;
        private String um_ad_id;
        private String um_event_code;

        public String getUm_event_code() {
            return um_event_code;
        }

        public void setUm_event_code(String um_event_code) {
            this.um_event_code = um_event_code;
        }

        public String getUm_ad_id() {
            return um_ad_id;
        }

        public void setUm_ad_id(String um_ad_id) {
            this.um_ad_id = um_ad_id;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getAll_img() {
            return all_img;
        }

        public void setAll_img(String all_img) {
            this.all_img = all_img;
        }

        public String getSub_func_name() {
            return sub_func_name;
        }

        public void setSub_func_name(String sub_func_name) {
            this.sub_func_name = sub_func_name;
        }

        public String getVilidate() {
            return vilidate;
        }

        public void setVilidate(String vilidate) {
            this.vilidate = vilidate;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public void setPhoto_url(String photo_url) {
            this.photo_url = photo_url;
        }

        public String getFunc_code() {
            return func_code;
        }

        public void setFunc_code(String func_code) {
            this.func_code = func_code;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }
    }
}
