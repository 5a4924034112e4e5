/*
 * Response for the service-page menus: a count string, a list of top menu entries and a list of
 * bottom menu groups, each group holding its own list of entries. Both entry types extend
 * MenuItemBean and carry an id, function name, sort, scope and fixed flag as strings. Top entries
 * can be read and written field by field. Bottom groups and their entries are read-only, except
 * for the showAddIcon flag on each entry, which has its own setter.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

import com.ellato.zhoushanPublicTrafic.bean.MenuItemBean;
import com.ellato.zhoushanPublicTrafic.net.BaseResp;

import java.util.List;

/**
 * 服务页菜单
 */
public class ServiceDataResp extends BaseResp {

    /**
     * Kept as a string; nothing here parses it or checks it against the list sizes.
     */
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

    /**
     * Top menu entry with a setter on every field, so entries can be built or edited in code,
     * unlike the bottom entries.
     */
    public static class TopMenuBean extends MenuItemBean {

        private String id;
        private String func_name;
        /**
         * A string like the other fields; nothing in this class turns it into a boolean.
         */
        private String is_fixed;
        private String scope;
        private String sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFunc_name() {
            return func_name;
        }

        public void setFunc_name(String func_name) {
            this.func_name = func_name;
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

    /**
     * Group of bottom entries that share one scope and codeValue; getters only.
     */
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

        /**
         * Bottom menu entry with the same string fields as TopMenuBean, all read-only, plus
         * showAddIcon.
         */
        public static class MenuListBean extends MenuItemBean {

            private String id;
            private String func_name;
            private String sort;
            private String scope;
            private String is_fixed;
            /**
             * The only writable field in the bottom menu types; it is false on a newly constructed
             * object until setShowAddIcon is called.
             */
            private boolean showAddIcon;

            public String getId() {
                return id;
            }

            public String getFunc_name() {
                return func_name;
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
