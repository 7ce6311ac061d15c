/*
 * Two-step feed ad: load creates a container at the configured gravity, requests an ad for the
 * position id and keeps the first result, and show then displays that kept ad. Calling show before
 * a successful load reports failure code -1 and shows nothing. Load and render errors, shown and
 * closed events all go to the FeedAdListener.
 */
package com.dalnezo.sdk.ad.impl;

import android.app.Activity;

import com.dalnezo.common.utils.DeviceUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.sdk.ad.FeedAdParams;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

/**
 * 自定义信息流广告：先 load，再 show 在参数指定位置的容器中
 */
public class NativeFeedAd {
    private final Activity activity;
    private final FeedAdParams feedAdParam;
    private final FeedAdListener listener;
    /**
     * Null until a load succeeds and kept afterwards, so show can be called again on the same
     * loaded ad.
     */
    private MMBannerAd feedAd;

    public NativeFeedAd(Activity activity, FeedAdParams feedAdParam, FeedAdListener listener) {
        this.activity = activity;
        this.feedAdParam = feedAdParam;
        this.listener = listener;
    }

    public void load() {
        MMAdConfig adConfig = new MMAdConfig();
        // Each load adds another container to the activity; nothing here removes an earlier one.
        adConfig.setBannerContainer(DeviceUtils.createBannerContainer(activity, feedAdParam.getGravity()));
        adConfig.setBannerActivity(activity);
        MMAdBanner adBanner = new MMAdBanner(activity, feedAdParam.getPosId());
        adBanner.onCreate();
        adBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                listener.onAdFailed(error.errorCode, error.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad of the list is kept.
                feedAd = ads.get(0);
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (feedAd == null) {
            // -1 is this class's own code for show-before-load.
            listener.onAdFailed(-1, "信息流广告未加载");
            return;
        }
        feedAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdClicked() {
                Logger.debug("NativeFeedAd", "信息流广告被点击");
            }

            @Override
            public void onAdDismissed() {
                listener.onAdClosed();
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
}
