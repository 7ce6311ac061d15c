/*
 * Reward-video callbacks for AdApi.showRewardVideoAd; onReward is separate from onComplete and
 * onClosed.
 */
package com.dalnezo.sdk.ad.impl;

public interface RewardVideoListener {
    void onShow();

    void onClicked();

    void onSkipped();

    void onComplete();

    void onReward();

    void onClosed();

    void onError(String errorMsg);
}
