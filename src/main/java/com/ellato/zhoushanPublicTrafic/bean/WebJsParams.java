/*
 * Carries a list and eight string values as public fields that callers read and write directly,
 * with no accessors or checks.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import java.util.List;

public class WebJsParams {
    public List<String> data;
    public String user_id;
    public String ses_id;
    public String app_ver_no;
    public String model;
    public String term_sys_ver;
    public String result;
    public String latitude;
    public String longitude;

    /**
     * Strings are single-quoted and data uses the list's own toString, so an object with only
     * user_id set to "u1" prints WebJsParams{data=null, user_id='u1', ses_id='null', ...}.
     */
    @Override
    public String toString() {
        return "WebJsParams{" +
                "data=" + data +
                ", user_id='" + user_id + '\'' +
                ", ses_id='" + ses_id + '\'' +
                ", app_ver_no='" + app_ver_no + '\'' +
                ", model='" + model + '\'' +
                ", term_sys_ver='" + term_sys_ver + '\'' +
                ", result='" + result + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                '}';
    }
}
