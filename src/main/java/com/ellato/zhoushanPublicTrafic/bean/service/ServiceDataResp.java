package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 服务页菜单
 */
public class ServiceDataResp extends BaseResp {

    private String count;
    private List<TopMenuBean> topMenu;
    private List<BottomMenuBean> bottomMenu;

    public String getCount() {
        return count;
    }

    public List<TopMenuBean> getTopMenu() {
        return topMenu;
    }

    public List<BottomMenuBean> getBottomMenu() {
        return bottomMenu;
    }

    public static class TopMenuBean {

        private String id;
        private String func_code;
        private String jump_url;
        private String vilidate;
        private String ad_url;
        private String um_event_code;
        private String um_ad_id;
        private String func_name;
        private String img_url;
        private String is_fixed;
        private String scope;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getIs_fixed() {
            return is_fixed;
        }

        public void setIs_fixed(String is_fixed) {
            this.is_fixed = is_fixed;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }

    public static class BottomMenuBean {

        private String scope;
        private String codeValue;
        private List<MenuListBean> menuList;

        public String getScope() {
            return scope;
        }

        public String getCodeValue() {
            return codeValue;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        public static class MenuListBean {

            private String id;
            private String func_code;
            private String jump_url;
            private String vilidate;
            private String ad_url;
            private String um_event_code;
            private String um_ad_id;
            private String type_flag;
            private String appid;
            private String path;
            private String func_name;
            private String img_url;
            private String sort;
            private String scope;
            private String is_fixed;
            private boolean showAddIcon;

            public String getId() {
                return id;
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

            public String getFunc_name() {
                return func_name;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getSort() {
                return sort;
            }

            public String getScope() {
                return scope;
            }

            public String getIs_fixed() {
                return is_fixed;
            }

            public boolean isShowAddIcon() {
                return showAddIcon;
            }

            public void setShowAddIcon(boolean showAddIcon) {
                this.showAddIcon = showAddIcon;
            }
        }
    }
}
