/*
 * A profile-change request built on BaseReq. One constructor fills the nickname, another the image
 * data and its suffix, and the no-arg one leaves everything to setters. side and watermark_font
 * are set only through setters.
 */
package com.ellato.zhoushanPublicTrafic.bean;

import com.ellato.zhoushanPublicTrafic.net.BaseReq;

public class ModifyBaseReqReq extends BaseReq {

    private String nick_name;
    private  String side;
    private String img;
    private String suffix;

    /**
     * The field initializer runs before every constructor body, so all three constructors start
     * with watermark_flag "1"; a caller must call setWatermark_flag to send any other value.
     */
    private String  watermark_flag="1";

    public ModifyBaseReqReq(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * img and suffix are taken as text. nick_name stays null on this path, just as img and suffix
     * stay null on the nickname path.
     */
    public ModifyBaseReqReq(String img, String suffix) {
        this.img = img;
        this.suffix = suffix;
    }

    public ModifyBaseReqReq() {
    }

    private String watermark_font;

    public String getWatermark_flag() {
        return watermark_flag;
    }

    public void setWatermark_flag(String watermark_flag) {
        this.watermark_flag = watermark_flag;
    }

    public String getWatermark_font() {
        return watermark_font;
    }

    public void setWatermark_font(String watermark_font) {
        this.watermark_font = watermark_font;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
