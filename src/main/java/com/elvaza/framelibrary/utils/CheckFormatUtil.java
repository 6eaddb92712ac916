package com.elvaza.framelibrary.utils;

import java.util.regex.Pattern;

/**
 * Input format checks.
 */
public class CheckFormatUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland China mobile number.
     */
    public static boolean isPhoneNumberValid(String phone) {
        // Surrounding blanks are trimmed; the second digit must be 3 to 9.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
