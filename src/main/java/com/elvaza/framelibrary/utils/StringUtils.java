package com.elvaza.framelibrary.utils;

/**
 * String checks and joining.
 */
public class StringUtils {

    /**
     * True for null, "" and text made of blanks only.
     */
    public static boolean isEmpty(String str) {
        // trim() removes spaces, tabs and line breaks at both ends.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Joins the parts; null parts are skipped. Where one part ends with "/" and the next starts
     * with "/", only one slash is kept, so a base URL ending in "/" and a path starting with "/"
     * give a single slash.
     */
    public static String appand(String... parts) {
        StringBuilder sb = new StringBuilder();
        String previous = null;
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            // Compares against the previous non-null part and removes one slash only: "a.com/" and
            // "/api" give "a.com/api", but "a/" and "//b" give "a//b".
            if (previous != null && previous.endsWith("/") && part.startsWith("/")) {
                sb.append(part, 1, part.length());
            } else {
                sb.append(part);
            }
            previous = part;
        }
        return sb.toString();
    }
}
