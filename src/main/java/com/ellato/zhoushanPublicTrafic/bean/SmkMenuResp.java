package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 市民卡页菜单
 */
public class SmkMenuResp extends BaseResp {

    private List<TopListBean> topList;
    private List<ChiListBean> chiMinList;
    private List<ChiListBean> chiMaxList;
    private List<MiddleListBean> middleList;
    private List<RotListBean> rotList;

    public List<TopListBean> getTopList() {
        return topList;
    }

    public List<ChiListBean> getChiMinList() {
        return chiMinList;
    }

    public List<ChiListBean> getChiMaxList() {
        return chiMaxList;
    }

    public List<MiddleListBean> getMiddleList() {
        return middleList;
    }

    public List<RotListBean> getRotList() {
        return rotList;
    }

    public static class TopListBean {
    }

    public static class RotListBean {
    }

    public static class ChiListBean {

        private String obj_type;
        private String menu_id;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String ad_url;
        private String content;
        private String title;
        private String um_event_code;
        private String um_ad_id;
        private String type_flag;
        private String appid;
        private String path;
        private String img_url;

        public String getObj_type() {
            return obj_type;
        }

        public String getMenu_id() {
            return menu_id;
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

        public String getType_flag() {
            return type_flag;
        }

        public String getAppid() {
            return appid;
        }

        public String getPath() {
            return path;
        }

        public String getImg_url() {
            return img_url;
        }
    }

    public static class MiddleListBean {

        private String menu_name;
        private String img_url;
        private String obj_type;
        private String menu_id;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String ad_url;
        private String um_event_code;
        private String um_ad_id;
        private String type_flag;
        private String appid;
        private String path;

        public String getMenu_name() {
            return menu_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getObj_type() {
            return obj_type;
        }

        public String getMenu_id() {
            return menu_id;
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

        public String getUm_event_code() {
            return um_event_code;
        }

        public String getUm_ad_id() {
            return um_ad_id;
        }

        public String getType_flag() {
            return type_flag;
        }

        public String getAppid() {
            return appid;
        }

        public String getPath() {
            return path;
        }
    }
}
