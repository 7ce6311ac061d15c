/*
 * Builds one SdkParams from fixed app values, the ad-strategy JSON and tracking extras, then
 * starts two SDK initialisations with it from onCreate. The MiMo initialisation only logs its
 * outcome, and the second init's splash-end callback picks the next screen. At splash end a stored
 * agreement flag is read. If it is set, the game activity starts at once; otherwise a dialog
 * appears that the user cannot dismiss. Accepting stores the flag and starts the game, and
 * declining closes this activity. Both ways finish the splash, so Back never returns to it.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.sdk.core.AdManager;
import com.dalnezo.sdk.model.MiMoInitListener;
import com.dalnezo.sdk.model.SdkParams;
import com.dalnezo.sdk.model.SplashListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：初始化米盟和SDK，同意用户协议和隐私政策后进入游戏
 */
public class SplashActivity extends Activity {

    private static final String TAG = "SplashActivity";

    // 默认广告策略
    private static final String CONFIG_PARAMS = "{\"banner_template_type\":1,\"banner_interval_seconds\":30,"
            + "\"interstitial_template_type\":1,\"interstitial_interval_seconds\":60,\"full_screen_ad_type\":1,"
            + "\"full_screen_divide_count\":4,\"exit_ad_type\":1,\"exit_ad_style\":2,\"heji_type\":0,"
            + "\"game_comment_switch\":1,\"game_comment_show_by_open_count\":3,\"game_comment_show_by_duration\":0,\"aas\":1}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extra key/value pairs passed through setExtParams alongside the typed settings.
        Map<String, Object> extParams = new HashMap<String, Object>();
        extParams.put("ext_tracking_app_key", "YOUR_TRACKING_APP_KEY");
        extParams.put("ext_tracking_channel_id", "xiaomi");
        SdkParams sdkParams = new SdkParams.Builder()
                .setAppId("YOUR_APP_ID")
                .setAppKey("YOUR_APP_KEY")
                .setConfigParams(CONFIG_PARAMS)
                .setScreenOrientation(1)
                .setDebug(false)
                .setTrackingEnabled(true)
                .setEnablePay(false)
                .setExtParams(extParams)
                .build();
        // The same sdkParams object goes to both init calls; this one only logs success or the
        // failure code and does not hold back the splash flow.
        AdManager.initMiMoSdk(this, sdkParams, new MiMoInitListener() {
            @Override
            public void onSuccess() {
                Logger.info(TAG, "米盟SDK初始化成功");
            }

            @Override
            public void onFailed(int code) {
                Logger.error(TAG, "米盟SDK初始化失败 code=" + code);
            }
        });
        // This listener drives navigation: nothing leaves the splash screen until onSplashEnd
        // fires.
        AdManager.initSdk(this, sdkParams, new SplashListener() {
            @Override
            public void onSplashEnd() {
                // The key must match the one the accept button writes; it defaults to false, so a
                // first install or cleared data always shows the dialog. SpUtils must already be
                // initialised here, since getBoolean reads its preferences directly.
                if (SpUtils.getInstance().getBoolean("is_agree_protocol", false)) {
                    startGame();
                } else {
                    showProtocolDialog();
                }
            }
        });
    }

    /**
     * 用户协议和隐私政策弹窗
     */
    private void showProtocolDialog() {
        // setCancelable(false) stops Back and outside taps from closing the dialog, so the user
        // can leave only through one of the two buttons.
        new AlertDialog.Builder(this).setTitle("用户协议和隐私政策")
                .setMessage("欢迎来到本游戏！请您仔细阅读《用户协议》和《隐私政策》，同意后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The agreement is stored before the game starts so later launches skip
                        // the dialog; apply() writes in the background.
                        SpUtils.getInstance().putBoolean("is_agree_protocol", true);
                        startGame();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining only closes this activity; the flag stays unset, so the dialog
                        // appears again on the next launch.
                        finish();
                    }
                }).create().show();
    }

    private void startGame() {
        // finish() after starting AdActivity takes the splash off the back stack.
        startActivity(new Intent(this, AdActivity.class));
        finish();
    }
}
