/*
 * Models the home-page reply as separate sections: banners, top menu, hot items, notices, two
 * background-image lists each beside an item list, two single TcListBean objects and two String
 * flags. Most item types extend MenuItemBean, so tap handling can read obj_type, func_code and
 * jump_url the same way in any section; NoticeListBean, the two background types and TcListBean do
 * not. Every list is null, not empty, when the reply omits it, so consumers check for null before
 * iterating.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 首页数据
 */
public class HomeDataResp extends BaseResp {

    /**
     * Paired with banner_list_type, a raw String that callers compare themselves to choose how the
     * banners are shown.
     */
    private List<BannerListBean> banner_list;
    private List<TopMenuBean> top_menu_list;
    private List<HotListBean> hot_list;
    private List<NoticeListBean> notice_list;
    private List<QdhrBgListBean> qdhr_bg_list;
    private List<QdhrListBean> qdhr_list;
    private List<SelectBgListBean> select_bg_list;
    private List<SelectListBean> select_list;
    /**
     * tc_list and fb_list are single objects of the same type, not lists, so each holds at most
     * one entry.
     */
    private TcListBean tc_list;
    private TcListBean fb_list;
    private String banner_list_type;
    /**
     * Kept as a String rather than a boolean; any show/hide decision compares the raw value.
     */
    private String notice_list_show;

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public List<TopMenuBean> getTop_menu_list() {
        return top_menu_list;
    }

    public List<HotListBean> getHot_list() {
        return hot_list;
    }

    public List<NoticeListBean> getNotice_list() {
        return notice_list;
    }

    public List<QdhrBgListBean> getQdhr_bg_list() {
        return qdhr_bg_list;
    }

    public List<QdhrListBean> getQdhr_list() {
        return qdhr_list;
    }

    public List<SelectBgListBean> getSelect_bg_list() {
        return select_bg_list;
    }

    public List<SelectListBean> getSelect_list() {
        return select_list;
    }

    public TcListBean getTc_list() {
        return tc_list;
    }

    public TcListBean getFb_list() {
        return fb_list;
    }

    public String getBanner_list_type() {
        return banner_list_type;
    }

    public String getNotice_list_show() {
        return notice_list_show;
    }

    /**
     * Adds only list_id to the shared menu fields.
     */
    public static class BannerListBean extends MenuItemBean {

        private String list_id;

        public String getList_id() {
            return list_id;
        }
    }

    /**
     * Adds id and func_name on top of MenuItemBean; distinct from ServiceDataResp.TopMenuBean
     * despite the same simple name.
     */
    public static class TopMenuBean extends MenuItemBean {

        private String id;
        private String func_name;

        public String getId() {
            return id;
        }

        public String getFunc_name() {
            return func_name;
        }
    }

    /**
     * pub_id, title and content sit beside the inherited image and link fields.
     */
    public static class HotListBean extends MenuItemBean {

        private String pub_id;
        private String content;
        private String title;

        public String getPub_id() {
            return pub_id;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Not a MenuItemBean: it has its own obj_type and um_ad_id but no func_code, jump_url or
     * img_url, so notice taps need separate routing code.
     */
    public static class NoticeListBean {

        private String obj_type;
        private String pub_id;
        private String um_ad_id;
        private String notice_type;
        private String title;

        public String getObj_type() {
            return obj_type;
        }

        public String getPub_id() {
            return pub_id;
        }

        public String getUm_ad_id() {
            return um_ad_id;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Same shape as SelectBgListBean (a single img_url), but the two are separate types and cannot
     * be put in each other's lists.
     */
    public static class QdhrBgListBean {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * Item type for qdhr_list; adds list_id, title and sub_title to the shared fields.
     */
    public static class QdhrListBean extends MenuItemBean {

        private String list_id;
        private String title;
        private String sub_title;

        public String getList_id() {
            return list_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSub_title() {
            return sub_title;
        }
    }

    public static class SelectBgListBean {

        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }

    /**
     * Declares its own photo_url in addition to the inherited img_url, so the two image fields can
     * hold different addresses.
     */
    public static class SelectListBean extends MenuItemBean {

        private String id;
        private String photo_url;
        private String func_name;
        private String sub_func_name;

        public String getId() {
            return id;
        }

        public String getPhoto_url() {
            return photo_url;
        }

        public String getFunc_name() {
            return func_name;
        }

        public String getSub_func_name() {
            return sub_func_name;
        }
    }

    /**
     * Repeats type_flag, appid, path and vilidate from MenuItemBean without extending it, and uses
     * camelCase imgUrl, pubId and jumpUrl where other types use snake_case; if mapping is done by
     * field name, the reply's keys must match this exact case.
     */
    public static class TcListBean {

        private String imgUrl;
        private String pubId;
        private String jumpUrl;
        private String vilidate;
        private String content;
        private String type_flag;
        private String appid;
        private String path;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getPubId() {
            return pubId;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getVilidate() {
            return vilidate;
        }

        public String getContent() {
            return content;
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
