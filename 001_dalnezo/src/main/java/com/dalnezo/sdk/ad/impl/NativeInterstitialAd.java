/*
 * Loads and at once shows a full-screen native interstitial on each show call, rotating through
 * the position ids in adParam. Load and render errors go to onAdFailed, the shown event to
 * onAdShown, and a close to onAdClosed followed by onAdReload. Skip, completion and clicks are
 * only debug-logged, so they appear only while Logger.isDebug is true.
 */
package com.dalnezo.sdk.ad.impl;

import android.app.Activity;

import com.dalnezo.common.utils.Logger;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.model.AdParams;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.List;

/**
 * 自定义插屏：轮流使用原生插屏广告位
 */
public class NativeInterstitialAd {
    /**
     * Static counter shared by all instances: with two ids the shows alternate a, b, a, b across
     * instances. It is separate from NativeBannerAd's counter.
     */
    private static int posIdIndex;
    private final Activity activity;
    private final AdParams adParam;
    private final InterstitialAdListener listener;

    public NativeInterstitialAd(Activity activity, AdParams adParam, InterstitialAdListener listener) {
        this.activity = activity;
        this.adParam = adParam;
        this.listener = listener;
    }

    public void show() {
        List<String> posIds = adParam.getNativeInterstitialIds();
        // The list must be non-empty; an empty one makes the modulo throw ArithmeticException.
        String posId = posIds.get(posIdIndex++ % posIds.size());
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setInsertActivity(activity);
        // A new ad object is built for each show, so no loaded ad is kept between calls.
        MMAdFullScreenInterstitial adInterstitial = new MMAdFullScreenInterstitial(activity, posId);
        adInterstitial.onCreate();
        adInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                listener.onAdFailed(error.errorCode, error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        listener.onAdShown();
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                        Logger.debug("NativeInterstitialAd", "原生插屏跳过");
                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                        Logger.debug("NativeInterstitialAd", "原生插屏播放完成");
                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        listener.onAdClosed();
                        // onAdReload follows every close; if the caller calls show there, the next
                        // id in the rotation is used.
                        listener.onAdReload();
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                        listener.onAdFailed(code, msg);
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        Logger.debug("NativeInterstitialAd", "原生插屏被点击");
                    }
                });
                // Shows as soon as loading succeeds; this class has no separate preload step.
                ad.showAd(activity);
            }
        });
    }
}
