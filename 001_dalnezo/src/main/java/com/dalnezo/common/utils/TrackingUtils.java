/*
 * Sends a one-time install event through MobclickAgent. setEnabled and init must both run before
 * sendEvent does anything, and setDebug must run before init for the init log to appear.
 * getPendingEvent returns install until sendEvent has sent it, then a saved flag makes it return
 * null, which sendEvent ignores. So calling getPendingEvent then sendEvent on every launch reports
 * the install only once.
 */
package com.dalnezo.common.utils;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道归因上报：首次启动上报一次 install 事件
 */
public class TrackingUtils {
    private static final String TAG = "TrackingUtils";
    private static final String EVENT_INSTALL = "install";
    private static boolean debug;
    private static boolean enabled;
    private static Application application;
    private static String appKey;
    private static String channelId;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void init(Application app, String key, String channel) {
        application = app;
        appKey = key;
        channelId = channel;
        if (debug) {
            Logger.info(TAG, "init appKey=" + appKey + ", channelId=" + channelId);
        }
    }

    /**
     * 待上报的事件：install 未上报过时返回 install，否则为 null
     */
    public static String getPendingEvent() {
        if (SpUtils.getInstance().getBoolean("tracking_install_sent", false)) {
            return null;
        }
        return EVENT_INSTALL;
    }

    public static void sendEvent(String event) {
        // When tracking is disabled, init has not run, or nothing is pending, this returns at once
        // and the install flag stays unset.
        if (!enabled || application == null || event == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("channel_id", channelId);
        MobclickAgent.onEventObject(application, event, params);
        if (debug) {
            Logger.info(TAG, "sendEvent " + event + " " + params);
        }
        // The flag is set only after the event has been passed to MobclickAgent, so an early
        // return above leaves install pending.
        if (EVENT_INSTALL.equals(event)) {
            SpUtils.getInstance().putBoolean("tracking_install_sent", true);
        }
    }
}
