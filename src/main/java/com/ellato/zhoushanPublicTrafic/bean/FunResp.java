/*
 * Response bean that extends BaseResp and holds a count string and a list of DataBean entries.
 * Each entry describes one function item with a code, name, image URLs, sort keys and state
 * strings. count is text and is not derived from the list, so it can differ from data.size().
 * DataBean mixes int fields (position, sort, all_sort), which default to 0, with String fields,
 * which default to null.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class FunResp extends BaseResp {

    /**
     * count is a String and independent of data, so code needing the number of entries should not
     * assume the two match.
     */
    private String count;
    /**
     * data is null until setData runs, so callers must handle null as well as an empty list.
     */
    private List<DataBean> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a parser can create entries without an outer FunResp instance.
     */
    public static class DataBean {
        public String getAll_img() {
            return all_img;
        }

        public void setAll_img(String all_img) {
            this.all_img = all_img;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        /**
         * app版本
         */
        private String app_version;
        /**
         * vilidate keeps this spelling, so name-based mapping fills it only from a key spelled the
         * same way.
         */
        private String vilidate;
        /**
         * position is a primitive int, so a missing value reads as 0 and cannot be told apart from
         * a real 0.
         */
        private int position;
        private String id;
        /**
         * sort and all_sort are two separate int keys. Sorting by one ignores the other, and both
         * read 0 when absent.
         */
        private int sort;
        private String func_code;
        private String func_name;
        private String scope;
        private String img_url;
        private int all_sort;
        /**
         * is_hot, is_parent and func_state are strings, not booleans, so checks on them depend on
         * the exact text stored.
         */
        private String is_hot;
        private String special;
        /**
         * active_time is plain text; no date format is parsed or checked here.
         */
        private String active_time;
        private String is_parent;
        private String func_state;
        private String all_img;
        private String ad_url;
        private String jump_url;

        public String getUm_ad_id() {
            return um_ad_id;
        }

        public void setUm_ad_id(String um_ad_id) {
            this.um_ad_id = um_ad_id;
        }

        public String getUm_event_code() {
            return um_event_code;
        }

        public void setUm_event_code(String um_event_code) {
            this.um_event_code = um_event_code;
        }

        /**
         * um_ad_id and um_event_code are declared after their accessors and stored exactly as
         * given.
         */
        private String um_ad_id;
        private String um_event_code;


        public String getVilidate() {
            return vilidate;
        }

        public void setVilidate(String vilidate) {
            this.vilidate = vilidate;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getIs_parent() {
            return is_parent;
        }

        public void setIs_parent(String is_parent) {
            this.is_parent = is_parent;
        }

        public String getFunc_state() {
            return func_state;
        }

        public void setFunc_state(String func_state) {
            this.func_state = func_state;
        }

        public String getActive_time() {
            return active_time;
        }

        public void setActive_time(String active_time) {
            this.active_time = active_time;
        }

        public String getSpecial() {
            return special;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public int getAll_sort() {
            return all_sort;
        }

        public void setAll_sort(int all_sort) {
            this.all_sort = all_sort;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }


        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
