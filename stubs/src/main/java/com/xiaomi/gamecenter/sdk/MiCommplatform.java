// Stand-in for Xiaomi's game-center SDK (init, sign-in, exit), written from this project's calls.
// No game-center service is reached: init ends at once, sign-in hands back a local account once
// the user has agreed, and the exit dialog is a plain AlertDialog.
package com.xiaomi.gamecenter.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

/**
 * One shared instance draws its uid at random when first built, so every launch signs in as a new
 * account, unlike the real SDK, where the uid belongs to the user's Xiaomi account.
 */
public class MiCommplatform {
    private static MiCommplatform instance;
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    private boolean userAgreed;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (!userAgreed) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString(), "玩家" + uid.substring(0, 6)));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10001);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit(10002);
                    }
                }).create().show();
    }

    public void requestPermission(Activity activity) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
    }
}
