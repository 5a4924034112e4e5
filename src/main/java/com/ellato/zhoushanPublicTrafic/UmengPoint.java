/*
 * Collects the custom event IDs passed to the Umeng analytics SDK as string constants. Each value
 * is spelled exactly like its field name, and most names share a prefix such as home_, my_, set_
 * or card_ that groups related events.
 */
package com.ellato.zhoushanPublicTrafic;

/**
 * 友盟统计的自定义事件 id
 */
public class UmengPoint {
    /**
     * The string value, not the field name, is what gets reported. A field can be renamed without
     * effect, but editing a value makes the event report under a different ID.
     */
    public static final String ap_bind_search = "ap_bind_search";
    public static final String app_start = "app_start";
    public static final String app_start_ad = "app_start_ad";
    public static final String bike_scan = "bike_scan";
    public static final String card_near_site = "card_near_site";
    public static final String card_package = "card_package";
    public static final String home_card_recharge = "home_card_recharge";
    public static final String home_card_recharge_sure = "home_card_recharge_sure";
    public static final String home_civil_code = "home_civil_code";
    public static final String home_face = "home_face";
    public static final String home_message = "home_message";
    public static final String home_notice = "home_notice";
    public static final String home_scan = "home_scan";
    public static final String home_search = "home_search";
    /**
     * The my_ constants and the set_ constants below follow one pattern: a group prefix, then the
     * item name in lower case with underscores.
     */
    public static final String my_about_us = "my_about_us";
    public static final String my_bill = "my_bill";
    public static final String my_coupon = "my_coupon";
    public static final String my_feedback = "my_feedback";
    public static final String my_help = "my_help";
    public static final String my_order = "my_order";
    public static final String my_personal_information = "my_personal_information";
    public static final String my_real_name = "my_real_name";
    public static final String my_recharge_change = "my_recharge_change";
    public static final String my_set = "my_set";
    public static final String my_share = "my_share";
    public static final String service_management = "service_management";
    public static final String set_clear = "set_clear";
    public static final String set_fingerprint = "set_fingerprint";
    public static final String set_gesture = "set_gesture";
    public static final String set_login_password_modify = "set_login_password_modify";
    public static final String set_mobile_modify = "set_mobile_modify";
    public static final String set_privacy_policy = "set_privacy_policy";
    public static final String set_update = "set_update";
    public static final String set_user_agreement = "set_user_agreement";
}
