/*
 * Singleton that treats a user as returning based on the launch count AppUtils.onAppLaunch keeps
 * in CommentPrefs; init must run before isValidUser.
 */
package com.dalnezo.sdk.ad;

import android.content.Context;

import com.dalnezo.common.utils.prefs.CommentPrefs;

/**
 * 用户控制
 */
public class AdController {
    private static final AdController instance = new AdController();
    private Context context;

    public static AdController getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 回访用户：启动次数大于 1
     */
    public boolean isValidUser() {
        // A count of 1 (first launch) gives false, 2 or more gives true.
        return CommentPrefs.getInstance(context).getAppOpenCount() > 1;
    }
}
