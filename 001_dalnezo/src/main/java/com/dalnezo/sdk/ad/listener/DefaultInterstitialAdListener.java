/*
 * Interstitial counterpart of the listener-package banner callbacks; AdApi.showInterstitialAd
 * takes the impl version instead.
 */
package com.dalnezo.sdk.ad.listener;

public interface DefaultInterstitialAdListener {
    void onAdShown();

    void onAdDismissed();

    void onInterstitialClosed();

    void onAdLoadFailed(String errorMsg);

    void onAdError(String errorMsg);
}
