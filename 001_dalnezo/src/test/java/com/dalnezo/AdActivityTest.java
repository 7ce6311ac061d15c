/*
 * Drives AdActivity under Robolectric through the entry points the game calls, starting each
 * scenario with Game.start and a different ad strategy JSON. Ads are identified by the pos ids
 * that Game reads from view content descriptions, on screen or in dialogs, so each assertion names
 * which slot appeared. Time-based behaviour is driven by idling the main looper for a set number
 * of seconds, and callbacks are checked through the Unity and MobclickAgent log tags.
 */
package com.dalnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;

import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.protocol.PrivacyPolicyActivity;
import com.dalnezo.sdk.ad.FeedAdParams;
import com.dalnezo.sdk.ad.impl.FeedAdListener;
import com.dalnezo.sdk.core.AdManager;
import com.dalnezo.sdk.model.AdParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the Unity scripts call on AdActivity, with the ads of the stand-in network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    private static final String BANNER = "YOUR_BANNER_POS_ID";
    private static final String NATIVE_BANNER = "YOUR_NATIVE_BANNER_POS_ID";
    private static final String INTERSTITIAL = "YOUR_INTERSTITIAL_POS_ID";
    /**
     * Ends with an underscore because native interstitial ids carry a suffix after it; the checks
     * on them use startsWith instead of equality.
     */
    private static final String NATIVE_INTERSTITIAL = "YOUR_NATIVE_INTERSTITIAL_POS_ID_";
    private static final String VIDEO = "YOUR_INTERSTITIAL_VIDEO_POS_ID";
    /**
     * Expected result when no ad is visible.
     */
    private static final List<String> NONE = Collections.emptyList();

    @Test
    public void bannerStrategies() throws Exception {
        // 0: a template banner; once the user has closed it, a refresh within 30 s shows nothing.
        AdActivity activity = Game.start("{\"banner_template_type\":0}").get();
        assertEquals(Arrays.asList(BANNER), Game.screenAds(activity));
        // tap returns true only if a visible × was found; the showBannerAd after it falls inside
        // the 30-second window, so nothing comes back.
        assertTrue(Game.tap(activity.getWindow().getDecorView(), "×"));
        activity.showBannerAd();
        assertEquals(NONE, Game.screenAds(activity));

        // 1: a native banner, and again from the loop once the interval has passed; a recreated
        // activity starts over.
        ActivityController<AdActivity> game = Game.start("{\"banner_template_type\":1,\"banner_interval_seconds\":30}");
        activity = game.get();
        assertEquals(Arrays.asList(NATIVE_BANNER), Game.screenAds(activity));
        assertTrue(Game.tap(activity.getWindow().getDecorView(), "×"));
        assertEquals(NONE, Game.screenAds(activity));
        // Advancing the looper by 30 s, equal to banner_interval_seconds, lets the banner loop run
        // once and brings the native banner back.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(NATIVE_BANNER), Game.screenAds(activity));
        // recreate destroys and rebuilds the activity; the new one shows the banner again without
        // waiting out the interval.
        activity = game.recreate().get();
        assertEquals(Arrays.asList(NATIVE_BANNER), Game.screenAds(activity));

        // 2: a template banner; the native one when the template fails to load.
        activity = Game.start("{\"banner_template_type\":2}").get();
        assertEquals(Arrays.asList(BANNER), Game.screenAds(activity));
        activity.closeBannerAd();
        // Re-initialising with an empty banner id makes the template banner fail; preloading again
        // before showBannerAd sends it down the native fallback.
        Game.initAds(activity, new AdParams.Builder().setGravity(Gravity.BOTTOM).setBannerId("").build());
        AdManager.preloadBanner(activity);
        activity.showBannerAd();
        assertEquals(Arrays.asList(NATIVE_BANNER), Game.screenAds(activity));

        // 3: native and template in turn, one at a time.
        activity = Game.start("{\"banner_template_type\":3}").get();
        // Type 3 alternates: the first show is native, the next is template, and only one of them
        // is visible each time.
        assertEquals(Arrays.asList(NATIVE_BANNER), Game.screenAds(activity));
        activity.showBannerAd();
        assertEquals(Arrays.asList(BANNER), Game.screenAds(activity));
    }

    @Test
    public void fullScreenVideoOnEveryFourthInterstitial() throws Exception {
        AdActivity activity = Game.start("{\"full_screen_ad_type\":1,\"interstitial_template_type\":2}").get();
        // Game.start resets fullScreenDivideCount to 1, so calls 1 to 3 give the template
        // interstitial and call 4 the interstitial video; each dialog is closed before the next
        // call.
        for (int call = 1; call <= 4; call++) {
            activity.showInterstitialAd(1);
            assertEquals(Arrays.asList(call == 4 ? VIDEO : INTERSTITIAL), Game.dialogAds());
            Game.closeDialogs();
        }
        // The game is in portrait, and so is its video.
        assertTrue(Game.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "竖屏视频广告"));
    }

    @Test
    public void interstitialStrategies() throws Exception {
        // 1: a native interstitial, and again from the loop once the interval has passed.
        AdActivity activity = Game.start("{\"interstitial_template_type\":1,\"interstitial_interval_seconds\":60}").get();
        // With type 1 the first show is a native interstitial; after 60 s, the configured
        // interval, the loop opens another one without any call.
        activity.showInterstitialAd(1);
        assertTrue(Game.dialogAds().get(0).startsWith(NATIVE_INTERSTITIAL));
        Game.closeDialogs();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(Game.dialogAds().get(0).startsWith(NATIVE_INTERSTITIAL));
        Game.closeDialogs();

        // 3: native and template in turn.
        activity = Game.start("{\"interstitial_template_type\":3}").get();
        activity.showInterstitialAd(1);
        assertTrue(Game.dialogAds().get(0).startsWith(NATIVE_INTERSTITIAL));
        Game.closeDialogs();
        activity.showInterstitialAd(1);
        assertEquals(Arrays.asList(INTERSTITIAL), Game.dialogAds());
    }

    @Test
    public void templateInterstitialOnCallsOneFiveAndNineUnlessJustClosed() throws Exception {
        AdActivity activity = Game.start("{}").get();
        List<Integer> shownOn = new ArrayList<Integer>();
        // Thirteen calls, with dialogs left open until call 10: shows land on 1, 5 and 9, every
        // fourth call from the first. Call 13 would be next in that pattern, but it comes right
        // after the close at call 10, so it shows nothing.
        for (int call = 1; call <= 13; call++) {
            if (call == 10) {
                Game.closeDialogs();
            }
            // getShownDialogs keeps every dialog ever shown, so a larger count after the call
            // means this call opened a new one.
            int before = ShadowDialog.getShownDialogs().size();
            activity.showInterstitialAd(1);
            if (ShadowDialog.getShownDialogs().size() > before) {
                shownOn.add(call);
            }
        }
        assertEquals(Arrays.asList(1, 5, 9), shownOn);
    }

    @Test
    public void rewardVideoTellsUnityWhetherItWasWatched() throws Exception {
        AdActivity activity = Game.start("{}").get();
        // Dismissing the video dialog ends the ad; the success callback is then logged under the
        // Unity tag and the reward toast appears.
        activity.showRewardVideoAd();
        Game.closeDialogs();
        assertEquals(Arrays.asList("SDKManager.OnShowVideoSuccessed()"), Game.logs("Unity"));
        assertEquals("发放奖励成功！", ShadowToast.getTextOfLatestToast());

        // An empty reward id makes the reload fail, so the second show logs the failure as the
        // second Unity entry and toasts the retry message.
        Game.initAds(activity, new AdParams.Builder().setRewardVideoId("").build());
        AdManager.preloadRewardVideo(activity);
        activity.showRewardVideoAd();
        assertEquals("SDKManager.OnShowVideoFailed()", Game.logs("Unity").get(1));
        assertEquals("视频获取失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitShowsTheExitAdOfItsStyleThenTheExitDialog() throws Exception {
        // Indexed by exit_ad_style, and slot 0 is never read because styles run from 1 to 3: style
        // 1 shows a native interstitial, 2 a template interstitial, 3 the video.
        String[] exitAds = {null, NATIVE_INTERSTITIAL, INTERSTITIAL, VIDEO};
        AdActivity activity = null;
        for (int style = 1; style <= 3; style++) {
            activity = Game.start("{\"exit_ad_type\":1,\"exit_ad_style\":" + style + "}").get();
            activity.quit();
            assertTrue(Game.dialogAds().get(0).startsWith(exitAds[style]));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The negative button keeps the game running: after idling, the process has not been
            // killed.
            ShadowLooper.idleMainLooper();
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            Game.closeDialogs();
        }
        // The back key also opens the exit flow; this time the positive button is pressed, and the
        // process is killed.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void nativeFeedAdLoadsThenShows() throws Exception {
        AdActivity activity = Game.start("{}").get();
        final List<String> events = new ArrayList<String>();
        AdManager.loadNativeFeed(activity, new FeedAdParams.Builder().setPosId("YOUR_FEED_POS_ID").setGravity(Gravity.TOP).build(), new FeedAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdShown() {
                events.add("shown");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + code);
            }
        });
        // onAdLoaded has already fired when loadNativeFeed returns, and nothing is shown until
        // showNativeFeed.
        assertEquals(Arrays.asList("loaded"), events);
        AdManager.showNativeFeed(activity);
        assertEquals(Arrays.asList("loaded", "shown"), events);
        assertTrue(Game.screenAds(activity).contains("YOUR_FEED_POS_ID"));
    }

    @Test
    public void unityQueriesAndSmallCalls() throws Exception {
        AdActivity activity = Game.start("{\"heji_type\":1}").get();
        assertTrue(activity.IsOpenHeji());
        assertTrue(activity.isOpenGameBox());
        // The config sets only heji_type, so this 180 comes from a default and not from the
        // config.
        assertEquals(180, new JSONObject(activity.getSDKConf()).getInt("scene_interstitial_stay_time"));

        // An argument of 0 still vibrates for 15 ms.
        activity.vibrateShort(0);
        assertEquals(15, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        activity.onEventAnalytics("event_level", "level_1");
        // The event is logged under the MobclickAgent tag as the event id followed by a map from
        // the value to 1.
        assertEquals(Arrays.asList("event_level {level_1=1}"), Game.logs("MobclickAgent"));
        activity.showRightAgeWarn();
        assertEquals("适龄提示说明", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        activity.showPrivacyPolicy();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = Game.start("{\"heji_type\":2}").get();
        // heji_type 2 turns the flag off; only 1 is shown turning it on.
        assertFalse(activity.IsOpenHeji());
    }
}
