/*
 * Static helpers around a stored application context. init keeps the context, loadInfo logs name,
 * package and version, and prepare runs both in that order because loadInfo reads the stored
 * context. parseConfig turns the strategy string into a JSONObject, onEvent reports a counted
 * analytics event, and onAppLaunch updates the launch count and date that AdController later
 * reads.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.dalnezo.common.utils.prefs.CommentPrefs;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    private static final String TAG = "AppUtils";
    /**
     * Set by init and read by loadInfo, so init (or prepare) must run first; only the application
     * context is kept, never the passed activity.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * 输出应用名称、包名和版本
     */
    public static void loadInfo() {
        // Stays empty if the package lookup fails, so the log line is still written.
        String versionName = "";
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "appName=" + getAppName(appContext) + ", packageName=" + getPackageName(appContext) + ", versionName=" + versionName);
    }

    public static void prepare(Context context) {
        init(context);
        loadInfo();
    }

    /**
     * 解析广告策略配置，为空或格式错误时返回空配置
     */
    public static JSONObject parseConfig(String config) {
        // Null and malformed input both end in an empty JSONObject, so callers never get null and
        // every optInt on the result returns its default.
        if (config != null) {
            try {
                return new JSONObject(config);
            } catch (JSONException e) {
                Logger.error(TAG, "parseConfig error: " + e.getMessage());
            }
        } else {
            Logger.error(TAG, "parseConfig: config is null");
        }
        return new JSONObject();
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 统计事件，name 计数 1
     */
    public static void onEvent(Context context, String eventId, String name) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Each call reports one event with one attribute, the given name mapped to 1: onEvent(ctx,
        // "level", "win") sends {win=1} under event id "level".
        params.put(name, 1);
        MobclickAgent.onEventObject(context, eventId, params);
    }

    /**
     * 记录启动次数和启动日期
     */
    public static void onAppLaunch(Context context) {
        CommentPrefs prefs = CommentPrefs.getInstance(context);
        // Read-then-write increment: the count goes from 0 to 1 on the first launch, and
        // AdController counts values above 1 as a returning user.
        prefs.setAppOpenCount(prefs.getAppOpenCount() + 1);
        // Overwrites the stored date with today's yyyy-MM-dd string on every launch.
        prefs.setTodayDate(DateUtils.getTodayDate());
    }
}
