/*
 * Formats the current local date as yyyy-MM-dd, the string AppUtils stores as the launch date.
 */
package com.dalnezo.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * 今天的日期，格式 yyyy-MM-dd
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
