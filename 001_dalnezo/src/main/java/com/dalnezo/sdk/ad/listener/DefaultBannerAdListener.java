/*
 * Banner callbacks with the same roles as impl.DefaultBannerAdListener under other method names;
 * AdApi.showBannerAd takes the impl type.
 */
package com.dalnezo.sdk.ad.listener;

public interface DefaultBannerAdListener {
    void onAdShown();

    void onAdDismissed();

    void onBannerClosed();

    void onAdLoadFailed(String errorMsg);

    void onAdError(String errorMsg);
}
