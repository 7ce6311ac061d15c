/*
 * Splash-ad callbacks for AdApi.loadSplashAd; errors carry the code as a string.
 */
package com.dalnezo.sdk.ad.impl;

public interface SplashAdListener {
    void onShow();

    void onClicked();

    void onSkip();

    void onDismissed();

    void onError(String code, String msg);
}
