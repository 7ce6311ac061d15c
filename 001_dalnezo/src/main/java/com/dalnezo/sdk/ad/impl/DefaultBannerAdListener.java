/*
 * Banner callbacks passed to AdApi.showBannerAd; failures carry only a message string.
 */
package com.dalnezo.sdk.ad.impl;

public interface DefaultBannerAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onLoadFailed(String errorMsg);

    void onError(String errorMsg);
}
