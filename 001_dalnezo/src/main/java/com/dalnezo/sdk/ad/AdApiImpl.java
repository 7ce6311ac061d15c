/*
 * Wraps an ad-mediation SDK, the MiCommplatform game-center SDK and the MobclickAgent analytics
 * agent behind the AdApi interface, and adds a rating prompt. initSdk stores SdkParams in a static
 * field, sets the debug, tracking and pay flags, and starts the game center and config. initAds
 * stores AdParams and creates the banner container and one loader per ad kind. The preload methods
 * load ads asynchronously into fields that the show methods later read on the UI thread, each
 * forwarding SDK callbacks to the caller's listener. initSdk and initAds must run before the
 * preload, show and launch methods, which read their fields without checks.
 */
package com.dalnezo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Process;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.DateUtils;
import com.dalnezo.common.utils.DeviceUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.common.utils.prefs.CommentPrefs;
import com.dalnezo.component.CommentDialog;
import com.dalnezo.component.CommentDialogListener;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.impl.DefaultBannerAdListener;
import com.dalnezo.sdk.ad.impl.DefaultInterstitialAdListener;
import com.dalnezo.sdk.ad.impl.FeedAdListener;
import com.dalnezo.sdk.ad.impl.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.impl.NativeBannerAd;
import com.dalnezo.sdk.ad.impl.NativeFeedAd;
import com.dalnezo.sdk.ad.impl.NativeInterstitialAd;
import com.dalnezo.sdk.ad.impl.RewardVideoListener;
import com.dalnezo.sdk.ad.impl.SplashAdListener;
import com.dalnezo.sdk.model.AdInitListener;
import com.dalnezo.sdk.model.AdParams;
import com.dalnezo.sdk.model.LoginListener;
import com.dalnezo.sdk.model.MiMoInitListener;
import com.dalnezo.sdk.model.SdkParams;
import com.dalnezo.sdk.model.SplashListener;
import com.dalnezo.sdk.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 函数实现类
 */
public class AdApiImpl implements AdApi {

    /**
     * Four loaders, each bound in initAds to one position id from AdParams. They fetch ads; the
     * fields below hold what each fetch delivered. Until initAds runs they are null, and the
     * preload and show methods fail inside their try blocks.
     */
    private MMAdBanner mMAdBanner;
    private MMAdFullScreenInterstitial mMAdFullScreenInterstitial;
    private MMAdFullScreenInterstitial mMAdVideoFullScreenInterstitial;
    private MMAdRewardVideo mMAdRewardVideo;
 
    /**
     * Ads delivered by the loaders: the banner is set in showBannerAd and both interstitials in
     * their preload callbacks. Each successful load replaces the previous one. The show methods
     * read these fields and destroyAds releases them.
     */
    private MMBannerAd mmBannerAd;
    private MMFullScreenInterstitialAd interstitialAd;
    private MMFullScreenInterstitialAd videoInterstitialAd;

    /**
     * Built in initSdk from the app id and key and handed to MiCommplatform.Init.
     */
    private MiAppInfo miAppInfo;

    /**
     * Static, so the values set by initAds (adParam) and initSdk (initParam) are shared by every
     * instance. adParam feeds the native banner and interstitial wrappers and the position-id
     * logs. initParam supplies screen orientation and the tracking ext keys.
     */
    private static AdParams adParam;
    private static SdkParams initParam;
 
    /**
     * Set only to true, by initSdk when tracking is enabled. onLaunch then schedules the pending
     * event 15 seconds later.
     */
    private static boolean trackingEnabled;
    /**
     * Gate for showRewardVideoAd. It turns false only when a video reports it is shown, and back
     * to true on skip, close or error. While it is false, show calls return without calling their
     * listener.
     */
    private static boolean rewardVideoIdle = true;

    /**
     * Set by preloadRewardVideo when a load succeeds. A later failed load leaves the old object
     * here, but it clears rewardVideoLoaded instead.
     */
    private MMRewardVideoAd rewardVideoAd;
    /**
     * Created in initAds; loadSplashAd loads and shows through it.
     */
    private MMAdSplash splashAd;

    /**
     * Built by preloadBanner and reused by every showBannerAd call. preloadBanner must therefore
     * run before the first showBannerAd.
     */
    private MMAdConfig adConfig;
    /**
     * Starts true, so before any preload only the null check on rewardVideoAd stops a show. Each
     * load result then sets it: false on an error or a null ad, true on success.
     */
    private static boolean rewardVideoLoaded = true;
    /**
     * Obtained from the system service in initAds; vibrate depends on it.
     */
    private Vibrator vibrator;

    /**
     * Set by initNativeBannerAd and initNativeInterstitialAd. The show and hide methods do nothing
     * beyond logging while these are null.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeInterstitialAd nativeInterstitialAd;

    /**
     * Built by initNativeFeedAd, which also starts its load; showNativeFeedAd only shows it.
     */
    private NativeFeedAd nativeFeedAd;

    /**
     * Created in initAds at the configured banner position. It is handed to the banner config,
     * cleared by preloadBanner, and switched between VISIBLE and INVISIBLE by showBannerAd and
     * hideBannerAd.
     */
    private FrameLayout bannerContainer;

    /**
     * Decides when to show the rating prompt, but only when the comment switch equals 1. Two
     * triggers are independent and may both fire in one launch: a matching open count shows it at
     * once on the UI thread, and a positive duration schedules a CommentTask. showComment's
     * once-a-day flag decides which one actually shows. The context is cast to Activity, and a
     * ClassCastException is caught and printed below.
     */
    private void checkCommentStrategy(Context context) {
        if (context == null) {
            Logger.error("AdApiImpl", "Context is null");
            return;
        }
        if (AdConfig.getInstance().getGameCommentSwitch() == 1) {
            try {

                // Both settings are treated as off when zero or negative.
                int gameCommentShowByOpenCount = AdConfig.getInstance().getGameCommentShowByOpenCount();

                int gameCommentShowByDuration = AdConfig.getInstance().getGameCommentShowByDuration();

                int sharedAppOpenCount = CommentPrefs.getInstance(context).getAppOpenCount();
                // The count check is an exact match. With a configured value of 3 the prompt fires
                // only when the stored open count is exactly 3, not on the fourth or later
                // launches.
                Logger.debug("AdApiImpl", "showCommentStrategy gameCommentShowByOpenCount=" + gameCommentShowByOpenCount + ", gameCommentShowByDuration=" + gameCommentShowByDuration + ", sharedAppOpenCount=" + sharedAppOpenCount);
                //按照启动次数
                if (gameCommentShowByOpenCount > 0 && gameCommentShowByOpenCount == sharedAppOpenCount) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the UI thread because CommentDialog creates views.
                            showComment(context);
                        }
                    });
                }

                // 按照游戏时长
                if (gameCommentShowByDuration > 0) {
                    // A fresh Timer per call. Its background thread lives until CommentTask
                    // cancels it after firing.
                    Timer timer = new Timer();
                    // The setting is in seconds and Timer wants milliseconds. For example, 90
                    // becomes a 90000 ms delay, counted from this call in onLaunch.
                    timer.schedule(new CommentTask(context, timer), gameCommentShowByDuration * 1000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the rating dialog at most once per date string from DateUtils, using CommentPrefs as
     * the record. Both triggers call it on the UI thread, so the check and the dialog run in order
     * there. Each dialog callback reports one counter under the same event through reportEvent.
     */
    private void showComment(Context context) {
        String todayDate = DateUtils.getTodayDate();
        boolean isExecute = CommentPrefs.getInstance(context).isExecuted(todayDate);
        Logger.debug("AdApiImpl", "showComment isExecute=" + isExecute);
        // Already shown for today, so neither a second trigger nor a later launch on the same day
        // shows it again.
        if (isExecute) {
            return;
        }

        String sharedTodayDate = CommentPrefs.getInstance(context).getTodayDate();

        Logger.debug("AdApiImpl", "showComment todayDate=" + todayDate + ", sharedTodayDate=" + sharedTodayDate);

        CommentDialog.show((Activity) context, new CommentDialogListener() {
            @Override
            public void onShow() {
                Logger.debug("AdApiImpl", "引导评论-弹窗展示");
                // Each callback sends a map of one key set to 1, so the four keys count show,
                // confirm, cancel and close separately.
                reportEvent(context, "event_guide_comment", "guide_comment_show_count");
            }

            @Override
            public void onConfirm() {
                Logger.debug("AdApiImpl", "引导评论-去好评");
                reportEvent(context, "event_guide_comment", "guide_comment_confirm_count");
            }

            @Override
            public void onCancel() {
                Logger.debug("AdApiImpl", "引导评论-残忍拒绝");
                reportEvent(context, "event_guide_comment", "guide_comment_cancel_count");
            }

            @Override
            public void onClose() {
                Logger.debug("AdApiImpl", "引导评论-关闭窗口");
                reportEvent(context, "event_guide_comment", "guide_comment_close_count");
            }


        });
        // Marked as soon as the dialog is requested, before the user answers. Closing it any way
        // still uses up the day.
        CommentPrefs.getInstance(context).setExecuted(sharedTodayDate, true);

    }

    /**
     * 震动效果
     */
    @Override
    public void vibrate(int time) {
        // A zero duration becomes 15 ms; any other value is passed on unchanged as milliseconds.
        // vibrator is only set by initAds, and no exception is caught here.
        if (time == 0) {
            time = 15;
        }
        vibrator.vibrate(time);
    }

    @Override
    public void preloadBanner(Activity activity) {
        // Does not fetch anything itself. It clears the old banner views, builds the adConfig that
        // showBannerAd loads with, and hides the container until a new banner is shown.
        Logger.debug("AdApiImpl", "预加载Banner广告");
        try {
            if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                // View removal is posted to the UI thread, so it may run after the rest of this
                // method has already built the new config.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bannerContainer.removeAllViews();
                    }
                });
            }

            // A new config replaces the previous one each call, bound to this activity and the
            // shared container.
            adConfig = new MMAdConfig();
            adConfig.supportDeeplink = true;
            adConfig.imageWidth = 640;
            adConfig.imageHeight = 320;
            adConfig.viewWidth = 600;
            adConfig.viewHeight = 90;
            adConfig.setBannerContainer(bannerContainer);
            adConfig.setBannerActivity(activity);

            // INVISIBLE keeps the container's layout space. Only showBannerAd makes it VISIBLE
            // again, after a banner is shown.
            bannerContainer.setVisibility(View.INVISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 延迟登陆
     */
    @Override
    public void loginAfterDelay(final Activity activity, final int loginDelay, final LoginListener listener) {
        // The delay is in seconds. With 3, login runs 3000 ms later on the Timer's background
        // thread. Zero or a negative value logs in at once on the caller's thread.
        if (loginDelay > 0) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    login(activity, listener);
                    // Cancelling after the single run ends the Timer thread.
                    timer.cancel();
                }
            }, loginDelay * 1000);
        } else {
            login(activity, listener);
        }
    }


    /**
     * 开屏广告
     */
    @Override
    public void loadSplashAd(final Activity activity, final ViewGroup container, final int splashAdTimeOut, final SplashAdListener listener) {
        // Builds a full-screen portrait config (1080x1920), passes the timeout unchanged, and lets
        // the splash loader load and show into the given container. Each SDK callback maps
        // one-to-one onto the caller's listener, and the numeric error code is turned into a
        // string. splashAd comes from initAds.
        try {
            MMAdConfig mAdConfig = new MMAdConfig();
            mAdConfig.supportDeeplink = true;
            mAdConfig.imageHeight = 1920;
            mAdConfig.imageWidth = 1080;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;
            mAdConfig.splashAdTimeOut = splashAdTimeOut;
            mAdConfig.setSplashActivity(activity);
            mAdConfig.setSplashContainer(container);
            splashAd.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    listener.onClicked();
                }

                @Override
                public void onAdDismissed() {
                    listener.onDismissed();
                }

                @Override
                public void onAdShow() {
                    listener.onShow();
                }

                @Override
                public void onAdSkip() {
                    listener.onSkip();
                }

                @Override
                public void onError(MMAdError error) {
                    // Example: error code 0 with some message reaches the listener as ("0",
                    // message).
                    listener.onError(String.valueOf(error.errorCode), error.errorMessage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * banner广告
     */
    @Override
    public void showBannerAd(final Activity activity, final DefaultBannerAdListener listener) {
        Logger.debug("AdApiImpl", "展示Banner广告");
        try {

            // Loads with the config from preloadBanner. On success it shows the first ad and makes
            // the container visible. A null or empty list, or a null first element, reports
            // onLoadFailed. Exceptions thrown while starting the load are reported as "sdk error".
            mMAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
                @Override
                public void onBannerAdLoadError(MMAdError error) {
                    Logger.error("AdApiImpl", "Banner加载出错" + error.errorMessage);
                    listener.onLoadFailed("Banner加载出错" + error.errorMessage);
                }

                @Override
                public void onBannerAdLoaded(List<MMBannerAd> ads) {
                    if (ads != null && ads.size() > 0) {
                        Logger.debug("AdApiImpl", "Banner加载成功");
                        // Only the first ad is used; any others in the list are ignored. The field
                        // keeps it for destroyAds.
                        mmBannerAd = ads.get(0);
                        if (mmBannerAd != null) {
                            mmBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                                @Override
                                public void onAdClicked() {
                                    Logger.debug("AdApiImpl", "Banner被点击");
                                    listener.onClicked();
                                }

                                @Override
                                public void onAdDismissed() {
                                    Logger.debug("AdApiImpl", "Banner被关闭");
                                    listener.onClosed();
                                }

                                @Override
                                public void onAdRenderFail(int code, String msg) {
                                    Logger.error("AdApiImpl", "Banner出错，code=" + code + ", msg=" + msg);
                                    listener.onError("Banner出错，code=" + code + ", msg=" + msg);
                                }

                                @Override
                                public void onAdShow() {
                                    Logger.debug("AdApiImpl", "Banner展示");
                                    listener.onShow();
                                }
                            });

                            // Becomes visible only after show was called, undoing the INVISIBLE
                            // set by preloadBanner or hideBannerAd.
                            if (bannerContainer != null) {
                                bannerContainer.setVisibility(View.VISIBLE);
                            }
                            // Returning here skips the fallback failure below.
                            return;
                        }
                    }

                    // Reached only when the list is null or empty or its first element is null.
                    listener.onLoadFailed("Banner广告对象未初始化");
                }
            });
        } catch (Exception e) {
            listener.onLoadFailed("sdk error");
            e.printStackTrace();
        }
    }


    /**
     * 展示插屏
     */
    @Override
    public void showInterstitialAd(final Activity activity, final DefaultInterstitialAdListener listener) {
        // Shows the ad cached by preloadInterstitialAd on the UI thread, or reports onLoadFailed
        // when none has loaded yet. The interaction listener is attached right before showAd,
        // replacing any earlier one. Skip and completion are only logged; this listener type gets
        // show, close, error and click.
        Logger.debug("AdApiImpl", "展示默认插屏");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (interstitialAd == null) {
                        listener.onLoadFailed("插屏广告对象未初始化");
                        return;
                    }

                    interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏展示");
                            listener.onShow();
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏用户点击跳过");
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏播放完成");
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏被关闭");
                            listener.onClosed();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                            Logger.error("AdApiImpl", "插屏出错， code=" + code + ", msg=" + msg);
                            listener.onError("插屏出错， code=" + code + ", msg=" + msg);
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏被点击");
                            listener.onClicked();
                        }
                    });
                    // The field is not cleared after showing, so it holds this ad until the next
                    // successful preload replaces it.
                    interstitialAd.showAd(activity);
                } catch (Exception e) {
                    listener.onLoadFailed("sdk error");
                    e.printStackTrace();
                }


            }
        });


    }

    /**
     * 初始化自定义Banner
     */
    @Override
    public void initNativeBannerAd(final Activity activity, final BannerAdListener listener) {
        // Builds the wrapper with the static adParam, so initAds must have run. If the constructor
        // throws, the exception is printed and the field keeps its previous value.
        Logger.debug("AdApiImpl", "initNativeBannerAd");
        try {
            nativeBannerAd = new NativeBannerAd(activity, adParam, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化自定义插屏
     */
    @Override
    public void initNativeInterstitialAd(final Activity activity, final InterstitialAdListener listener) {
        try {
            // Same contract as initNativeBannerAd: it uses the static adParam, and a failing
            // constructor leaves the old wrapper in place.
            nativeInterstitialAd = new NativeInterstitialAd(activity, adParam, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化自定义广告
     */
    @Override
    public void initNativeFeedAd(Activity activity, FeedAdParams feedAdParam, FeedAdListener listener) {
        // Built on the caller's thread from caller-supplied feed params, not adParam. The load is
        // posted to the UI thread, and a null activity means the object is built but never loaded.
        nativeFeedAd = new NativeFeedAd(activity, feedAdParam, listener);
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nativeFeedAd.load();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * 展示激励视频
     */
    @Override
    public void showRewardVideoAd(final Activity activity, final RewardVideoListener listener) {
        // A video is already showing, so the call is dropped without a callback.
        if (!rewardVideoIdle) {
            return;
        }
        // No ad has loaded yet, or the last load failed. The caller gets "no ad" immediately and
        // nothing is posted to the UI thread.
        if (rewardVideoAd == null || !rewardVideoLoaded) {
            rewardVideoIdle = true;
            listener.onError("no ad");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                        @Override
                        public void onAdShown(MMRewardVideoAd ad) {
                            Logger.debug("AdApiImpl", "激励视频展示");
                            // Only this callback closes the gate, so it stays open between showAd
                            // and the SDK reporting the video as shown.
                            rewardVideoIdle = false;
                            listener.onShow();
                        }

                        @Override
                        public void onAdVideoSkipped(MMRewardVideoAd ad) {
                            rewardVideoIdle = true;
                            Logger.debug("AdApiImpl", "激励视频用户点击跳过");
                            listener.onSkipped();
                        }

                        @Override
                        public void onAdVideoComplete(MMRewardVideoAd ad) {
                            Logger.debug("AdApiImpl", "激励视频播放完成");
                            // Completion does not reopen the gate; close, skip or error does.
                            listener.onComplete();
                        }

                        @Override
                        public void onAdClosed(MMRewardVideoAd ad) {
                            Logger.debug("AdApiImpl", "激励视频被关闭");
                            rewardVideoIdle = true;
                            listener.onClosed();
                        }

                        @Override
                        public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                            Logger.error("AdApiImpl", "激励视频播放出错, msg=" + error.toString());
                            rewardVideoIdle = true;
                            listener.onError("激励视频播放出错, msg=" + error.toString());
                        }

                        @Override
                        public void onAdClicked(MMRewardVideoAd ad) {
                            Logger.debug("AdApiImpl", "激励视频被点击");
                            listener.onClicked();
                        }

                        @Override
                        public void onAdReward(MMRewardVideoAd ad, MMAdReward rewardInfo) {
                            Logger.debug("AdApiImpl", "激励视频达成奖励条件");
                            // The reward is forwarded when the SDK reports it, independent of
                            // whether the completion callback fired.
                            listener.onReward();
                        }
                    });
                    rewardVideoAd.showAd(activity);
                } catch (Exception e) {
                    // A thrown exception reports "sdk error" and leaves rewardVideoIdle unchanged.
                    listener.onError("sdk error");
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void showInterstitialVideoAd(final Activity activity, final FullScreenAdListener listener) {
        // Same flow as showInterstitialAd, for the ad cached by preloadInterstitialVideo. Its
        // FullScreenAdListener also receives skip and completion.
        Logger.debug("AdApiImpl", "展示插屏视频");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (videoInterstitialAd == null) {
                        listener.onLoadFailed("插屏视频广告对象未初始化");
                        return;
                    }

                    videoInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏视频展示");
                            listener.onShow();
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏视频用户点击跳过");
                            listener.onSkipped();
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏视频播放完成");
                            listener.onComplete();
                        }

                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏视频被关闭");
                            listener.onClosed();
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg) {
                            Logger.error("AdApiImpl", "插屏视频出错， code=" + code + ", msg=" + msg);
                            listener.onError("插屏视频出错， code=" + code + ", msg=" + msg);
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd ad) {
                            Logger.debug("AdApiImpl", "插屏视频被点击");
                            listener.onClicked();
                        }
                    });
                    videoInterstitialAd.showAd(activity);
                } catch (Exception e) {
                    listener.onLoadFailed("sdk error");
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * 请求登陆
     */
    public void login(final Activity activity, final LoginListener listener) {

        // 开关是否已完全关闭
        int aas = AdConfig.getInstance().getAas();

        // The game-center login starts only when the stored is_agree_protocol flag is true.
        // Otherwise the method returns without ever calling the listener.
        Logger.debug("AdApiImpl", "aas=" + aas + ", isValidUser=" + AdController.getInstance().isValidUser());
        try {
            // 是否已同意协议
            boolean ifAgreeProtocol = SpUtils.getInstance().getBoolean("is_agree_protocol",false);
            Logger.debug("AdApiImpl", "isAgreeProtocol=" + ifAgreeProtocol);
            if (ifAgreeProtocol) {
                // 触发可调用小米SDK的授权状态。
                MiCommplatform.getInstance().onUserAgreed(activity);
                // With aas at zero or below and the controller reporting a valid user, the
                // listener gets failure -18008 and miLogin is not called.
                if (aas <= 0 && AdController.getInstance().isValidUser()) {
                    // 动态切换控制
                    listener.onFailed(-18008, "网络错误");
                    return;
                }

                // Result codes: 0 builds a UserInfo from uid, session id and nickname; -12 and
                // -102 are passed to onFailed with their own code; -18006 returns with no
                // callback; any other code becomes onFailed(-1).
                MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, final MiAccountInfo user) {
                        switch (code) {
                            case -18006:
                                // 不回调
                                return;
                            case 0:
                                user.getUid(); // 获取用户ID
                                user.getSessionId(); // 获取SessionID
                                UserInfo userInfo = new UserInfo(user.getUid(), user.getSessionId(), user.getNikename());
                                listener.onSuccess(userInfo);
                                return;
                            case -12:
                                // 取消登录
                                listener.onFailed(code, "取消登录");
                                return;
                            case -102:
                                // 登陆失败
                                listener.onFailed(code, "登陆失败");
                                return;
                        }
                        listener.onFailed(-1, "登录失败");
                    }
                });

            }
        } catch (Exception ex) {

        }
    }

    /**
     * 初始化
     *
     * @param context
     */
    @Override
    public void onLaunch(Context context) {
        // Steps run in this order: tracking init, the delayed pending event, the app-launch hook,
        // the comment strategy, and finally the permission request.
        try {
            // The context must be an Activity, because of the casts here and in
            // requestPermission. Tracking init needs both ext keys present with non-null values.
            // If either is missing, it is skipped without a log.
            if (initParam != null && initParam.isTrackingEnabled()
                    && initParam.getExtParams() != null
                    && initParam.getExtParams().size() > 0
                    && initParam.getExtParams().containsKey("ext_tracking_app_key")
                    && initParam.getExtParams().containsKey("ext_tracking_channel_id")) {
                // Any object type is accepted; both values are passed on through toString.
                Object appKey = initParam.getExtParams().get("ext_tracking_app_key");
                Object channelId = initParam.getExtParams().get("ext_tracking_channel_id");
                if (appKey != null && channelId != null) {
                    TrackingUtils.init(((Activity) context).getApplication(), appKey.toString(), channelId.toString());
                }

            }

            // 延迟发送事件
            if (trackingEnabled) {
                // The pending event is sent 15000 ms (15 s) after launch, on the UI thread, and
                // the Timer is then cancelled. trackingEnabled must already have been set by
                // initSdk.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TrackingUtils.sendEvent(TrackingUtils.getPendingEvent());
                            }
                        });
                        timer.cancel();
                    }
                }, 15000L);
            }

            // Runs before checkCommentStrategy, which reads the stored open count.
            AppUtils.onAppLaunch(context);
            // 检查评论策略
            checkCommentStrategy(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so the permission request runs even if an earlier step threw. A
        // non-Activity context throws ClassCastException out of onLaunch here.
        requestPermission((Activity) context);
    }

    /**
     * 初始化广告
     */
    @Override
    public void initAds(Context context, AdParams adParam, AdInitListener listener) {
        // A null AdParams throws at once, and the listener is never called.
        if (adParam == null) {
            throw new NullPointerException("YmAdParam is con't be null");
        }

        try {

            // The parameter shadows the static field, so the class name is needed to assign it.
            AdApiImpl.adParam = adParam;
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The container is created here, before the loaders; preloadBanner and showBannerAd
            // rely on it.
            bannerContainer = DeviceUtils.createBannerContainer(context, adParam.getBannerPosition());

            // Each loader is bound to its position id, then onCreate is called before any load.
            mMAdBanner = new MMAdBanner(context, adParam.getBannerPosId());
            mMAdBanner.onCreate();


            mMAdFullScreenInterstitial = new MMAdFullScreenInterstitial(context, adParam.getInterstitialPosId());
            mMAdFullScreenInterstitial.onCreate();

            mMAdVideoFullScreenInterstitial = new MMAdFullScreenInterstitial(context, adParam.getInterstitialVideoPosId());
            mMAdVideoFullScreenInterstitial.onCreate();

            mMAdRewardVideo = new MMAdRewardVideo(context, adParam.getRewardVideoPosId());
            mMAdRewardVideo.onCreate();

            splashAd = new MMAdSplash(context, adParam.getSplashPosId());
            splashAd.onCreate();
            // Reached only when all five loaders were created. Any exception instead reports code
            // 500 with its message and leaves the later loaders unset.
            listener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailed(500, e.getMessage());
        }
    }

    /**
     * 初始化SDK
     */
    @Override
    public void initSdk(final Context context, final SdkParams initParam, final SplashListener listener) {
        // A null SdkParams throws before any state is touched.
        if (initParam == null) {
            throw new NullPointerException("YmInitParam is con't be null");
        }

        AdApiImpl.initParam = initParam;
        // 是否是debug模式
        if (initParam.isDebug()) {
            // Debug logging can only be turned on here, never off.
            Logger.isDebug = true;
            TrackingUtils.setDebug(true);
        }
        // Must run before the pay flag below is stored and before login reads the protocol flag.
        SpUtils.getInstance().init(context);
        if (initParam.isTrackingEnabled()) {
            trackingEnabled = true;
            TrackingUtils.setEnabled(true);
        }

        if (initParam.isEnablePay()) {
            initParam.isEnablePay();
            // Only true is written; a disabled pay option leaves any earlier stored value as it
            // is.
            SpUtils.getInstance().putBoolean("is_enable_pay", true);
        }

        miAppInfo = new MiAppInfo();
        miAppInfo.setAppId(initParam.getAppId());
        miAppInfo.setAppKey(initParam.getAppKey());

        // The permission list and result of init are only logged. The splash-end signal is the
        // only event passed to the caller's listener.
        MiCommplatform.Init(context, miAppInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> notPassedPermissions, int ret) {
                Logger.debug("AdApiImpl", "init MiSDK completed.");
            }

            @Override
            public void onMiSplashEnd() {
                listener.onSplashEnd();
            }
        });

        // 初始化配置
        AdConfig.getInstance().init(context, AppUtils.parseConfig(initParam.getConfigParams()));
        AppUtils.init(context);
        AppUtils.loadInfo();

        try {
            // 初始化控制器
            AdController.getInstance().init(context);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 初始化米盟SDK
     */
    @Override
    public void initMiMoSdk(final Context context, final SdkParams initParam, final MiMoInitListener listener) {
        // Prepared before getAppName is read for the SDK init. Debug and staging are always false
        // here, whatever the SdkParams say.
        AppUtils.prepare(context);
        MiMoNewSdk.init(context, initParam.getAppId(), AppUtils.getAppName(context), new MIMOAdSdkConfig.Builder()
                .setDebug(false)
                .setStaging(false)
                .build(), new IMediationConfigInitListener() {
            @Override
            public void onFailed(int errCode) {
               // Both outcomes pass straight through to the caller's listener; the error code is
               // not changed.
               listener.onFailed(errCode);
            }

            @Override
            public void onSuccess() {
                listener.onSuccess();
            }
        });


    }

    public void reportEvent(Context context, String event, String key) {
        // Sends one event holding a single key set to 1. For example, ("event_guide_comment",
        // "guide_comment_show_count") sends {guide_comment_show_count=1}. A null or empty key
        // sends nothing.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            if (!TextUtils.isEmpty(key)) {
                params.put(key, 1);
                MobclickAgent.onEventObject(context, event, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载插屏
     */
    @Override
    public void preloadInterstitialAd(Activity activity) {

        // adParam is read outside the try block, so calling this before initAds throws to the
        // caller.
        Logger.debug("AdApiImpl", "预加载插屏，adPosId=" + adParam.getInterstitialPosId());
        try {
            MMAdConfig mAdConfig = new MMAdConfig();
            mAdConfig.supportDeeplink = true;
            // The view size is fixed at 450x300. The image size follows orientation: value 1 gives
            // 1080x1920, and any other value gives 1920x1080.
            mAdConfig.viewWidth = 450;
            mAdConfig.viewHeight = 300;

            if (initParam.getScreenOrientation() == 1) {
                mAdConfig.imageWidth = 1080;
                mAdConfig.imageHeight = 1920;
            } else {
                mAdConfig.imageWidth = 1920;
                mAdConfig.imageHeight = 1080;
            }

            mAdConfig.setInsertActivity(activity);
            // The load is asynchronous. A failure is only logged, and a success replaces the
            // cached interstitialAd that showInterstitialAd reads.
            mMAdFullScreenInterstitial.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    Logger.error("AdApiImpl", "插屏加载出错，code=" + error.errorCode + ", msg=" + error.errorMessage);
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ads) {
                    if (ads == null) {
                        // A null ad is logged as error -100. The field keeps any previously loaded
                        // ad.
                        Logger.error("AdApiImpl", "插屏加载出错，msg=" + new MMAdError(-100));
                    } else {
                        Logger.debug("AdApiImpl", "插屏加载成功, ExpireTime=" + ads.getExpireTime());
                        interstitialAd = ads;
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 销毁广告
     */
    @Override
    public void destroyAds(Context context) {
        // Releases the banner and both interstitials. The loaders and the reward video are left as
        // they are, and the fields are not cleared.
        try {
            Logger.debug("AdApiImpl", "destroy");

             // One try covers all three releases, so an exception from one skips the ones after
             // it.
             if (interstitialAd != null) {
                interstitialAd.onDestroy();
            }

            if(mmBannerAd != null){
                mmBannerAd.destroy();
            }

            if (videoInterstitialAd != null) {
                videoInterstitialAd.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载插屏视频
     */
    @Override
    public void preloadInterstitialVideo(Activity activity) {
        Logger.debug("AdApiImpl", "加载插屏视频");

        // initParam is read inside the try block, so calling this before initSdk is printed rather
        // than thrown.
        try {
            MMAdConfig mAdConfig = new MMAdConfig();
            mAdConfig.supportDeeplink = true;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;

            // Orientation 1 selects a portrait image and vertical video; any other value selects a
            // landscape image and horizontal video. The view size stays 1080x1920 either way.
            if (initParam.getScreenOrientation() == 1) {
                mAdConfig.imageWidth = 1080;
                mAdConfig.imageHeight = 1920;
                mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            } else {
                mAdConfig.imageWidth = 1920;
                mAdConfig.imageHeight = 1080;
                mAdConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            }

            mAdConfig.setInsertActivity(activity);
            // A success replaces videoInterstitialAd for showInterstitialVideoAd. A failure or a
            // null ad only logs and keeps the previous ad.
            mMAdVideoFullScreenInterstitial.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
                @Override
                public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                    Logger.error("AdApiImpl", "插屏视频加载出错，code=" + error.errorCode + ", msg=" + error.errorMessage);
                }

                @Override
                public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ads) {
                    if (ads == null) {
                        Logger.error("AdApiImpl", "插屏视频加载出错，msg=" + new MMAdError(-100));
                    } else {
                        Logger.debug("AdApiImpl", "插屏视频加载成功");
                        videoInterstitialAd = ads;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载激励视频
     */
    @Override
    public void preloadRewardVideo(Activity activity) {
        // As in preloadInterstitialAd, this log line throws to the caller when initAds has not
        // run.
        Logger.debug("AdApiImpl", "预加载激励视频，adPosId=" + adParam.getRewardVideoPosId());
        try {
            MMAdConfig mAdConfig = new MMAdConfig();
            mAdConfig.supportDeeplink = true;
            mAdConfig.imageWidth = 1080;
            mAdConfig.imageHeight = 1920;
            mAdConfig.viewWidth = 1080;
            mAdConfig.viewHeight = 1920;

            // The reward count, name and user id are fixed values sent with every request.
            mAdConfig.rewardCount = 5;
            mAdConfig.rewardName = "金币";
            mAdConfig.userId = "test1234";
            mAdConfig.setRewardVideoActivity(activity);


            mMAdRewardVideo.load(mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
                @Override
                public void onRewardVideoAdLoadError(final MMAdError error) {
                    // The old rewardVideoAd stays in its field, but this flag makes
                    // showRewardVideoAd answer "no ad" until a later load succeeds.
                    rewardVideoLoaded = false;
                    Logger.error("AdApiImpl", "激励视频加载出错，code=" + error.errorCode + ", msg=" + error.errorMessage);
                }

                @Override
                public void onRewardVideoAdLoaded(MMRewardVideoAd ads) {
                    if (ads == null) {
                        rewardVideoLoaded = false;
                        Logger.error("AdApiImpl", "激励视频加载出错，msg=" + new MMAdError(-100));
                    } else {
                        // The flag and the ad are set together, so the next show passes both
                        // checks.
                        rewardVideoLoaded = true;
                        rewardVideoAd = ads;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示自定义Banner
     */
    @Override
    public void showNativeBannerAd(final Activity activity) {

        Logger.debug("AdApiImpl", "onShowNativeBannerAd");

        // A null wrapper (initNativeBannerAd not run, or its constructor failed) is only logged.
        if (nativeBannerAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nativeBannerAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Logger.error("AdApiImpl", "mYmNativeBannerAd is null");
        }

    }

    /**
     * 展示自定义插屏
     */
    @Override
    public void showNativeInterstitialAd(final Activity activity) {

        Logger.debug("AdApiImpl", "onShowNativeInterstitialAd");
        // A null wrapper is only logged, as with the native banner.
        if (nativeInterstitialAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nativeInterstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            Logger.error("AdApiImpl", "mYmNativeInterstitialAd is null");
        }

    }

    /**
     * 展示自定义广告
     */
    @Override
    public void showNativeFeedAd(final Activity activity) {
        // Does nothing while the activity or the feed ad is null. Unlike the other show methods,
        // show() here is not wrapped in a try block.
        if (activity != null && nativeFeedAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    nativeFeedAd.show();
                }
            });
        }
    }

    /**
     * 隐藏自定义Banner
     */
    @Override
    public void hideNativeBannerAd(final Activity activity) {
        Logger.debug("AdApiImpl", "onHideNativeBannerAd");

        // A null wrapper is ignored without a log.
        if (nativeBannerAd != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nativeBannerAd.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }

    /**
     * 隐藏Banner广告
     */
    @Override
    public void hideBannerAd(Activity activity) {
        Logger.debug("AdApiImpl", "onHideDefaultBannerAd");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides only when a banner view exists. The view stays in the container, and the
                // next showBannerAd loads a new banner and makes it visible.
                if (bannerContainer != null && bannerContainer.getChildCount() > 0) {
                    bannerContainer.setVisibility(View.INVISIBLE);
                }

            }
        });

    }

    @Override
    public void exitGame(final Activity activity) {
        // The exit dialog runs on the UI thread. Only code 10001 kills the process; every other
        // code is logged and the game keeps running.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {

                    @Override
                    public void onExit(int code) {
                        Logger.error("AdApiImpl", "onExit errorCode=" + code);
                        switch (code) {
                            case 10001:
                                // do exit...
                                Process.killProcess(Process.myPid());
                                break;
                            default:
                                break;
                        }
                    }


                });
            }
        });


    }

    public void requestPermission(Activity activity) {
        try {
            // Exceptions from the request are printed, not passed on.
            MiCommplatform.getInstance().requestPermission(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-shot task scheduled by checkCommentStrategy; it then cancels its timer, which ends the
     * timer's thread. The context must be an Activity, because the dialog is posted through
     * runOnUiThread on it.
     */
    class CommentTask extends TimerTask {

        final Context context;
        final Timer timer;

        CommentTask(Context context, Timer timer) {
            this.context = context;
            this.timer = timer;
        }

        @Override
        public void run() {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showComment(context);
                }
            });
            // The dialog has already been posted, so cancelling here still lets it show while
            // ending the Timer thread.
            timer.cancel();
        }
    }


}
