package com.library.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /** 毫秒 -> yyyy-MM-dd */
    public static String millionToYMD(long millis) {
        return format(millis, "yyyy-MM-dd");
    }

    /** 毫秒 -> yyyy-MM */
    public static String millionToYM(long millis) {
        return format(millis, "yyyy-MM");
    }

    /** 毫秒 -> yyyy年MM月 */
    public static String millionToYM_ZH(long millis) {
        return format(millis, "yyyy年MM月");
    }

    /**
     * "yyyy-MM-dd HH:mm" -> 毫秒 (single-digit fields such as "2020-1-1 23:59" are accepted).
     * Returns null when the text can't be parsed.
     */
    public static Long YMDHMToMillions(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time.trim()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 毫秒 -> 年 */
    public static int millionToYear(Long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /** 毫秒 -> 月 (1-12) */
    public static int millionToMonth(Long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    /** 毫秒 -> 日 */
    public static int millionToDay(Long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static Calendar calendar(Long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
