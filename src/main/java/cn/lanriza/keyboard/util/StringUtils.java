/*
 * Character-class tests for password text, each compiling a regular expression and applying it to
 * content; containTwoCharacterType combines the digit, letter and special-symbol tests to tell
 * whether exactly two of those three kinds occur.
 */
package cn.lanriza.keyboard.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 是否含有数字字符
     * @param content
     * @return
     */
    public static boolean containNumber(String content) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Wrapping the class in .* lets matches(), which must cover the whole string, succeed when
        // a digit appears anywhere: "ab1" matches and "abc" does not.
        p = Pattern.compile(".*\\d+.*"); // 比较
        m = p.matcher(content);
        b = m.matches();
        return b;
    }

    /**
     * @description 是否含有[a-z][A-Z]的字符
     * @param content 密码
     * @return
     */
    public static boolean containChar(String content) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Only ASCII letters count, so a string made only of Chinese characters returns false.
        p = Pattern.compile(".*[a-zA-Z]+.*"); // 比较
        m = p.matcher(content);
        b = m.matches();
        return b;
    }

    /**
     * @description 是否含有[A-Z]的大写字符
     * @param content
     * @return
     */
    public static boolean containUpCaseChar(String content) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile(".*[A-Z]+.*"); // 比较
        m = p.matcher(content);
        b = m.matches();
        return b;
    }

    /**
     * @description 是否含有[a-z]的小写字符
     * @param content
     * @return
     */
    public static boolean containLowCaseChar(String content) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile(".*[a-z]+.*"); // 比较
        m = p.matcher(content);
        b = m.matches();
        return b;
    }

    /**
     * @description 是否含有特殊字符
     * @param content
     * @return
     */
    public static boolean containSpecialChar(String content) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        p = Pattern.compile(pattern); // 比较
        m = p.matcher(content);
        // Unlike the other checks, this one uses find() with a single-character class, so one
        // listed ASCII or full-width punctuation mark anywhere is enough.
        b = m.find();
        return b;
    }

    /**
     * @description 是否含有两种字符
     * @param content
     * @return
     */
    public static boolean containTwoCharacterType(String content) {
        // Each branch needs two tests true and the third false, so "abc123" gives true, while
        // "ab1!" (all three kinds) and "123456" (one kind) give false.
        if ((containNumber(content) && containChar(content) && !containSpecialChar(content))
                || (containNumber(content) && !containChar(content) && containSpecialChar(content))
                || (!containNumber(content) && containChar(content) && containSpecialChar(content))) {
            return true;
        } else {
            return false;
        }
    }
}
