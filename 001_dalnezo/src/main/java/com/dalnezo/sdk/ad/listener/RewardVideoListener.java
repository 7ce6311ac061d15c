/*
 * Callbacks for one reward video: load, show, click, completion, reward, close and error.
 */
package com.dalnezo.sdk.ad.listener;

public interface RewardVideoListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdComplete();

    void onRewardVerify();

    void onAdClosed();

    void onAdError(String errorMsg);
}
