/*
 * Test helper that boots AdActivity under Robolectric with a chosen ad strategy and then inspects
 * the resulting view tree. start resets AdActivity's static counters by reflection, runs the SDK
 * initialisation, presets shared preferences and sets the activity up. The view readers walk decor
 * views depth-first, collecting content descriptions. closeDialogs and tap idle the main looper
 * afterwards, so posted callbacks run before the caller asserts.
 */
package com.dalnezo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.common.utils.TrackingUtils;
import com.dalnezo.sdk.core.AdInitListener;
import com.dalnezo.sdk.core.AdManager;
import com.dalnezo.sdk.model.AdParams;
import com.dalnezo.sdk.model.MiMoInitListener;
import com.dalnezo.sdk.model.SdkParams;
import com.dalnezo.sdk.model.SplashListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the game as SplashActivity does, with a given ad strategy, and reads what it shows: the
 * stand-in ads are described by their pos ids.
 */
final class Game {
    private Game() {
    }

    /**
     * A new process: AdActivity's static counters at their first values, the SDK initialised, the
     * protocol agreed, tracking off, the splash ad just closed, then AdActivity created and resumed.
     */
    static ActivityController<AdActivity> start(String config) throws Exception {
        // Reset by field name through reflection, so renaming one of these fields in AdActivity
        // makes every test fail with NoSuchFieldException; interstitialDivideCount starts at 0 and
        // the other three at 1.
        setStatic("fullScreenDivideCount", 1);
        setStatic("nativeBannerDivideCount", 1);
        setStatic("nativeInterstitialDivideCount", 1);
        setStatic("interstitialDivideCount", 0);
        Context context = RuntimeEnvironment.getApplication();
        SdkParams params = new SdkParams.Builder().setAppId("test_app_id").setAppKey("test_app_key")
                .setConfigParams(config).setScreenOrientation(1).build();
        // MiMo init runs before initSdk with the same params; a failure code becomes an
        // AssertionError.
        AdManager.initMiMoSdk(context, params, new MiMoInitListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("MiMo init failed: " + code);
            }
        });
        AdManager.initSdk(context, params, new SplashListener() {
            @Override
            public void onSplashEnd() {
            }
        });
        // Tracking off: an install event from an earlier test's launch timer would land in this one.
        TrackingUtils.setEnabled(false);
        SpUtils.getInstance().putBoolean("is_agree_protocol", true);
        // Stamping the close time as now puts the first onActivityResume inside AdManager's
        // 30-second window, so no splash container covers the views the tests read.
        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis());
        // setup drives create, start and resume in one go, so the activity is already resumed when
        // this returns.
        return Robolectric.buildActivity(AdActivity.class).setup();
    }

    /**
     * Initialises the ads again with other params, as AdActivity does with its own.
     */
    static void initAds(AdActivity activity, AdParams params) {
        AdManager.init(activity, params, new AdInitListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailed(int code, String msg) {
                throw new AssertionError("ad init failed: " + msg);
            }
        });
    }

    private static void setStatic(String name, Object value) throws Exception {
        // getDeclaredField also finds private statics, and null serves as the receiver for a
        // static field.
        Field field = AdActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Pos ids of the ads visible under the view.
     */
    static List<String> ads(View view) {
        List<String> ads = new ArrayList<String>();
        // A hidden or gone view hides its whole subtree, so nothing below it is reported.
        if (view.getVisibility() != View.VISIBLE) {
            return ads;
        }
        // Any view with a description counts, not only ads; parents are listed before their
        // children, and children in child order.
        if (view.getContentDescription() != null) {
            ads.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ads.addAll(ads(((ViewGroup) view).getChildAt(i)));
            }
        }
        return ads;
    }

    static List<String> screenAds(AdActivity activity) {
        return ads(activity.getWindow().getDecorView());
    }

    /**
     * Pos ids of the ads in the dialogs that are showing.
     */
    static List<String> dialogAds() {
        List<String> ads = new ArrayList<String>();
        // getShownDialogs also returns dialogs that were already dismissed, so only those still
        // showing are read.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                ads.addAll(ads(dialog.getWindow().getDecorView()));
            }
        }
        return ads;
    }

    static void closeDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        // Idling lets callbacks posted by the dismissals run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the first visible text under the view that reads so; false when there is none.
     */
    static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly, and a view inside a hidden parent is never reached.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            // Runs the work the click posted before returning, so the caller sees its effect.
            ShadowLooper.idleMainLooper();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        // Messages come back in logging order, which the reward test relies on when it reads entry
        // 1.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
