/*
 * Callbacks from NativeFeedAd: onAdLoaded after load, then shown, closed, or failed with a code.
 */
package com.dalnezo.sdk.ad.impl;

public interface FeedAdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClosed();

    void onAdFailed(int code, String msg);
}
