/*
 * Process-wide singleton over one private SharedPreferences file. init must run before any getter
 * or setter, since each reads the sp field directly. Writes use apply(), which updates memory at
 * once and saves to disk in the background.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储工具，使用前先 init
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();
    private SharedPreferences sp;

    public static SpUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("dalnezo_sp", Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        // A missing key reads as 0.
        return sp.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
