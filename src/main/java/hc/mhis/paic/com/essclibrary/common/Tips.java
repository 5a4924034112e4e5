/*
 * Maps a numeric prompt code from face detection to the hint text shown to the user through one
 * stateless switch.
 */
package hc.mhis.paic.com.essclibrary.common;

/**
 * 人脸检测动作、提示码对应的文字
 */
public class Tips {

    public static String getDescription(int code) {
        switch (code) {
            case 1002:
                return "请张张嘴";
            case 1003:
                return "请眨眨眼";
            case 1004:
                return "请左右摇摇头";
            case 1005:
                return "请上下点点头";
            case 1006:
                return "请保持不动";
            case 2002:
                return "未检测到人脸";
            case 2003:
                return "请保持一张人脸";
            // Codes 2005 to 2008 share the text that the default branch also returns, so an
            // unlisted code such as 9999 shows the same hint as 2006.
            case 2005:
            case 2006:
            case 2007:
            case 2008:
                return "请正对屏幕";
            case 2009:
                return "请靠近一点";
            case 2010:
                return "请离远一点";
            case 2011:
                return "光线太暗";
            case 2012:
                return "光线太亮";
            case 2013:
                return "请保持静止，画面模糊";
            case 2014:
                return "请勿遮挡眼睛";
            case 2015:
                return "请勿遮挡嘴巴";
            case 2023:
            case 2024:
                return "请勿移出人脸框";
            default:
                return "请正对屏幕";
        }
    }
}
