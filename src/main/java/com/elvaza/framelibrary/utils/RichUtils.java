/*
 * Pulls image addresses out of HTML with a regular expression.
 */
package com.elvaza.framelibrary.utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for editor HTML.
 */
public class RichUtils {

    /**
     * Case-insensitive, and captures the quoted value after src in an img tag: <IMG alt="x"
     * src='a.png'> gives a.png.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * The src of every img tag, in document order.
     */
    public static ArrayList<String> returnImageUrlsFromHtml(String html) {
        ArrayList<String> urls = new ArrayList<>();
        // Null input gives an empty list.
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}
