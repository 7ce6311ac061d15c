/*
 * Connects the game to an ad SDK. The activity shows banner, interstitial, full-screen and
 * reward-video ads through AdManager and picks native or template formats from the values AdConfig
 * reports. onCreate builds AdParams and initializes the SDK; its success callback loads the native
 * placements and preloads the default formats. onCreate then starts the Handler loops that re-show
 * native interstitials and banners, and onDestroy clears them. Show requests pass through strategy
 * methods that use static counters for alternation and every-Nth rotation, plus stored close times
 * for a 30-second cooldown. Reward results go back through UnitySendMessage, and most remaining
 * public methods return fixed flags or settings.
 */
package com.dalnezo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.dalnezo.common.utils.AppUtils;
import com.dalnezo.common.utils.DeviceUtils;
import com.dalnezo.common.utils.Logger;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.AdConfig;
import com.dalnezo.sdk.ad.BannerTemplateType;
import com.dalnezo.sdk.ad.InterstitialTemplateType;
import com.dalnezo.sdk.ad.listener.BannerAdListener;
import com.dalnezo.sdk.ad.listener.DefaultBannerAdListener;
import com.dalnezo.sdk.ad.listener.DefaultInterstitialAdListener;
import com.dalnezo.sdk.ad.listener.FullScreenAdListener;
import com.dalnezo.sdk.ad.listener.InterstitialAdListener;
import com.dalnezo.sdk.ad.listener.RewardVideoListener;
import com.dalnezo.sdk.core.AdInitListener;
import com.dalnezo.sdk.core.AdManager;
import com.dalnezo.sdk.model.AdParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state here is static, so every instance shares it and it survives recreation. Static
 * helpers such as onSendReward act through mActivity, the most recently created instance.
 */
public class AdActivity extends Activity {

    private static final String TAG = "a";

    // 广告组件参数
    private static AdParams adParam;
    /**
     * The divide counters start at 1, so the first round-robin call sees an odd value and shows
     * the native format. With the default divisor of 4, the first full-screen ad comes on the
     * fourth interstitial request. The two retry counters start at 0, and each top-level show call
     * resets its own counter.
     */
    private static int fullScreenDivideCount = 1, nativeBannerDivideCount = 1, nativeInterstitialDivideCount = 1, bannerErrorRetryCount, interstitialErrorRetryCount;
    // 广告发放奖励
    private static boolean isSendRewarded;
    private boolean isShowDefaultBannerAd = false;
    // 展示周期的模板插屏广告
    private Handler cronInterstitialHandler = new Handler();
    /**
     * Each Handler is built with the no-argument constructor, so it posts to the looper of the
     * thread that constructs the activity. onDestroy removes everything queued on all three.
     */
    private Handler cronBannerAdHandler = new Handler();
    // 每15秒展示默认banner广告
    private Handler cronShowDefaultBannerAdHandler = new Handler();
    /**
     * Records the reward type passed to the latest showRewardVideoAd call.
     */
    private static int rewardVideoAdShowIndex;
    /**
     * Assigned in onCreate before initAds. Listeners and static methods use this field rather than
     * this, so after recreation they act on the newest instance.
     */
    private static AdActivity mActivity;
    /**
     * Per instance, like the banner loop's handler: a recreated activity starts its own loop.
     */
    private boolean isCronBannerAdShowed = false;

    /**
     * Unlike the other counters this one starts at 0, so in fallback mode the very first
     * interstitial request is eligible, followed by every fourth after it.
     */
    private static int interstitialDivideCount;

    /**
     * 推荐 交叉 原生广告位id
     */
    private static List<String> nativeBannerAdPosIds, nativeInterstitialAdPosIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //允许内容延伸到刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, the window may draw into the short-edge display cutout.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Must be set before initAds, which reads mActivity for the screen width, the SDK init and
        // every listener.
        mActivity = this;
        AdManager.onActivityCreate(this);
        // SDK init is requested first, then the native-interstitial loop is armed and the first
        // banner is requested through the strategy in showBannerAd.
        initAds();
        cronShowInterstitialAd();
        showBannerAd();
    }

    /**
     * 循环播放模板插屏广告
     */
    private void cronShowInterstitialAd() {
        // Config seconds are turned into milliseconds; for example 30 becomes 30000. The loop is
        // armed only in native-template mode with an interval of at least 10 s, so 9 s or 0 arms
        // nothing.
        final int intervalMillis = AdConfig.getInstance().getInterstitialIntervalSeconds() * 1000;
        if (AdConfig.getInstance().getInterstitialTemplateType() == InterstitialTemplateType.NATIVE_TEMPLATE.getValue() && intervalMillis >= 10000) {
            // The first show comes one full interval after onCreate, not at once. Each run
            // re-posts itself, but if showInterstitialAd throws, the re-post line is skipped and
            // the loop stops.
            cronInterstitialHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The call goes through the full-screen rotation, so each tick also
                        // advances fullScreenDivideCount and may show a full-screen ad instead of
                        // a native one.
                        showInterstitialAd(1);
                        cronInterstitialHandler.postDelayed(this, intervalMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, intervalMillis);
        }
    }

    private void cronShowBannerAd() {
        // Same gating as the interstitial loop, with the banner type and interval. showBannerAd
        // starts this loop at most once per instance, guarded by isCronBannerAdShowed.
        final int intervalMillis = AdConfig.getInstance().getBannerIntervalSeconds() * 1000;
        if (AdConfig.getInstance().getBannerTemplateType() == BannerTemplateType.NATIVE_TEMPLATE.getValue() && intervalMillis >= 10000) {
            // Each tick swaps in a fresh native banner after one interval. An exception from
            // showNativeBannerAd skips the re-post and ends the loop.
            cronBannerAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Logger.info(TAG, "cronShowBannerAd...........");
                        showNativeBannerAd();
                        cronBannerAdHandler.postDelayed(this, intervalMillis);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, intervalMillis);
        }
    }

    /**
     * 每15秒循环展示默认Banner广告
     */
    private void cronShowDefaultBannerAd() {
        // Every 15 s, starting 15 s after the call, this shows a default banner with the cooldown
        // bypassed (isRefresh false).
        cronShowDefaultBannerAdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.info(TAG, "展示Banner广告, 模板为主，原生填充11111111");
                    showDefaultBannerAd(false);
                    cronShowDefaultBannerAdHandler.postDelayed(this, 15000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 15000);
    }

    /**
     * 广告SDK初始化
     */
    private void initAds() {
        // -1 is passed as the vertical margin. The horizontal margin is an eighth of the screen
        // width; for example, a 1080-px-wide screen gives 135.
        int bottomMargin = -1;
        int horizontalMargin = DeviceUtils.getScreenWidth(mActivity) / 8;
        // Both lists are rebuilt on each create and replace the static ones, so ids never pile up
        // across recreations.
        nativeBannerAdPosIds = new ArrayList<String>();
        nativeInterstitialAdPosIds = new ArrayList<String>();
        nativeBannerAdPosIds.add("YOUR_NATIVE_BANNER_POS_ID");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_1");
        nativeInterstitialAdPosIds.add("YOUR_NATIVE_INTERSTITIAL_POS_ID_2");
        adParam = new AdParams.Builder()
                .setOrientation(1)
                .setGravity(Gravity.BOTTOM)
                .setRefreshSeconds(30)
                .setMarginX(horizontalMargin)
                .setMarginY(bottomMargin)
                .setBannerId("YOUR_BANNER_POS_ID")
                .setInterstitialId("YOUR_INTERSTITIAL_POS_ID")
                .setInterstitialVideoId("YOUR_INTERSTITIAL_VIDEO_POS_ID")
                .setRewardVideoId("YOUR_REWARD_VIDEO_POS_ID")
                .setSplashId("YOUR_SPLASH_POS_ID")
                .setNativeBannerIds(nativeBannerAdPosIds)
                .setNativeInterstitialIds(nativeInterstitialAdPosIds)
                .build();
        // Native loads and preloads start only from the success callback. On failure nothing is
        // loaded or retried here, and only the default paths reached later can request ads.
        AdManager.init(mActivity, adParam, new AdInitListener() {
            @Override
            public void onInitSuccess() {
                //加载推荐 交叉 原生广告位
                initNativeBannerAd();
                initNativeInterstitialAd();
                //加载推荐广告位（默认Banner）
                AdManager.preloadBanner(mActivity);
                //加载交叉广告位（默认插屏）
                AdManager.preloadInterstitial(mActivity);
                //加载视频广告位（默认视频广告）
                AdManager.preloadFullScreen(mActivity);
                AdManager.preloadRewardVideo(mActivity);
            }

            @Override
            public void onInitFailed(int code, String msg) {
            }
        });
    }

    /**
     * 初始化原生Banner广告
     */
    private void initNativeBannerAd() {
        // onAdReload calls this method again, which registers a fresh load with a new listener.
        // onAdFailed falls back to a default banner and skips the 30 s cooldown.
        AdManager.loadNativeBanner(mActivity, new BannerAdListener() {
            @Override
            public void onAdClosed() {
                //设置关闭闪屏时间
                SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdReload() {
                initNativeBannerAd();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                showDefaultBannerAd(false);
            }
        });
    }

    /**
     * 初始化插屏广告
     */
    private void initNativeInterstitialAd() {
        // Same pattern as the native banner. A reload re-enters this method, and a failure falls
        // back to a default interstitial without the cooldown.
        AdManager.loadNativeInterstitial(mActivity, new InterstitialAdListener() {

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdReload() {
                initNativeInterstitialAd();
            }

            @Override
            public void onAdFailed(int code, String msg) {
                showDefaultInterstitialAd(false);
            }

            @Override
            public void onAdClosed() {
                //设置关闭闪屏时间
                SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK hears of the destroy first. removeCallbacksAndMessages(null) then drops every
        // pending runnable on each Handler, so no loop fires against a destroyed activity.
        AdManager.onActivityDestroy(mActivity);
        try {
            if (cronInterstitialHandler != null) {
                cronInterstitialHandler.removeCallbacksAndMessages(null);
            }
            if (cronBannerAdHandler != null) {
                cronBannerAdHandler.removeCallbacksAndMessages(null);
            }
            if (cronShowDefaultBannerAdHandler != null) {
                cronShowDefaultBannerAdHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the SDK with the current instance.
        AdManager.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onActivityResume(this);
    }

    /**
     * Gives true only when hejiType is 1. A value of 0 or any other value gives false, which
     * matches isOpenGameBox.
     */
    public boolean IsOpenHeji() {
        if (AdConfig.getInstance().getHejiType() == 0) {
            return false;
        } else if (AdConfig.getInstance().getHejiType() == 1) {
            return true;
        }
        return false;
    }

    //region Banner 广告
    public void closeBannerAd() {
        // Closes both the native and the default banner, so whichever is on screen is gone before
        // a new one is requested.
        Logger.info(TAG, "关闭Banner");
        AdManager.closeNativeBanner(mActivity);
        AdManager.closeDefaultBanner(mActivity);
    }

    private void onRefreshBanner() {
        // Calls showBannerAd once, 35 s later, on the Timer's own thread. cancel() ends the task
        // after that single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showBannerAd();
                cancel();
            }
        }, 35000);
    }

    public void showBannerAd() {
        // Passes "TOP", but showBannerAd(String) never reads its argument.
        showBannerAd("TOP");
    }

    //是否展示icon广告
    public void showFloatIconAd() {
    }

    public void closeFloatIconAd() {
    }

    public boolean isShowFeedback() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult onActivityResult=" + requestCode);
    }

    /**
     * 显示Banner广告
     */
    public void showBannerAd(String banner) {
        Logger.info(TAG, "按广告策略展示Banner广告");
        // Resets the failure budget, so each new request again allows up to three
        // default-to-native fallbacks.
        bannerErrorRetryCount = 0;
        // A banner type of 0 or less uses no strategy: it shows a default banner and honors the 30
        // s cooldown.
        if (AdConfig.getInstance().getBannerTemplateType() > 0) {
            if (AdConfig.getInstance().getBannerTemplateType() == BannerTemplateType.NATIVE_TEMPLATE.getValue()) {
                Logger.info(TAG, "展示Banner广告, 原生为主，模板填充" + isCronBannerAdShowed + "--" + AdConfig.getInstance().getBannerIntervalSeconds());
                // Native-template mode: the first call with an interval of 10 s or more shows a
                // native banner, starts the repeating loop and sets the flag. Later calls
                // then show nothing, because the loop does the refreshing. With an interval under
                // 10 s the flag stays false, so every call shows a native banner once.
                if (isCronBannerAdShowed || AdConfig.getInstance().getBannerIntervalSeconds() < 10) {
                    Logger.info(TAG, "按广告策略展示Banner广告2222222"+isCronBannerAdShowed);
                    if(!isCronBannerAdShowed) {
                        showNativeBannerAd();
                    }
                } else {
                    Logger.info(TAG, "按广告策略展示Banner广告11111111111");
                    showNativeBannerAd();
                    cronShowBannerAd();
                    isCronBannerAdShowed = true;
                }
            } else if (AdConfig.getInstance().getBannerTemplateType() == BannerTemplateType.TEMPLATE_NATIVE.getValue()) {
                Logger.info(TAG, "展示Banner广告, 模板为主，原生填充");
                showDefaultBannerAd(false);
            } else if (AdConfig.getInstance().getBannerTemplateType() == BannerTemplateType.ROUND_ROBIN.getValue()) {
                Logger.info(TAG, "展示Banner广告, 轮循展示");
                // The counter starts at 1, so call 1 shows native, call 2 shows default, call 3
                // shows native, and so on. The counter advances on every round-robin call.
                if (nativeBannerDivideCount % 2 == 0) {
                    showDefaultBannerAd(false);
                } else {
                    showNativeBannerAd();
                }
                nativeBannerDivideCount++;
            }
        } else {
            // The cooldown applies here, so the call does nothing if the default banner was closed
            // less than 30 s ago.
            showDefaultBannerAd(true);
        }
    }

    /**
     * 推荐位广告
     */
    private void showNativeBannerAd() {
        // Both banners are closed first, so the native banner never stacks on an existing one.
        closeBannerAd();
        AdManager.showNativeBanner(mActivity);
    }

    private void showDefaultBannerAd(boolean isRefresh) {
        // A refresh request within 30 s of the stored close time is dropped. Integer division
        // means 29.9 s elapsed gives 29 and is skipped, while 30.0 s gives 30 and shows.
        // Non-refresh calls always go ahead.
        long bannerClosedTime = SpUtils.getInstance().getLong("banner_close_time_millis");
        if (isRefresh && (System.currentTimeMillis() - bannerClosedTime) / 1000 < 30) {
            return;
        }
        // Clears any banner before the new default load, matching the native path.
        closeBannerAd();
        AdManager.loadDefaultBanner(mActivity, new DefaultBannerAdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
                //设置关闭闪屏时间
                SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
            }

            @Override
            public void onAdLoadFailed(String errorMsg) {
                // In TEMPLATE_NATIVE mode, the first three failures after a showBannerAd call
                // (counter 0, 1, 2) fall back to a native banner. Later failures only re-preload.
                // The counter advances on every failure in any mode.
                if (bannerErrorRetryCount < 3) {
                    if (AdConfig.getInstance().getBannerTemplateType() == BannerTemplateType.TEMPLATE_NATIVE.getValue()) {
                        showNativeBannerAd();
                    }
                }
                bannerErrorRetryCount++;
                AdManager.preloadBanner(mActivity);
            }

            @Override
            public void onBannerClosed() {
                // Stores the user's close time that the 30 s refresh cooldown reads, then preloads
                // the next default banner.
                SpUtils.getInstance().putLong("banner_close_time_millis", System.currentTimeMillis());
                AdManager.preloadBanner(mActivity);
            }

            @Override
            public void onAdError(String errorMsg) {
                // Runs the same fallback and counting as onAdLoadFailed, so load failures and show
                // errors share one budget of three.
                if (bannerErrorRetryCount < 3) {
                    if (AdConfig.getInstance().getBannerTemplateType() == BannerTemplateType.TEMPLATE_NATIVE.getValue()) {
                        showNativeBannerAd();
                    }
                }
                bannerErrorRetryCount++;
                AdManager.preloadBanner(mActivity);
            }
        });
    }
    //endregion

    //region 插屏广告、全屏视频广告
    public void showRightAgeWarn() {
        // The dialog is built and shown on the UI thread, so a caller on another thread can use
        // this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(mActivity).setTitle("适龄提示说明")
                        .setMessage("1.本游戏适用于年满12周岁及以上的用户，建议未成年人在家长监护下使用本游戏产品。\n" +
                                "2.本游戏中有用户实名认证系统，认证为未成年人的用户将接受以下管理:未成年人仅可在周五、周六、周日和法定节假日每日20时至21时使用，其他时间不以任何形式向未成年人提供游戏服务。\n" +
                                "3.本游戏无复杂的故事背景和人物关系，游戏玩法以益智休闲为主题，通过游戏，玩家可以学到一些生活常识，有助于培养玩家观察力、想象力、专注力等。").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    public void showInterstitialAd(int adType) {
        showInterstitialAd(adType, "");
    }

    /**
     * Interstitial Ad
     */
    public void showInterstitialAd(int adType, String adPosId) {
        // Resets the interstitial failure budget for this request, like the banner reset.
        interstitialErrorRetryCount = 0;
        //全屏缓存数设置
        int setFullScreenDivideCount = AdConfig.getInstance().getFullScreenDivideCount();
        // The divisor falls back to 4 when config gives 0 or less, which also avoids a modulo by
        // zero.
        int currentFullScreenDivideCount = 4;
        if (setFullScreenDivideCount > 0) {
            currentFullScreenDivideCount = setFullScreenDivideCount;
        }

        // With full-screen enabled and divisor 4, calls 1 to 3 use the insert strategy and call 4
        // shows a full-screen ad, then call 8, and so on. With full-screen disabled the counter is
        // left unchanged.
        if (AdConfig.getInstance().getFullScreenAdType() > 0) {
            //展示全屏广告
            if (fullScreenDivideCount % currentFullScreenDivideCount == 0) {
                showFullScreenInterstitialAd();
            } else {
                showInterstitialByInsertStrategy();
            }
            fullScreenDivideCount++;
        } else {
            showInterstitialByInsertStrategy();
        }
    }

    public void showRewardVideoAd(String adID) {
        // Does not read adID; it shows with reward type 1 and an empty id.
        showRewardVideoAd(1, "");
    }

    public void showRewardVideoAd() {
        showRewardVideoAd(1);
    }

    public void showRewardVideoAd(int rewardType) {
        showRewardVideoAd(rewardType, "");
    }

    public void showRewardVideoAd(int rewardType, String adID) {
        rewardVideoAdShowIndex = rewardType;
        // Cleared for every show, so a verification from an earlier video cannot grant this one.
        // Only onRewardVerify sets it back to true.
        isSendRewarded = false;
        AdManager.showRewardVideo(mActivity, new RewardVideoListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
                // The outcome is reported on close: verified-then-closed sends success, and closed
                // without verification sends failure. A reward video is then preloaded for the
                // next request.
                onSendReward();
                AdManager.preloadRewardVideo(mActivity);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdComplete() {
            }

            @Override
            public void onRewardVerify() {
                // Only marks the reward. Delivery waits for onAdClosed or onAdError, which read
                // this flag.
                isSendRewarded = true;
            }

            @Override
            public void onAdError(String errorMsg) {
                // An error also reports through onSendReward, so the game gets a result; it is
                // failure unless a verification already arrived.
                onSendReward();
                AppUtils.showToast(mActivity, "视频获取失败，请稍后重试");
                AdManager.preloadRewardVideo(mActivity);
            }

            @Override
            public void onAdLoaded() {
            }
        });
    }

    public void showMoreGame() {
    }

    /**
     * Static because it reads only static state. It sends exactly one message to the "SDKManager"
     * object, either the success or the failure method, with an empty argument.
     */
    private static void onSendReward() {
        Logger.debug(TAG, "执行RewardOnClickListener发放奖励");
        if (isSendRewarded) {
            AppUtils.showToast(mActivity, "发放奖励成功！");
            UnityPlayer.UnitySendMessage("SDKManager", "OnShowVideoSuccessed", "");
        } else {
            UnityPlayer.UnitySendMessage("SDKManager", "OnShowVideoFailed", "");
        }
    }

    /**
     * 展示全屏视频广告
     */
    private void showFullScreenInterstitialAd() {
        Logger.info(TAG, "展示插屏视频");
        // The next full-screen ad is preloaded after a close or a load failure. Show errors are
        // only logged and trigger no preload.
        AdManager.showFullScreen(mActivity, new FullScreenAdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
                AdManager.preloadFullScreen(mActivity);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdComplete() {
            }

            @Override
            public void onAdError(String errorMsg) {
                Logger.debug(TAG, "激励视频，errorMsg" + errorMsg);
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdLoadFailed(String errorMsg) {
                AdManager.preloadFullScreen(mActivity);
            }
        });
    }

    /**
     * 按广告策略展示插屏
     */
    private void showInterstitialByInsertStrategy() {
        Logger.info(TAG, "按广告策略展示插屏广告");
        // An interstitial type of 0 or less takes the fallback branch below. NATIVE_TEMPLATE
        // always shows native, TEMPLATE_NATIVE shows default with native as a failure fallback,
        // and ROUND_ROBIN alternates.
        if (AdConfig.getInstance().getInterstitialTemplateType() > 0) {
            if (AdConfig.getInstance().getInterstitialTemplateType() == InterstitialTemplateType.NATIVE_TEMPLATE.getValue()) {
                Logger.info(TAG, "按广告策略展示插屏广告，原生为主，模板填充");
                showNativeInterstitialAd();
            } else if (AdConfig.getInstance().getInterstitialTemplateType() == InterstitialTemplateType.TEMPLATE_NATIVE.getValue()) {
                Logger.info(TAG, "按广告策略展示插屏广告，模板为主，原生填充");
                showDefaultInterstitialAd(false);
            } else if (AdConfig.getInstance().getInterstitialTemplateType() == InterstitialTemplateType.ROUND_ROBIN.getValue()) {
                Logger.info(TAG, "按广告策略展示插屏广告，轮循展示");
                // Starts at 1, so the first round-robin interstitial is native, the second
                // default, and so on.
                if (nativeInterstitialDivideCount % 2 == 0) {
                    showDefaultInterstitialAd(false);
                } else {
                    showNativeInterstitialAd();
                }
                nativeInterstitialDivideCount++;
            }
        } else {
            Logger.info(TAG, "按广告策略展示插屏广告，模板插屏(服务器异常、提测)");
            // The counter starts at 0, so calls 1, 5, 9 and so on try a default interstitial.
            // Those tries still honor the 30 s close cooldown, so an eligible call can show
            // nothing.
            if (interstitialDivideCount % 4 == 0) {//每四次展示一次插屏
                showDefaultInterstitialAd(true);
            }
            interstitialDivideCount++;
        }
    }

    private void showDefaultInterstitialAd(boolean isRefresh) {
        Logger.info(TAG, "展示默认插屏");
        long interstitialClosedTime = SpUtils.getInstance().getLong("interstitial_close_time_millis");
        // Same cooldown rule as the default banner, but keyed on the interstitial's own stored
        // close time.
        if (isRefresh && (System.currentTimeMillis() - interstitialClosedTime) / 1000 < 30) {
            return;
        }
        AdManager.loadDefaultInterstitial(mActivity, new DefaultInterstitialAdListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onInterstitialClosed() {
                // Stores the close time that feeds the cooldown, then preloads the next default
                // interstitial.
                SpUtils.getInstance().putLong("interstitial_close_time_millis", System.currentTimeMillis());
                AdManager.preloadInterstitial(mActivity);
            }

            @Override
            public void onAdError(String errorMsg) {
            }

            @Override
            public void onAdLoadFailed(String errorMsg) {
                // In TEMPLATE_NATIVE mode, the first three load failures since the last
                // showInterstitialAd call fall back to native. Every failure counts and triggers a
                // preload.
                if (interstitialErrorRetryCount < 3) {
                    if (AdConfig.getInstance().getInterstitialTemplateType() == InterstitialTemplateType.TEMPLATE_NATIVE.getValue()) {
                        showNativeInterstitialAd();
                    }
                }
                interstitialErrorRetryCount++;
                AdManager.preloadInterstitial(mActivity);
            }
        });
    }

    private void showNativeInterstitialAd() {
        AdManager.showNativeInterstitial(mActivity);
    }
    //endregion

    //region 通用接口
    /**
     * 退出游戏
     */
    public void quit() {
        //设置关闭闪屏时间
        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        // An exit ad is shown only when exit ads are enabled and the style is 1, 2 or 3. Any other
        // style shows nothing.
        if (AdConfig.getInstance().getExitAdType() > 0) {
            switch (AdConfig.getInstance().getExitAdStyle()) {
                case 1://原生
                    showNativeInterstitialAd();
                    break;
                case 2://模板
                    showDefaultInterstitialAd(false);
                    break;
                case 3://全屏
                    showFullScreenInterstitialAd();
                    break;
            }
        }
        // Called whether or not an exit ad was shown, right after the show request.
        AdManager.exit(this);
    }

    /**
     * 平台号
     *
     * @return
     */
    public String getApkChannel() {
        Logger.info(TAG, "平台号");
        // Returns a fixed channel string instead of reading one from the build.
        return "xiaomi";
    }

    /**
     * 合集初始化
     * collectionId 合集ID
     */
    public void initCollection(int collectionId) {
        Logger.info(TAG, "合集collectionId=" + collectionId);
    }

    /**
     * 包名
     *
     * @return
     */
    public String getApkPackageName() {
        Logger.debug(TAG, "包名");
        // Package name comes from the running context, not a constant.
        return AppUtils.getPackageName(this);
    }

    /**
     * 版本名称
     *
     * @return
     */
    public String getApkVersion() {
        // A fixed version string, not read from the package manager.
        return "v1.0.0";
    }

    /**
     * 更换启动页文件名
     * default是默认图片
     */
    public String isChangeSplashLogo() {
        return "default";
    }

    /**
     * 更换启动页背景名
     * default是默认图片
     */
    public String isChangeSplashTexture() {
        return "default";
    }

    public boolean isTytBool() {
        return true;
    }
    //endregion

    //region 合集
    public void onEventAnalytics(String eventID, String eventName) {
        AppUtils.onEvent(this, eventID, eventName);
    }

    public boolean isOppoBool() {
        return false;
    }

    /**
     * 兑换码校验成功
     */
    protected void onCheckGiftCodeSuccess() {
        AppUtils.showToast(this, "兑换成功");
    }

    /**
     * 兑换码校验失败
     */
    protected void onCheckGiftCodeFailed() {
        AppUtils.showToast(this, "兑换码无效");
    }

    /**
     * 角色死亡特效是否显示
     */
    public boolean isShowDeathFx() {
        return true;
    }

    public boolean buydnuGlobalData() {
        return false;
    }

    /**
     * SDK公共配置
     */
    public String getSDKConf() {
        // Builds a fresh JSON object of fixed scene settings on each call and returns it as text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("scene_interstitial_show", false);
            obj.put("scene_interstitial_stay_time",180);
            obj.put("scene_interstitial_task_show_time",30);
            obj.put("scene_interstitial_delay_show_time",500);
            obj.put("scene_banner_refresh_interval_time",0);
            obj.put("scene_float_icon_delay_show_time", 0);
            obj.put("scene_float_icon_refresh_interval_time",0);
        } catch (JSONException e) {
            // On JSONException the message is logged and the object is returned with whatever keys
            // were already put.
            Logger.info(TAG, e.getMessage());
        }
        return obj.toString();
    }

    public void vibrateShort(int type) {
        // The type value is passed to the SDK unchanged.
        AdManager.vibrate(type);
    }

    /**
     * 是否开游戏盒
     */
    public boolean isOpenGameBox() {
        // Same test as IsOpenHeji: true only when hejiType equals 1.
        return AdConfig.getInstance().getHejiType() == 1;
    }

    /**
     * 是否开启礼包码功能
     */
    public boolean isOpenGiftCode() {
        return false;
    }

    public boolean isShowISBN() {
        return false;
    }

    /**
     * true 显示隐私政策 否则不显示
     */
    public boolean isShowPrivacyPolicy() {
        return false;
    }


    public boolean isShowMoreGame() {
        return false;
    }

    /**
     * 是否显示广告按钮
     */
    public boolean isShowAdButton() {
        return true;
    }

    public boolean isShowShopButton() {
        return false;
    }

    public boolean isOpenShare() {
        return false;
    }

    public boolean isOpenAdCheckbox() {
        return false;
    }

    public String getVersionName() {
        return "";
    }

    /**
     * 奖励类型
     */
    public int getRewardType() {
        return 0;
    }

    public void showFeedback() {

    }

    /**
     * 打开隐私政策页面
     */
    public void showPrivacyPolicy() {
        Intent intent = new Intent();
        // Uses mActivity as the context, so the page opens from the most recently created
        // instance.
        intent.setClass(mActivity, PrivacyPolicyActivity.class);
        mActivity.startActivity(intent);
    }

    public void onRenderMain() {

    }

    public void onExit() {
        // onExit, exitGame and the back key all end in quit, so every exit path records the close
        // time and may show an exit ad.
        quit();
    }

    public void payOrderAttachStart() {
        Logger.info(TAG, "开始补单");
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of a back press (repeat count 0) calls quit. Held-key repeats
        // and ACTION_UP do not.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    if (event.getRepeatCount() == 0) {
                        quit();
                    }
                    break;
            }
        }
        // The event always continues to the default dispatch, so normal back handling still runs
        // after quit.
        return super.dispatchKeyEvent(event);
    }

    public void exitGame() {
        quit();
    }
    //endregion
}
