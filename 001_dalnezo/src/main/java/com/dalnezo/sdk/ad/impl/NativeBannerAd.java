/*
 * Loads and shows a native banner in a container it adds to the activity when constructed. Each
 * show takes the next position id from adParam's list in rotation, clears the container, loads one
 * banner into it and shows the first ad returned. Results go to the BannerAdListener: onAdShown,
 * and onAdFailed for load or render errors. When the user dismisses the ad, the container is
 * detached and onAdClosed then onAdReload fire. hide only sets the container to GONE.
 */
package com.dalnezo.sdk.ad.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnezo.common.utils.DeviceUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.model.AdParams;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * 自定义Banner：轮流使用原生Banner广告位，展示在自己的容器中
 */
public class NativeBannerAd {
    /**
     * Static, so one rotation is shared by all instances: with ids [a, b, c] successive shows pick
     * a, b, c, a, whichever instance calls.
     */
    private static int posIdIndex;
    private final Activity activity;
    private final AdParams adParam;
    private final BannerAdListener listener;
    private final FrameLayout container;

    public NativeBannerAd(Activity activity, AdParams adParam, BannerAdListener listener) {
        this.activity = activity;
        this.adParam = adParam;
        this.listener = listener;
        // Created once here at the configured banner gravity and reused by every show.
        container = DeviceUtils.createBannerContainer(activity, adParam.getBannerPosition());
    }

    public void show() {
        List<String> posIds = adParam.getNativeBannerIds();
        // The list must be non-empty; with size 0 the modulo throws ArithmeticException.
        String posId = posIds.get(posIdIndex++ % posIds.size());
        // Clearing first drops the previous banner, and VISIBLE undoes an earlier hide.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setBannerContainer(container);
        adConfig.setBannerActivity(activity);
        // A new MMAdBanner is built for each show, so nothing from the previous load is reused.
        MMAdBanner adBanner = new MMAdBanner(activity, posId);
        adBanner.onCreate();
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                listener.onAdFailed(error.errorCode, error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad in the result list is shown; the rest are ignored.
                ads.get(0).show(new MMBannerAd.AdBannerActionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger.debug("NativeBannerAd", "原生Banner被点击");
                    }

                    @Override
                    public void onAdDismissed() {
                        ((ViewGroup) container.getParent()).removeView(container);
                        // The close is reported first and the reload request second, in that
                        // order.
                        listener.onAdClosed();
                        listener.onAdReload();
                    }

                    @Override
                    public void onAdRenderFail(int code, String msg) {
                        listener.onAdFailed(code, msg);
                    }

                    @Override
                    public void onAdShow() {
                        listener.onAdShown();
                    }
                });
            }
        });
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }
}
