/*
 * Thin wrapper over android.util.Log: info and error always log, while debug logs only when the
 * mutable static isDebug flag is true, and it starts false.
 */
package com.dalnezo.common.utils;

import android.util.Log;

/**
 * 日志工具，debug 日志只在 isDebug 时输出
 */
public class Logger {
    public static boolean isDebug = false;

    public static void debug(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
