/*
 * Turns a millisecond timestamp into a short label relative to the current clock: the time of day
 * for today, 昨天 or 前天 for one or two days back, a weekday name for three to seven days back within
 * the month, month-day within the same year, and the full date for other years. Both public
 * methods format the stored stamp and the current time with the same pattern resource. They cut
 * fixed character positions out of each string and compare year, month and day. getDetailTime
 * takes the same branches as getTime but adds hour and minute to the labels.
 */
package com.example.zxwfz.utlis;

import android.content.Context;

import com.example.zxwfz.R;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class TimeFormat {

    /**
     * Supplies the format pattern and the weekday strings, so it must be usable whenever getTime
     * or getDetailTime runs.
     */
    private Context mContext;
    /**
     * Milliseconds since the epoch, which is what the java.sql.Date constructor takes.
     */
    private long mTimeStamp;

    public TimeFormat(Context context,long timeStamp){
        this.mContext = context;
        this.mTimeStamp = timeStamp;
    }

    /**
     * For a stamp from earlier today at 09:05 this returns 09:05. For yesterday it returns 昨天. For
     * five days back in the same month it returns the weekday string of the stamp.
     */
    public String getTime() {
        String time = "";
        Date d1 = new Date(mTimeStamp);
        String t1 = format(d1, mContext.getString(R.string.jmui_time_format_accuracy));
        // The substring offsets assume a layout like yyyy-MM-dd HH:mm: year at 0–3, month at 5–6,
        // day at 8–9, hour at 11–12 and minute at 14–15. A shorter result throws
        // StringIndexOutOfBoundsException.
        String year = t1.substring(0,4);
        // Month and day are parsed to ints, so their leading zeros drop out of labels such as 3-7.
        // Year, hour and minute stay strings and keep their zero padding.
        int month = Integer.parseInt(t1.substring(5,7));
        int day = Integer.parseInt(t1.substring(8,10));
        String hour = t1.substring(11,13);
        String minute = t1.substring(14,16);

        long stamp = System.currentTimeMillis();
        Date date = new Date(stamp);
        String t2 = format(date, mContext.getString(R.string.jmui_time_format_accuracy));
        String yearNow = t2.substring(0,4);
        int monthNow = Integer.parseInt(t2.substring(5,7));
        int dayNow = Integer.parseInt(t2.substring(8,10));
        String hourNow = t2.substring(11,13);
        String minuteNow = t2.substring(14,16);

        long millisTime = stamp*1000 - mTimeStamp;
        long dayTime = millisTime/(1000*60*60*24);
        long hourTime = millisTime/(1000*60*60);
        long minuteTime = millisTime/(1000*60);
        long secondTime = millisTime/1000;
        // A different calendar year always gives the full year-month-day, even when the stamp is
        // only minutes before the new year began.
        if(year.equals(yearNow)) {
            if(month == monthNow) {
                if(day == dayNow) {
                    time = hour+":"+minute;
                }
                else if((dayNow-day) == 1 ) {
                    time = "昨天";
                } else if((dayNow-day) == 2) {
                    time = "前天";
                } else if((dayNow-day) >= 3 && (dayNow-day) < 8) {
                    // Date.getDay returns 0 for Sunday through 6 for Saturday. Here 0 lands in the
                    // final else and gets the Sunday string.
                    int week = d1.getDay();
                    if(week == 1){
                        time = mContext.getString(R.string.jmui_monday);
                    }else if (week == 2){
                        time = mContext.getString(R.string.jmui_tuesday);
                    }else if (week == 3){
                        time = mContext.getString(R.string.jmui_wednesday);
                    }else if (week == 4){
                        time = mContext.getString(R.string.jmui_thursday);
                    }else if (week == 5){
                        time = mContext.getString(R.string.jmui_friday);
                    }else if (week == 6) {
                        time = mContext.getString(R.string.jmui_saturday);
                    }
                    else
                    {
                        time = mContext.getString(R.string.jmui_sunday);
                    }
                } else {
                    // Eight or more days back, or a stamp later in the month than today, falls
                    // through to month-day.
                    time = month+"-"+day;
                }
            }
            else if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
            {
                // Here the stamp's month differs from the current one, so only day 1 or 2 of the
                // current month can give 昨天 or 前天. The stamp days tested are the last days of a
                // 31-day month. For example, the 31st seen on the 2nd gives 前天, and the 31st seen
                // on the 1st gives 昨天.
                if ((dayNow == 1 && day == 30) || (dayNow == 2 && day == 31)){
                    time = "前天";
                } else if (dayNow == 1 && day == 31) {
                    time = "昨天";
                } else {
                    time = month+"-"+day;
                }
            }
            else if(month == 2) {
                // February is checked as 28 days long, so a stamp on the 29th never matches these
                // cases and shows as 2-29.
                if ((dayNow == 1 && day == 27) || (dayNow == 2 && day == 28)){
                    time = "前天";
                } else if ((dayNow == 1 && day == 28)) {
                    time = "昨天";
                } else {
                    time = month+"-"+day;
                }
            }
            else if(month == 4 || month == 6 || month == 9 || month == 11) {
                // For 30-day months, the 30th seen on the 1st is 昨天. The 29th seen on the 1st, or
                // the 30th seen on the 2nd, is 前天.
                if ((dayNow == 1 && day == 29) || (dayNow == 2 && day == 30)){
                    time = "前天";
                } else if ((dayNow == 1 && day == 30)) {
                    time = "昨天";
                } else {
                    time = month+"-"+day;
                }
            }
        } else {
            time = year+"-"+month+"-"+day;
        }

        return time;
    }

    public String getDetailTime() {
        String time = "";
        Date d1 = new Date(mTimeStamp);
        String t1 = format(d1, mContext.getString(R.string.jmui_time_format_accuracy));
        String year = t1.substring(0,4);
        int month = Integer.parseInt(t1.substring(5,7));
        int day = Integer.parseInt(t1.substring(8,10));
        String hour = t1.substring(11,13);
        String minute = t1.substring(14,16);

        long stamp = System.currentTimeMillis();
        Date date = new Date(stamp);
        String t2 = format(date, mContext.getString(R.string.jmui_time_format_accuracy));
        String yearNow = t2.substring(0,4);
        int monthNow = Integer.parseInt(t2.substring(5,7));
        int dayNow = Integer.parseInt(t2.substring(8,10));
        String hourNow = t2.substring(11,13);
        String minuteNow = t2.substring(14,16);

        long millisTime = stamp*1000 - mTimeStamp;
        long dayTime = millisTime/(1000*60*60*24);
        long hourTime = millisTime/(1000*60*60);
        long minuteTime = millisTime/(1000*60);
        long secondTime = millisTime/1000;
        if(year.equals(yearNow)) {
            if(month == monthNow) {
                if(day == dayNow) {
                    time = hour+":"+minute;
                }
                else if((dayNow-day) == 1 ) {
                    // Relative labels get a space and then the zero-padded hour and minute, for
                    // example 昨天 09:05.
                    time = "昨天 "+hour+":"+minute;
                } else if((dayNow-day) == 2) {
                    time = "前天 "+hour+":"+minute;
                } else if((dayNow-day) >= 3 && (dayNow-day) < 8) {
                    int week = d1.getDay();
                    if(week == 1){
                        time = mContext.getString(R.string.jmui_monday)+" "+hour+":"+minute;
                    }else if (week == 2){
                        time = mContext.getString(R.string.jmui_tuesday)+" "+hour+":"+minute;
                    }else if (week == 3){
                        time = mContext.getString(R.string.jmui_wednesday)+" "+hour+":"+minute;
                    }else if (week == 4){
                        time = mContext.getString(R.string.jmui_thursday)+" "+hour+":"+minute;
                    }else if (week == 5){
                        time = mContext.getString(R.string.jmui_friday)+" "+hour+":"+minute;
                    }else if (week == 6) {
                        time = mContext.getString(R.string.jmui_saturday)+" "+hour+":"+minute;
                    }
                    else
                    {
                        time = mContext.getString(R.string.jmui_sunday)+" "+hour+":"+minute;
                    }
                } else {
                    // Same-month gaps of eight or more days read like 3-7 09:05.
                    time = month+"-"+day+" "+hour+":"+minute;
                }
            }
            else if(month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
            {
                if ((dayNow == 1 && day == 30) || (dayNow == 2 && day == 31)){
                    time = "前天 "+hour+":"+minute;
                } else if (dayNow == 1 && day == 31) {
                    time = "昨天 "+hour+":"+minute;
                } else {
                    time = month+"-"+day+" "+hour+":"+minute;
                }
            }
            else if(month == 2) {
                if ((dayNow == 1 && day == 27) || (dayNow == 2 && day == 28)){
                    time = "前天 "+hour+":"+minute;
                } else if ((dayNow == 1 && day == 28)) {
                    time = "昨天 "+hour+":"+minute;
                } else {
                    time = month+"-"+day+" "+hour+":"+minute;
                }
            }
            else if(month == 4 || month == 6 || month == 9 || month == 11) {
                if ((dayNow == 1 && day == 29) || (dayNow == 2 && day == 30)){
                    time = "前天 "+hour+":"+minute;
                } else if ((dayNow == 1 && day == 30)) {
                    time = "昨天 "+hour+":"+minute;
                } else {
                    time = month+"-"+day+" "+hour+":"+minute;
                }
            }
        } else {
            // Other years give the four-digit year first, then month-day and time, for example
            // yyyy-3-7 09:05.
            time = year+"-"+month+"-"+day+" "+hour+":"+minute;
        }

        return time;
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone. The output
     * follows the device's current zone, and no formatter instance is shared between calls.
     */
    public static String format(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
