package com.brivania.platform.util;

import java.util.regex.Pattern;

/**
 * Input checks for phone numbers and web addresses; null never matches.
 */
public class RegexUtils {
    /** 1 and ten more digits. */
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    /** 11 digits starting with a mainland carrier's number block. */
    private static final String MOBILE_EXACT = "^1(3\\d|4[5-9]|5[0-35-9]|6[25-7]|7[0-8]|8\\d|9[0-35-9])\\d{8}$";
    private static final String URL = "^[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s]+$";

    public static boolean isMobileSimple(CharSequence input) {
        return matches(MOBILE_SIMPLE, input);
    }

    public static boolean isMobileExact(CharSequence input) {
        return matches(MOBILE_EXACT, input);
    }

    public static boolean isURL(CharSequence input) {
        return matches(URL, input);
    }

    private static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
