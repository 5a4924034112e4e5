/*
 * Extends BaseResp with a count string and a list of DataBean entries, each carrying a function
 * name and code, image and jump addresses, ordering numbers and several string flags. The
 * accessors store and return values as given, so nothing ties count to the real size of the list
 * or keeps the entries in any order.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 服务插件列表返回
 */
public class ServiceMenuResp extends BaseResp {

    /**
     * Held as a string and never computed from data, so it may disagree with data.size(); a caller
     * that needs a number must parse it and handle null.
     */
    private String count;
    /**
     * Null until setData is called; getData returns this same list rather than a copy, so changes
     * made through it change this response.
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
     * Static nested bean, so entries hold no reference to the enclosing response and can be
     * created or kept on their own.
     */
    public static class DataBean {
        private String app_version;
        private String is_parent;
        /**
         * position, sort, id and all_sort are ints, so each reads as 0 when never set, which
         * cannot be told apart from an explicit 0; every other field is a string that reads as
         * null.
         */
        private int position;
        /**
         * sort and all_sort are independent values; this class sorts nothing, so callers choose
         * which one, if either, orders the list.
         */
        private int sort;
        private String active_time;
        private int id;
        private String func_name;
        private String special;
        private int all_sort;
        private String img_url;
        /**
         * is_hot, is_fixed and is_parent are strings rather than booleans, so the class fixes no
         * allowed values and callers must compare the text themselves.
         */
        private String is_hot;
        private String is_fixed;
        private String scope;
        private String vilidate;
        private String func_state;
        private String func_code;
        private String all_img;
        private String jump_url;

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getIs_fixed() {
            return is_fixed;
        }

        public void setIs_fixed(String is_fixed) {
            this.is_fixed = is_fixed;
        }

        public String getAll_img() {
            return all_img;
        }

        public void setAll_img(String all_img) {
            this.all_img = all_img;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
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
