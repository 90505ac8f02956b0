/*
 * Formats Unix timestamps, given as decimal text in seconds, into fixed patterns with the default
 * locale and time zone; each call builds a new SimpleDateFormat.
 */
package com.dalritro.blap.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，参数为秒（十进制文本）
 */
public class DateUtils {

    private static String format(String seconds, String pattern) {
        // The text is trimmed, parsed as a long and multiplied by 1000 for milliseconds;
        // non-numeric text throws NumberFormatException and null throws NullPointerException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    /**
     * "HH:mm:ss"
     */
    public static String getStrHourTime(String seconds) {
        return format(seconds, "HH:mm:ss");
    }

    /**
     * "HH:mm"
     */
    public static String getStrTime10(String seconds) {
        return format(seconds, "HH:mm");
    }

    /**
     * "yyyy-MM-dd"
     */
    public static String getStrTime11(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm"
     */
    public static String getTime(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒转成分钟（整分钟）
     */
    public static String toMinute(long seconds) {
        // Integer division truncates: 119 seconds gives "1".
        return String.valueOf(seconds / 60);
    }
}
