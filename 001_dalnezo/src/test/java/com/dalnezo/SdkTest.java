/*
 * Each test drives AdActivity through Game.start, which takes a JSON config string and returns an
 * ActivityController. It then checks the outcome through stored preferences, the analytics lines
 * Game.logs returns for the MobclickAgent tag, shown dialogs, and the ad pos ids Game.screenAds
 * reports. Values set through SpUtils and CommentPrefs carry across the starts within one test, so
 * the order of the steps in each test matters.
 */
package com.dalnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalnezo.activity.AdActivity;
import com.dalnezo.common.utils.SpUtils;
import com.dalnezo.common.utils.prefs.CommentPrefs;
import com.dalnezo.sdk.ad.AdApiImpl;
import com.dalnezo.sdk.model.LoginListener;
import com.dalnezo.sdk.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the SDK does around the game: login, the comment dialog and the splash ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * The splash slot's pos id, looked for among the pos ids Game.screenAds reports for the
     * activity.
     */
    private static final String SPLASH = "YOUR_SPLASH_POS_ID";

    @Test
    public void loginWaitsForTheAgreementAndFollowsAas() throws Exception {
        AdActivity activity = Game.start("{\"aas\":0}").get();
        // One list is shared by all three logins through one listener, so entries pile up in call
        // order and the later assertions index into it.
        final List<String> results = new ArrayList<String>();
        LoginListener listener = new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                results.add("uid " + userInfo.getUid());
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("failed " + code);
            }
        };
        AdApiImpl api = new AdApiImpl();
        // With the agreement not stored, a login with no delay reports neither success nor
        // failure.
        SpUtils.getInstance().putBoolean("is_agree_protocol", false);
        api.loginAfterDelay(activity, 0, listener);
        assertEquals(new ArrayList<String>(), results);

        // Once the agreement is stored and the open count is 2, the aas 0 config makes the login
        // fail with code -18008.
        SpUtils.getInstance().putBoolean("is_agree_protocol", true);
        CommentPrefs.getInstance(activity).setAppOpenCount(2);
        api.loginAfterDelay(activity, 0, listener);
        assertEquals(Arrays.asList("failed -18008"), results);

        // A fresh start with aas 1 still sees the stored agreement; its success lands at index 1,
        // after the earlier failure, and the pattern accepts any non-empty uid of letters, digits
        // or underscores.
        activity = Game.start("{\"aas\":1}").get();
        api.loginAfterDelay(activity, 0, listener);
        assertTrue(results.get(1).matches("uid \\w+"));
    }

    @Test
    public void commentDialogOnTheConfiguredOpenCountOnceADay() throws Exception {
        // The comment dialog is switched on and due on the second open.
        String config = "{\"game_comment_switch\":1,\"game_comment_show_by_open_count\":2}";
        // The first start shows no dialog and the second one does, so the count compared against 2
        // grows with each start.
        Game.start(config);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AdActivity activity = Game.start(config).get();
        // Showing the dialog logs one event; entries take the analytics stub's form of event id, a
        // space, then the params map.
        assertEquals(Arrays.asList("event_guide_comment {guide_comment_show_count=1}"), Game.logs("MobclickAgent"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button's click as a message on the main looper, so the confirm
        // event and the started intent exist only after idling.
        ShadowLooper.idleMainLooper();
        assertEquals("event_guide_comment {guide_comment_confirm_count=1}", Game.logs("MobclickAgent").get(1));
        // Confirming opens a market URI for the app's own package.
        assertEquals("market://details?id=com.dalnezo", shadowOf(activity).getNextStartedActivity().getDataString());

        // With the count wound back to 1, the next start lands on 2 again; the log still holding
        // two events shows the dialog does not return.
        CommentPrefs.getInstance(activity).setAppOpenCount(1);
        Game.start(config);
        assertEquals(2, Game.logs("MobclickAgent").size());
    }

    @Test
    public void splashAdOnResumeThirtySecondsAfterTheLastClose() throws Exception {
        ActivityController<AdActivity> controller = Game.start("{}");
        AdActivity activity = controller.get();
        // The first resume of a fresh start shows no splash.
        assertFalse(Game.screenAds(activity).contains(SPLASH));

        // Marks the last splash close 30000 ms back, so the next resume falls 30 s after it.
        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis() - 30000);
        controller.pause().resume();
        assertTrue(Game.screenAds(activity).contains(SPLASH));
        // Advancing the main looper's clock by 3 s runs the splash stub's 3000 ms dismissal.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(Game.screenAds(activity).contains(SPLASH));

        // Resumed again right away, no splash shows, since the one that just closed is well under
        // 30 s back.
        controller.pause().resume();
        assertFalse(Game.screenAds(activity).contains(SPLASH));

        SpUtils.getInstance().putLong("splash_close_time_millis", System.currentTimeMillis() - 30000);
        controller.pause().resume();
        // Tapping the "跳过" text takes the splash off screen at once instead of after 3 s; Game.tap
        // returns true here.
        assertTrue(Game.tap(activity.getWindow().getDecorView(), "跳过"));
        assertFalse(Game.screenAds(activity).contains(SPLASH));
    }
}
