package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class BannerResp extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String img_url;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String ad_url;
        private String content;
        private String title;
        private String um_event_code;
        private String um_ad_id;

        public String getImg_url() {
            return img_url;
        }

        public String getFunc_code() {
            return func_code;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getVilidate() {
            return vilidate;
        }

        public String getAd_url() {
            return ad_url;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getUm_event_code() {
            return um_event_code;
        }

        public String getUm_ad_id() {
            return um_ad_id;
        }
    }
}
