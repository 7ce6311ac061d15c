/*
 * Full-screen callbacks under listener-package names; AdApi.showInterstitialVideoAd takes the impl
 * FullScreenAdListener rather than this one.
 */
package com.dalnezo.sdk.ad.listener;

public interface FullScreenAdListener {
    void onAdShown();

    void onAdClicked();

    void onAdComplete();

    void onAdDismissed();

    void onAdClosed();

    void onAdError(String errorMsg);

    void onAdLoadFailed(String errorMsg);
}
