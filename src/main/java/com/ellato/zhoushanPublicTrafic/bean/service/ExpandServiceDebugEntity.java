/*
 * Holds one title string, which stays null until setMtitle is called.
 */
package com.ellato.zhoushanPublicTrafic.bean.service;

public class ExpandServiceDebugEntity {
    private String mtitle;

    public String getMtitle() {
        return mtitle;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }
}
