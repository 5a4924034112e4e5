/*
 * Holds a two-level grouping of string data: a list of area entries, each carrying area and
 * area_name plus its own list of organization entries with hi_code, org_code and org_name. The
 * classes have no logic; each getter returns the stored value and each setter replaces it.
 */
package com.belvalin.android.sdk.entity;

import java.io.Serializable;
import java.util.List;

public class HospitalEntity extends BaseEntity {

    /**
     * Top level of the grouping; stays null until setDetails is called, since there is no
     * initializer.
     */
    private List<DetailsBeanX> details;

    public List<DetailsBeanX> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBeanX> details) {
        this.details = details;
    }

    /**
     * One area entry, pairing its area and area_name with the organizations listed under it.
     */
    public static class DetailsBeanX implements Serializable{

        private String area;
        private String area_name;
        /**
         * Shares the name details with the outer field but holds the inner DetailsBean level.
         */
        private List<DetailsBean> details;

        public String getArea() {
            return area;
        }

        public String getArea_name() {
            return area_name;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this entry.
         */
        public List<DetailsBean> getDetails() {
            return details;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setDetails(List<DetailsBean> details) {
            this.details = details;
        }

        /**
         * One organization within an area; its three strings are stored as given, with no checks.
         */
        public static class DetailsBean implements Serializable {

            private String hi_code;
            private String org_code;
            private String org_name;

            public String getHi_code() {
                return hi_code;
            }

            public String getOrg_code() {
                return org_code;
            }

            public String getOrg_name() {
                return org_name;
            }

            public void setHi_code(String hi_code) {
                this.hi_code = hi_code;
            }

            public void setOrg_code(String org_code) {
                this.org_code = org_code;
            }

            public void setOrg_name(String org_name) {
                this.org_name = org_name;
            }
        }
    }
}
