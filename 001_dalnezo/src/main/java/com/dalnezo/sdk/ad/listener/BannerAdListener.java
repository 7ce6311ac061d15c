/*
 * Native banner callbacks; after a dismiss NativeBannerAd calls onAdClosed and then onAdReload.
 */
package com.dalnezo.sdk.ad.listener;

public interface BannerAdListener {
    void onAdShown();

    void onAdClosed();

    void onAdReload();

    void onAdFailed(int code, String msg);
}
