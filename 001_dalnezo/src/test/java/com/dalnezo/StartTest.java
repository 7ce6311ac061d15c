/*
 * These tests check the app's first steps from the manifest and SplashActivity onwards. They cover
 * where the launcher intent resolves, how the agreement dialog's two buttons choose between
 * storing is_agree_protocol and opening AdActivity or finishing with nothing started, and what
 * AdActivity does first. Each test builds activities with Robolectric and clicks dialog buttons
 * directly. It then idles the main looper, because AlertDialog delivers button clicks as messages
 * on it.
 */
package com.dalnezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;

import com.dalnezo.activity.AdActivity;
import com.dalnezo.activity.SplashActivity;
import com.dalnezo.common.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's start: the launcher from the manifest and the agreement it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherIsSplashActivity() {
        // setPackage limits the lookup to this app's own activities, so no other launcher in the
        // test environment can answer.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalnezo");
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name);
    }

    @Test
    public void agreeingIsStoredAndOpensTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(SpUtils.getInstance().getBoolean("is_agree_protocol", false));
        // getNextStartedActivity takes the oldest intent the splash started, so AdActivity must be
        // the first activity it opened.
        assertEquals(AdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // reset forgets the dialog from the first splash; without it getLatestAlertDialog would
        // still return that one and the null check below would fail.
        ShadowAlertDialog.reset();
        // With the agreement already stored, a second splash asks nothing and goes straight to
        // AdActivity.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(AdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGameAsksForThePhonePermissionAndReportsTheInstall() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // AdActivity is built from the very intent the splash started, as the system would start
        // it.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The phone-state permission must be the first entry of the last request AdActivity made.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Right after setup no analytics event has been logged.
        assertEquals(new ArrayList<String>(), Game.logs("MobclickAgent"));
        // A real 16 s sleep, not a shadowed clock advance, passes before the main looper is idled;
        // only after both does the install event with its channel id appear.
        Thread.sleep(16000);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("install {channel_id=xiaomi}"), Game.logs("MobclickAgent"));
    }

    @Test
    public void refusingClosesTheAppWithoutTheGame() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The negative button is the refusal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // getBoolean defaults to false, so this passes whether refusing wrote false or wrote
        // nothing.
        assertFalse(SpUtils.getInstance().getBoolean("is_agree_protocol", false));
    }
}
