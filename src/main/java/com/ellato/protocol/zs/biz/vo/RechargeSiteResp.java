/*
 * Plain value object for one recharge site: name, address, phone, description and coordinates. It
 * extends no message base class and has no sign parameters, so its toString prints only its own
 * fields under the class's simple name.
 */
package com.ellato.protocol.zs.biz.vo;

/**
 * 充值网点
 */
public class RechargeSiteResp {
    private String name;
    private String address;
    private String tel;
    private String desc;
    /**
     * The coordinates are primitive doubles, so a site with no position set reads as 0.0, 0.0
     * rather than null.
     */
    private double lat;
    private double lng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "["
                + "name=" + name
                + ",address=" + address
                + ",tel=" + tel
                + ",desc=" + desc
                + ",lat=" + lat
                + ",lng=" + lng + "]";
    }
}
