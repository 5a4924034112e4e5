/*
 * Holds one menu entry as text values. There is no no-arg constructor, so every instance comes
 * from one of four constructors that differ only in which optional values they fill. The 7- and
 * 10-argument forms leave htmlStr and title null, the 7- and 9-argument forms leave type_flag,
 * appid and path null, and no constructor sets cardNo, appType or is_regist, which only their
 * setters fill. Getters return stored values unchanged.
 */
package com.ellato.zhoushanPublicTrafic.bean;

/**
 * 首页菜单
 */
public class MeanBean {

    //appid
    private String appid;
    //跳转页路径
    private String path;
    //页面类型
    private String type_flag;


    //资金账户
    private  String  cardNo;
    public  String getCardNo(){
        return cardNo;
    }
    public void setCardNo(String cardNo){
        this.cardNo=cardNo;
    }

    //应用类型
    private String  appType;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    /**
     * Every constructor sets menuId, codeType, jumpUrl and vilidate, along with adUrl, umEventCode
     * and um_ad_id; setters can replace them later.
     */
    private String menuId;
    private String codeType;
    private String jumpUrl;
    private String vilidate;

    private String adUrl;
     /**
      * htmlStr and title are filled only by the 9- and 12-argument constructors or by their
      * setters.
      */
     private String htmlStr;
     private String title;

    private String umEventCode;
    private String um_ad_id;
    private String is_regist;

    public String getIs_regist() {
        return is_regist;
    }
    public void setIs_regist(String is_regist) {
        this.is_regist = is_regist;
    }

    public String getUm_ad_id() {
        return um_ad_id;
    }
    public void setUm_ad_id(String um_ad_id) {
        this.um_ad_id = um_ad_id;
    }

    public String getUmEventCode() {
        return umEventCode
                ;
    }
    public void setUmEventCode(String umEventCode) {
        this.umEventCode = umEventCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlStr() {
        return htmlStr;
    }

    public String getType_flag() {
        return type_flag;
    }

    public void setType_flag(String type_flag) {
        this.type_flag = type_flag;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    /**
     * The base form, with the seven values shared by all constructors: new MeanBean(id, code, url,
     * v, ad, ev, adId) leaves htmlStr, title, type_flag, appid and path null.
     */
    public MeanBean(String menuId, String codeType, String jumpUrl, String vilidate, String adUrl,String umEventCode,String um_ad_id) {
        this.menuId = menuId;
        this.codeType = codeType;
        this.jumpUrl = jumpUrl;
        this.vilidate = vilidate;
        this.adUrl = adUrl;
        this.umEventCode=umEventCode;
        this.um_ad_id=um_ad_id;
    }



    /**
     * Adds type_flag, appid and path after the seven shared values. All of them are String, so the
     * three trailing arguments must be passed in exactly this order; a swapped order still
     * compiles.
     */
    public MeanBean(String menuId, String codeType, String jumpUrl, String vilidate, String adUrl,String umEventCode,String um_ad_id,String type_flag,String appid,String path) {
        this.menuId = menuId;
        this.codeType = codeType;
        this.jumpUrl = jumpUrl;
        this.vilidate = vilidate;
        this.adUrl = adUrl;
        this.umEventCode=umEventCode;
        this.um_ad_id=um_ad_id;
        this.type_flag=type_flag;
        this.appid=appid;
        this.path=path;
    }


    /**
     * htmlStr and title sit between adUrl and umEventCode, not at the end as in the 10-argument
     * form. Arguments placed by the wrong form's positions still compile but land in other fields.
     */
    public MeanBean(String menuId, String codeType, String jumpUrl, String vilidate, String adUrl,String htmlStr, String title,String umEventCode,String um_ad_id) {
        this.menuId = menuId;
        this.codeType = codeType;
        this.jumpUrl = jumpUrl;
        this.vilidate = vilidate;
        this.adUrl = adUrl;
        this.htmlStr = htmlStr;
        this.title = title;
        this.umEventCode=umEventCode;
        this.um_ad_id=um_ad_id;
    }


    /**
     * Sets twelve of the fifteen fields: the 9-argument order followed by type_flag, appid and
     * path.
     */
    public MeanBean(String menuId, String codeType, String jumpUrl, String vilidate, String adUrl,String htmlStr, String title,String umEventCode,String um_ad_id,String type_flag,String appid,String path) {
        this.menuId = menuId;
        this.codeType = codeType;
        this.jumpUrl = jumpUrl;
        this.vilidate = vilidate;
        this.adUrl = adUrl;
        this.htmlStr = htmlStr;
        this.title = title;
        this.umEventCode=umEventCode;
        this.um_ad_id=um_ad_id;
        this.type_flag=type_flag;
        this.appid=appid;
        this.path=path;
    }


    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getVilidate() {
        return vilidate;
    }

    public void setVilidate(String vilidate) {
        this.vilidate = vilidate;
    }

}
