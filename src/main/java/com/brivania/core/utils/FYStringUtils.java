/*
 * Static string helpers: null and emptiness checks, number-to-text conversion, integer and
 * switch-flag tests, and a random identifier built from a UUID and a timestamp.
 */
package com.brivania.core.utils;

import java.util.UUID;
import java.util.regex.Pattern;

public class FYStringUtils {
    private FYStringUtils() {

    }

    public static String clearNull(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 获取UUID,约定规则为UUID去掉“-”以后，与时间戳拼接，然后求MD5
     *
     * @return 返回拼接后的字符串
     */
    public static String getRandomUUID() {
        String randomUUID = String.valueOf(UUID.randomUUID()).replace("-", "");
        String timestamp = FYTimeUtils.getTimestamp();
        return FYMD5Utils.md5(randomUUID + timestamp);
    }

    public static boolean isEmpty(CharSequence str) {
        // Only null or zero length counts as empty; a string of spaces does not.
        if (str == null || str.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String turnStr(int arg) {
        return String.valueOf(arg);
    }

    public static String turnStr(float arg) {
        return String.valueOf(arg);
    }

    public static String turnStr(double arg) {
        return String.valueOf(arg);
    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isInteger(String value) {
        // At least one digit is needed. There is no length limit, so a match may still be too
        // large for Long.valueOf.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        // value must not be null, because Pattern.matcher throws a NullPointerException on null
        // input. "+12" and "-7" match, while "1.5" and " 7" do not.
        return pattern.matcher(value).matches();
    }

    /**
     * 判断开关状态
     *
     * @param tag
     * @return
     */
    public static boolean isEnable(String tag){
        if (tag == null){
            return false;
        }
        // Only the exact text "1" enables; "true", " 1" and "01" all give false.
        if ("1".equals(tag)){
            return true;
        }
        return false;
    }
}
