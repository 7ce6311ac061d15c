/*
 * Stores comment-prompt state in its own preferences file: the launch count, the last launch date
 * and one executed flag per date. Each getInstance builds a new wrapper, and every getter and
 * setter goes straight to the preferences.
 */
package com.dalnezo.common.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导评论的存储：启动次数、启动日期、每天是否已弹出
 */
public class CommentPrefs {
    private final SharedPreferences sp;

    private CommentPrefs(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("comment_prefs", Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences are cached per name, so every instance reads and writes the same store.
     */
    public static CommentPrefs getInstance(Context context) {
        return new CommentPrefs(context);
    }

    public int getAppOpenCount() {
        return sp.getInt("app_open_count", 0);
    }

    public void setAppOpenCount(int count) {
        sp.edit().putInt("app_open_count", count).apply();
    }

    public String getTodayDate() {
        // Returns an empty string until a date has been stored.
        return sp.getString("today_date", "");
    }

    public void setTodayDate(String date) {
        sp.edit().putString("today_date", date).apply();
    }

    public boolean isExecuted(String date) {
        // One flag per date string, so a new day reads false until set; nothing here removes older
        // keys.
        return sp.getBoolean("executed_" + date, false);
    }

    public void setExecuted(String date, boolean executed) {
        sp.edit().putBoolean("executed_" + date, executed).apply();
    }
}
