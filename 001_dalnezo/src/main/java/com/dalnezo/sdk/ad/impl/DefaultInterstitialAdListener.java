/*
 * Interstitial callbacks passed to AdApi.showInterstitialAd, matching the banner listener one for
 * one.
 */
package com.dalnezo.sdk.ad.impl;

public interface DefaultInterstitialAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onLoadFailed(String errorMsg);

    void onError(String errorMsg);
}
