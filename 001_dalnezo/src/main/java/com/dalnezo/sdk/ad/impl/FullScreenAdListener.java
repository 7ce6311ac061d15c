/*
 * Callbacks for AdApi.showInterstitialVideoAd, adding skip and completion events to show, click
 * and close.
 */
package com.dalnezo.sdk.ad.impl;

public interface FullScreenAdListener {
    void onShow();

    void onClicked();

    void onSkipped();

    void onComplete();

    void onClosed();

    void onLoadFailed(String errorMsg);

    void onError(String errorMsg);
}
