/*
 * Static constants shared across the app, some of them computed when the class loads. records()
 * builds the card record-reading commands, and h5Base() derives the prefix for the H5 page
 * addresses from Api.BASE_URL. H5 is declared before the page constants, so by declaration order
 * every page URL is built from the finished prefix.
 */
package com.ellato.zhoushanPublicTrafic.app;

import com.ellato.zhoushanPublicTrafic.net.Api;

/**
 * 全局常量：支付方式、SharedPreferences 的 key、卡片记录读取指令、H5 页面地址
 */
public class AppVariable {
    //充值写卡方式
    public static final String BLE_PAY = "BLE";
    public static final String NFC_PAY = "NFC";

    //SharedPreferences 的 key
    public static final String USER_BEAN = "user_bean";
    public static final String USER_INFOR_BEAN = "user_infor_bean";
    public static final String HOME_MENU = "home_menu";
    public static final String HOME_INFOR = "home_infor";
    public static final String SMK_MENU = "smk_menu";
    public static final String SERVICE_MENU = "service_menu";
    public static final String IS_CANCEL_UPDATE = "is_cancel_update";
    public static final String HOME_LOCATION_PERMISSION_IS_REFUSE = "home_location_permission_is_refuse";

    //读卡片记录的 READ RECORD 指令（每条 23 字节）：交易明细 SFI 18、交通部卡充值记录 SFI 1A、异地交易记录 SFI 1E
    public static final String[] jyjlNum = records("C4");
    public static final String[] zj_czjlNum = records("D4");
    public static final String[] zj_ydjlNum = records("F4");

    //H5 页面，与后台同一主机
    public static final String H5 = h5Base();
    public static final String KB = H5 + "cardPackage";//卡包
    public static final String SMKXQ = H5 + "card/detail?card_no=";//市民卡详情
    public static final String YHXY = H5 + "agreement/user";//用户协议
    public static final String YSZC = H5 + "agreement/privacy";//隐私政策
    public static final String MMXY = H5 + "agreement/noSecret";//免密支付协议
    public static final String SSFWMC = H5 + "service/search";//搜索服务
    public static final String WDZD = H5 + "bill";//我的账单
    public static final String WDZZF = H5 + "mine/zzf";//我的周周付
    public static final String DDLB_QB = H5 + "order/list";//订单列表：全部
    public static final String DDLB_WFK = H5 + "order/list?state=0";//未付款
    public static final String DDLB_YGB = H5 + "order/list?state=1";//已关闭
    public static final String DDLB_YWC = H5 + "order/list?state=2";//已完成
    public static final String WDYHQ = H5 + "coupon";//我的优惠券
    public static final String TSYJY = H5 + "feedback";//投诉与建议
    public static final String XZMFX = H5 + "share";//下载码分享
    public static final String GYWM = H5 + "about";//关于我们
    public static final String BZ = H5 + "help";//帮助
    public static final String FACE = H5 + "face";//人脸设置
    public static final String AUTH = H5 + "auth";//授权管理
    public static final String WANGDIAN = H5 + "outlets";//服务网点
    public static final String ZXC = H5 + "bike/guide";//自行车租赁说明
    public static final String XXLB = H5 + "message/list";//消息列表
    public static final String XXXQ = H5 + "message/detail?msg_id=";//消息详情
    public static final String GG = H5 + "notice/list?notice_type=";//公告

    /**
     * Builds READ RECORD commands from CLA 00, INS B2, the record number as P1, the given P2, and
     * Le 17 hex, which is 23 bytes. For example, i = 0 with "C4" gives "00B201C417", and the tenth
     * command is "00B20AC417".
     */
    private static String[] records(String p2) {
        String[] cmds = new String[10];
        for (int i = 0; i < cmds.length; i++) {
            cmds[i] = String.format("00B2%02X%s17", i + 1, p2);
        }
        return cmds;
    }

    //后台地址的 scheme://host:port + /h5/
    private static String h5Base() {
        String url = Api.BASE_URL;
        int end = url.indexOf('/', url.indexOf("//") + 2);
        return (end > 0 ? url.substring(0, end) : url) + "/h5/";
    }
}
