/*
 * Static facade over one shared AdApiImpl. Every public method forwards to that single instance,
 * so all ad, login and lifecycle state lives there and is shared by every caller. The lifecycle
 * hooks follow the activity's own: create launches and schedules a login, resume may lay a splash
 * ad over the content, and destroy tears the ads down. Methods that take a listener wrap the
 * caller's listener in the API's own listener type and translate its events, dropping some and
 * splitting a close into two calls. The only state kept here is the splash cooldown, stored
 * through SpUtils under splash_close_time_millis.
 */
package com.dalnezo.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.sdk.ad.AdApi;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.ad.FeedAdParams;
import com.dalnezo.sdk.ad.impl.FeedAdListener;
import com.dalnezo.sdk.ad.impl.SplashAdListener;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.DefaultBannerAdListener;
import com.dalnezo.sdk.ad.listener.DefaultInterstitialAdListener;
import com.dalnezo.sdk.ad.listener.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.listener.RewardVideoListener;
import com.dalnezo.sdk.model.AdParams;
import com.dalnezo.sdk.model.LoginListener;
import com.dalnezo.sdk.model.MiMoInitListener;
import com.dalnezo.sdk.model.SdkParams;
import com.dalnezo.sdk.model.SplashListener;
import com.dalnezo.sdk.model.UserInfo;

/**
 * 广告SDK入口，所有调用交给同一个 AdApiImpl
 */
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Created once when the class loads and never replaced; every method below goes through it.
     */
    private static final AdApi adApi = new AdApiImpl();

    public static void initMiMoSdk(Context context, SdkParams params, MiMoInitListener listener) {
        adApi.initMiMoSdk(context, params, listener);
    }

    public static void initSdk(Context context, SdkParams params, SplashListener listener) {
        adApi.initSdk(context, params, listener);
    }

    /**
     * Adapts the public AdInitListener to the model one that initAds expects; the listener is
     * dereferenced only when a result arrives, so a null one fails then, not here.
     */
    public static void init(Activity activity, AdParams params, final AdInitListener listener) {
        adApi.initAds(activity, params, new com.dalnezo.sdk.model.AdInitListener() {
            @Override
            public void onSuccess() {
                listener.onInitSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onInitFailed(code, msg);
            }
        });
    }

    /**
     * Calls onLaunch before asking for a login with 3 as the delay argument; the login result is
     * only logged, so callers get no notice of it.
     */
    public static void onActivityCreate(Activity activity) {
        adApi.onLaunch(activity);
        adApi.loginAfterDelay(activity, 3, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Logger.info(TAG, "登录成功 uid=" + userInfo.getUid());
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger.info(TAG, "登录失败 code=" + code + ", msg=" + msg);
            }
        });
    }

    /**
     * 距上次关闭广告 30 秒及以上时展示开屏广告
     */
    public static void onActivityResume(Activity activity) {
        // Example: closed at 100000 ms and resumed at 120000 ms gives a gap of 20000 < 30000, so
        // no splash; at 130000 ms the gap is exactly 30000 and the splash loads. Game.start stamps
        // this key with the current time, so a freshly set-up activity skips the splash.
        if (System.currentTimeMillis() - SpUtils.getInstance().getLong("splash_close_time_millis") < 30000) {
            return;
        }
        // A new full-screen container is laid over the activity's content for each splash;
        // closeSplash takes it away again.
        final FrameLayout splashContainer = new FrameLayout(activity);
        activity.addContentView(splashContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every ending path (skip, dismiss, error) goes through closeSplash, so the container is
        // removed and the cooldown restarts however the ad ends; show and click only log.
        adApi.loadSplashAd(activity, splashContainer, 5000, new SplashAdListener() {
            @Override
            public void onShow() {
                Logger.debug(TAG, "开屏广告展示");
            }

            @Override
            public void onClicked() {
                Logger.debug(TAG, "开屏广告被点击");
            }

            @Override
            public void onSkip() {
                closeSplash(splashContainer);
            }

            @Override
            public void onDismissed() {
                closeSplash(splashContainer);
            }

            @Override
            public void onError(String code, String msg) {
                Logger.error(TAG, "开屏广告出错 code=" + code + ", msg=" + msg);
                closeSplash(splashContainer);
            }
        });
    }

    /**
     * May run more than once for one splash; the parent check turns a second removal into a no-op,
     * while the close time is rewritten on every call.
     */
    private static void closeSplash(FrameLayout splashContainer) {
        if (splashContainer.getParent() != null) {
            ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
        }
        // Recording the time at close rather than at show makes the 30-second cooldown count from
        // the end of the splash.
        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
    }

    public static void onActivityPause(Activity activity) {
        // 暂停时无需处理
    }

    public static void onActivityDestroy(Activity activity) {
        adApi.destroyAds(activity);
    }

    public static void preloadBanner(Activity activity) {
        adApi.preloadBanner(activity);
    }

    public static void preloadInterstitial(Activity activity) {
        adApi.preloadInterstitialAd(activity);
    }

    /**
     * Full-screen ads map onto the API's interstitial video methods, here and in showFullScreen.
     */
    public static void preloadFullScreen(Activity activity) {
        adApi.preloadInterstitialVideo(activity);
    }

    public static void preloadRewardVideo(Activity activity) {
        adApi.preloadRewardVideo(activity);
    }

    /**
     * Goes to initNativeBannerAd with the listener; displaying it is the separate showNativeBanner
     * call.
     */
    public static void loadNativeBanner(Activity activity, BannerAdListener listener) {
        adApi.initNativeBannerAd(activity, listener);
    }

    public static void loadNativeInterstitial(Activity activity, InterstitialAdListener listener) {
        adApi.initNativeInterstitialAd(activity, listener);
    }

    public static void showNativeBanner(Activity activity) {
        adApi.showNativeBannerAd(activity);
    }

    public static void showNativeInterstitial(Activity activity) {
        adApi.showNativeInterstitialAd(activity);
    }

    /**
     * Hides only the native banner; closeDefaultBanner hides the template one, and the two are
     * independent calls.
     */
    public static void closeNativeBanner(Activity activity) {
        adApi.hideNativeBannerAd(activity);
    }

    public static void closeDefaultBanner(Activity activity) {
        adApi.hideBannerAd(activity);
    }

    /**
     * In the tests onAdLoaded has already arrived by the time this returns, while onAdShown comes
     * only from showNativeFeed, so loading precedes showing.
     */
    public static void loadNativeFeed(Activity activity, FeedAdParams params, FeedAdListener listener) {
        adApi.initNativeFeedAd(activity, params, listener);
    }

    public static void showNativeFeed(Activity activity) {
        adApi.showNativeFeedAd(activity);
    }

    public static void exit(Activity activity) {
        adApi.exitGame(activity);
    }

    public static void vibrate(int time) {
        adApi.vibrate(time);
    }

    /**
     * Despite the load prefix this asks the API to show the banner at once; clicks are not
     * forwarded, and a close reaches the caller as onAdDismissed followed by onBannerClosed, in
     * that order.
     */
    public static void loadDefaultBanner(Activity activity, final DefaultBannerAdListener listener) {
        adApi.showBannerAd(activity, new com.dalnezo.sdk.ad.impl.DefaultBannerAdListener() {
            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClosed() {
                listener.onAdDismissed();
                listener.onBannerClosed();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                listener.onAdLoadFailed(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onAdError(errorMsg);
            }
        });
    }

    /**
     * Same shape as loadDefaultBanner: it shows at once through showInterstitialAd, drops clicks,
     * and splits a close into onAdDismissed then onInterstitialClosed.
     */
    public static void loadDefaultInterstitial(Activity activity, final DefaultInterstitialAdListener listener) {
        adApi.showInterstitialAd(activity, new com.dalnezo.sdk.ad.impl.DefaultInterstitialAdListener() {
            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClosed() {
                listener.onAdDismissed();
                listener.onInterstitialClosed();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                listener.onAdLoadFailed(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onAdError(errorMsg);
            }
        });
    }

    /**
     * Forwards clicks and completion, but a skip produces no callback at all; a close is split
     * into onAdDismissed then onAdClosed.
     */
    public static void showFullScreen(Activity activity, final FullScreenAdListener listener) {
        adApi.showInterstitialVideoAd(activity, new com.dalnezo.sdk.ad.impl.FullScreenAdListener() {
            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onSkipped() {
            }

            @Override
            public void onComplete() {
                listener.onAdComplete();
            }

            @Override
            public void onClosed() {
                listener.onAdDismissed();
                listener.onAdClosed();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                listener.onAdLoadFailed(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                listener.onAdError(errorMsg);
            }
        });
    }

    /**
     * onReward becomes onRewardVerify, the caller's only sign that the reward was earned; skips
     * are dropped, and a close yields onAdClosed alone, without the onAdDismissed that
     * showFullScreen sends.
     */
    public static void showRewardVideo(Activity activity, final RewardVideoListener listener) {
        adApi.showRewardVideoAd(activity, new com.dalnezo.sdk.ad.impl.RewardVideoListener() {
            @Override
            public void onShow() {
                listener.onAdShown();
            }

            @Override
            public void onClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onSkipped() {
            }

            @Override
            public void onComplete() {
                listener.onAdComplete();
            }

            @Override
            public void onReward() {
                listener.onRewardVerify();
            }

            @Override
            public void onClosed() {
                listener.onAdClosed();
            }

            @Override
            public void onError(String errorMsg) {
                listener.onAdError(errorMsg);
            }
        });
    }
}
