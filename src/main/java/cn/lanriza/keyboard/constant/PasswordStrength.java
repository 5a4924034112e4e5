/*
 * Enumerates password-strength levels, each pairing a numeric code with a Chinese remark for
 * display; the codes run 0 to 7 in declaration order, so ordinal() and getStrength() agree as the
 * constants stand.
 */
package cn.lanriza.keyboard.constant;

/**
 * 密码强度
 */
public enum PasswordStrength {
    // 密码为空
    PasswordIsEmpty(0,"密码为空"),

    // 密码长度小于6
    PasswordLenLessThanSix(1,"密码长度小于6"),

    // 长度大于5且包含字母, 数字或字符任意一种
    PasswordLenMoreThanFiveIncludeOneCharacterType(2,"长度大于5"),

    // 长度大于5且包含字母, 数字或字符其中两种
    PasswordLenMoreThanFiveIncludeTwoCharacterType(3,"长度大于5且包含字母, 数字或字符其中两种"),

    // 长度大于5且包含字母, 数字和字符
    PasswordLenMoreThanFiveIncludeThreeCharacterType(4,"长度大于5且包含字母, 数字和字符"),

    // 长度为6且只包含数字
    PasswordLenEqualToSixIncludeOnlyNumber(5,"长度为6且只包含数字"),

    // 长度大于5且只包含数字和字母
    PasswordLenMoreThanFiveIncludeNumberAndLetter(6,"长度大于5且只包含数字和字母"),

    // 长度大于5且包含大写字母, 小写字母, 数字和字符
    PasswordLenMoreThanFiveIncludeAllCharacterType(7,"长度大于5且包含大写字母, 小写字母, 数字和字符");


    /**
     * Numeric level that callers compare or report, fixed for each constant by the constructor.
     */
    private int strength;
    private String strengthRemark;

    PasswordStrength(int strength, String strengthRemark) {
        this.strength = strength;
        this.strengthRemark = strengthRemark;
    }

    public int getStrength() {
        return strength;
    }

    public String getStrengthRemark() {
        return strengthRemark;
    }
}
