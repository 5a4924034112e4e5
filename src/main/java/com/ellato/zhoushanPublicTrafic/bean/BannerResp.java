/*
 * Reply holding a list of banner-style entries.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

public class BannerResp extends BaseResp {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Each entry inherits the shared routing and image fields from MenuItemBean and adds a title
     * and content.
     */
    public static class ListBean extends MenuItemBean {

        private String content;
        private String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
