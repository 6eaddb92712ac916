/*
 * Converts between epoch milliseconds and text with SimpleDateFormat in the default locale, and
 * tests whether a Date falls on the current calendar day; each call builds its own formatter.
 */
package com.example.zxwfz.utlis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * 毫秒时间戳转为指定格式的字符串
     */
    public static String convertToString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 指定格式的字符串转为毫秒时间戳，无法解析时返回 0
     */
    public static long convertToLong(String dateText, String pattern) {
        try {
            // An unparseable string returns 0, which callers cannot tell apart from the epoch
            // instant itself.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateText).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 是否为今天
     */
    public static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        // Both fields are read in the default time zone; matching YEAR as well as DAY_OF_YEAR
        // stops the same date in another year from counting as today.
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }
}
