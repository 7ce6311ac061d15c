/*
 * Contract of the ad facade: SDK and ad setup, preloading, showing and hiding each ad type, login,
 * vibration and exit. Each show method takes the Activity it draws on, plus a listener where it
 * reports progress. The default banner, interstitial and full-screen listeners here come from the
 * impl package, while the native banner and interstitial use the listener package's types, which
 * add a reload callback.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dalnezo.sdk.ad.impl.DefaultBannerAdListener;
import com.dalnezo.sdk.ad.impl.DefaultInterstitialAdListener;
import com.dalnezo.sdk.ad.impl.FeedAdListener;
import com.dalnezo.sdk.ad.impl.FullScreenAdListener;
import com.dalnezo.sdk.ad.impl.RewardVideoListener;
import com.dalnezo.sdk.ad.impl.SplashAdListener;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.model.AdInitListener;
import com.dalnezo.sdk.model.AdParams;
import com.dalnezo.sdk.model.LoginListener;
import com.dalnezo.sdk.model.MiMoInitListener;
import com.dalnezo.sdk.model.SdkParams;
import com.dalnezo.sdk.model.SplashListener;

/**
 * 广告 SDK 接口，由 AdApiImpl 实现
 */
public interface AdApi {
    void vibrate(int time);

    void preloadBanner(Activity activity);

    void loginAfterDelay(Activity activity, int loginDelay, LoginListener listener);

    void loadSplashAd(Activity activity, ViewGroup container, int splashAdTimeOut, SplashAdListener listener);

    void showBannerAd(Activity activity, DefaultBannerAdListener listener);

    void showInterstitialAd(Activity activity, DefaultInterstitialAdListener listener);

    void initNativeBannerAd(Activity activity, BannerAdListener listener);

    void initNativeInterstitialAd(Activity activity, InterstitialAdListener listener);

    /**
     * FeedAdParams carries the position id and the gravity of the feed container.
     */
    void initNativeFeedAd(Activity activity, FeedAdParams feedAdParam, FeedAdListener listener);

    void showRewardVideoAd(Activity activity, RewardVideoListener listener);

    void showInterstitialVideoAd(Activity activity, FullScreenAdListener listener);

    void onLaunch(Context context);

    void initAds(Context context, AdParams adParam, AdInitListener listener);

    /**
     * Its SplashListener is the callback SplashActivity waits on before leaving the splash.
     */
    void initSdk(Context context, SdkParams initParam, SplashListener listener);

    /**
     * Takes the same SdkParams type as initSdk; SplashActivity passes one object to both.
     */
    void initMiMoSdk(Context context, SdkParams initParam, MiMoInitListener listener);

    void preloadInterstitialAd(Activity activity);

    void destroyAds(Context context);

    void preloadInterstitialVideo(Activity activity);

    void preloadRewardVideo(Activity activity);

    void showNativeBannerAd(Activity activity);

    void showNativeInterstitialAd(Activity activity);

    void showNativeFeedAd(Activity activity);

    void hideNativeBannerAd(Activity activity);

    void hideBannerAd(Activity activity);

    void exitGame(Activity activity);
}
