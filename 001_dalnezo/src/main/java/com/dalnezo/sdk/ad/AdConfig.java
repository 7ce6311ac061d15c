/*
 * Singleton view over the ad-strategy JSON. init swaps in a parsed object, and each getter reads
 * one key with optInt and a default of 0. Before init, or with the empty object
 * AppUtils.parseConfig returns on bad input, every getter returns 0.
 */
package com.dalnezo.sdk.ad;

import android.content.Context;

import org.json.JSONObject;

/**
 * 广告策略配置，未配置的项为 0
 */
public class AdConfig {
    private static final AdConfig instance = new AdConfig();
    /**
     * Starts as an empty object, so the getters work before init.
     */
    private JSONObject config = new JSONObject();

    public static AdConfig getInstance() {
        return instance;
    }

    public void init(Context context, JSONObject config) {
        // Keeps the reference as given and ignores the context; config must not be null, since
        // every getter calls optInt on it.
        this.config = config;
    }

    public int getBannerTemplateType() {
        // optInt also converts numeric strings, so "1" and 1 both read as 1; a missing or
        // non-numeric value reads as 0.
        return config.optInt("banner_template_type", 0);
    }

    public int getBannerIntervalSeconds() {
        return config.optInt("banner_interval_seconds", 0);
    }

    public int getInterstitialTemplateType() {
        return config.optInt("interstitial_template_type", 0);
    }

    public int getInterstitialIntervalSeconds() {
        return config.optInt("interstitial_interval_seconds", 0);
    }

    public int getFullScreenAdType() {
        return config.optInt("full_screen_ad_type", 0);
    }

    public int getFullScreenDivideCount() {
        return config.optInt("full_screen_divide_count", 0);
    }

    public int getExitAdType() {
        return config.optInt("exit_ad_type", 0);
    }

    public int getExitAdStyle() {
        return config.optInt("exit_ad_style", 0);
    }

    public int getHejiType() {
        return config.optInt("heji_type", 0);
    }

    public int getGameCommentSwitch() {
        return config.optInt("game_comment_switch", 0);
    }

    public int getGameCommentShowByOpenCount() {
        return config.optInt("game_comment_show_by_open_count", 0);
    }

    public int getGameCommentShowByDuration() {
        return config.optInt("game_comment_show_by_duration", 0);
    }

    public int getAas() {
        return config.optInt("aas", 0);
    }
}
