/*
 * Holds a result record in twelve String fields, each with a plain getter and setter and no logic
 * between them, on top of whatever BaseResp supplies. The fields form three parallel groups, bike,
 * pts and zjj, and each group has an open value plus a begin date and an end date; handle_name,
 * name and handle_cert_no stand beside them. Nothing ties the groups together, so each group's
 * open value and dates must be read and checked on their own.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseResp;

public class QueryResultResp extends BaseResp {

    private String handle_name;
    private String name;
    private String handle_cert_no;
    /**
     * The open values are text, not booleans, so callers compare strings; a null here means the
     * field was never set, which is distinct from any text that was set.
     */
    private String bike_open;
    private String pts_open;
    private String zjj_open;
    /**
     * Dates stay as unparsed Strings, and nothing checks that a begin date comes before its end
     * date or that both are present; any comparison or formatting happens wherever the value is
     * read.
     */
    private String bike_begin_date;
    private String bike_end_date;
    private String pts_begin_date;
    private String pts_end_date;
    private String zjj_begin_date;
    private String zjj_end_date;

    public String getHandle_name() {
        return handle_name;
    }

    public void setHandle_name(String handle_name) {
        this.handle_name = handle_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHandle_cert_no() {
        return handle_cert_no;
    }

    public void setHandle_cert_no(String handle_cert_no) {
        this.handle_cert_no = handle_cert_no;
    }

    public String getBike_open() {
        return bike_open;
    }

    public void setBike_open(String bike_open) {
        this.bike_open = bike_open;
    }

    public String getPts_open() {
        return pts_open;
    }

    public void setPts_open(String pts_open) {
        this.pts_open = pts_open;
    }

    public String getZjj_open() {
        return zjj_open;
    }

    public void setZjj_open(String zjj_open) {
        this.zjj_open = zjj_open;
    }

    public String getBike_begin_date() {
        return bike_begin_date;
    }

    public void setBike_begin_date(String bike_begin_date) {
        this.bike_begin_date = bike_begin_date;
    }

    public String getBike_end_date() {
        return bike_end_date;
    }

    public void setBike_end_date(String bike_end_date) {
        this.bike_end_date = bike_end_date;
    }

    public String getPts_begin_date() {
        return pts_begin_date;
    }

    public void setPts_begin_date(String pts_begin_date) {
        this.pts_begin_date = pts_begin_date;
    }

    public String getPts_end_date() {
        return pts_end_date;
    }

    public void setPts_end_date(String pts_end_date) {
        this.pts_end_date = pts_end_date;
    }

    public String getZjj_begin_date() {
        return zjj_begin_date;
    }

    public void setZjj_begin_date(String zjj_begin_date) {
        this.zjj_begin_date = zjj_begin_date;
    }

    public String getZjj_end_date() {
        return zjj_end_date;
    }

    public void setZjj_end_date(String zjj_end_date) {
        this.zjj_end_date = zjj_end_date;
    }
}
