/*
 * Menu layout reply grouped into a top list, two ChiListBean lists, a middle list and a rot list.
 * chiMinList and chiMaxList share one item type, so the same handling can serve either list.
 */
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

    /**
     * TopListBean and RotListBean declare no fields, so an entry carries nothing beyond its place
     * in the list.
     */
    public static class TopListBean {
    }

    public static class RotListBean {
    }

    /**
     * Adds menu_id, title and content to the shared MenuItemBean fields.
     */
    public static class ChiListBean extends MenuItemBean {

        private String menu_id;
        private String content;
        private String title;

        public String getMenu_id() {
            return menu_id;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Adds menu_name and menu_id; unlike ChiListBean it has no title or content.
     */
    public static class MiddleListBean extends MenuItemBean {

        private String menu_name;
        private String menu_id;

        public String getMenu_name() {
            return menu_name;
        }

        public String getMenu_id() {
            return menu_id;
        }
    }
}
