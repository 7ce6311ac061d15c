/*
 * This test is a printed walk-through rather than a set of assertions; it fails only if a cast,
 * index or null lookup breaks. Before each step's line is printed, the log lines tagged Unity or
 * MobclickAgent that arrived since the last print are flushed. So each engine message or analytics
 * event appears just above the step that caused it. The screen is read back as text by walking the
 * view tree, so the output shows which ad slots are on screen at each point.
 */
package com.dalnezo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnezo.activity.AdActivity;
import com.dalnezo.activity.SplashActivity;
import com.welreto.unitylibraryunit.UnityVibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * Starts the app as Android would and then plays Unity's part: it calls AdActivity's public
 * methods the way the game's scripts do and prints what came of each call.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * The number of ShadowLog entries already printed; printLogs treats everything from this index
     * on as new, relying on the log list only growing during the test.
     */
    private int logsSeen;

    @Test
    public void playUnitysPart() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dalnezo");
        // Only the first match is printed, and an empty list would throw here.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        print("launcher from the manifest: " + launchers.get(0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The cast expects the splash's latest dialog to be an AlertDialog; any other Dialog
        // throws ClassCastException.
        AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
        print("agreement dialog: " + shadowOf(agreement).getTitle() + "; tapping 同意");
        agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Reading the intent takes it off the shadow's queue; it is kept to build AdActivity
        // below.
        Intent started = shadowOf(splash).getNextStartedActivity();
        print("SplashActivity finished: " + splash.isFinishing() + "; started " + started.getComponent().getClassName());

        AdActivity activity = Robolectric.buildActivity(AdActivity.class, started).setup().get();
        print("AdActivity resumed; on screen: " + texts(activity.getWindow().getDecorView()));
        // Advancing 3 s lets the splash stub's 3000 ms timer dismiss the splash, so this second
        // reading no longer shows it.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        print("3 s later the splash ad is gone; on screen: " + texts(activity.getWindow().getDecorView()));

        print("getSDKConf() = " + activity.getSDKConf());
        activity.showBannerAd();
        print("showBannerAd(): on screen: " + texts(activity.getWindow().getDecorView()));

        activity.showInterstitialAd(1);
        print("showInterstitialAd(1): dialog shown: " + dialogText());
        // Dialog delivers its dismiss listener as a message, so the stub's close callback and
        // AdActivity's reply run only when the main looper is idled.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();

        activity.showRewardVideoAd();
        print("showRewardVideoAd(): dialog shown: " + dialogText() + "; closing the video");
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // The toast follows the reward video's close callback, which the idle above let run.
        print("toast: " + ShadowToast.getTextOfLatestToast());

        // getMilliseconds gives the length of the latest vibrate call on this Vibrator, so each
        // print shows the call just made.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        activity.vibrateShort(0);
        print("vibrateShort(0): vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");
        UnityVibrator.Vibrate(activity, 200);
        print("UnityVibrator.Vibrate(activity, 200): vibrating " + shadowOf(vibrator).getMilliseconds() + " ms");

        // Counting the dialogs before quit lets the first dialog quit shows be picked out by
        // index, apart from the exit AlertDialog, which is shown last.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();
        activity.quit();
        ShadowLooper.idleMainLooper();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        print("quit(): exit ad shown: " + texts(shown.get(dialogsBefore).getWindow().getDecorView()));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        print("exit dialog: " + shadowOf(exit).getMessage() + "; tapping 退出");
        // Confirming the exit kills the process; ShadowProcess records the kill, so the test goes
        // on to report it.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        print("process killed: " + ShadowProcess.wasKilled(Process.myPid()));
        // Flushes the log lines from the final steps, which no later print would show.
        printLogs();
    }

    /**
     * Prints only the Unity and MobclickAgent entries past logsSeen, then moves logsSeen to the
     * end so no entry is printed twice.
     */
    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsSeen, logs.size())) {
            if ("Unity".equals(item.tag) || "MobclickAgent".equals(item.tag)) {
                System.out.println("[example]   " + item.tag + ": " + item.msg);
            }
        }
        logsSeen = logs.size();
    }

    /**
     * Flushing logs first places the log lines caused by a step above the line describing it.
     */
    private void print(String line) {
        printLogs();
        System.out.println("[example] " + line);
    }

    /**
     * A NullPointerException results if no dialog has been shown yet, since getLatestDialog then
     * has nothing to return.
     */
    private static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Builds a one-line reading of a view tree, depth first. For example, the banner stub's view
     * gives "ad " plus its pos id plus ": [广告][×]": a LinearLayout carrying the pos id, followed
     * by its two TextViews in child order.
     */
    private static String texts(View view) {
        // A view that is not VISIBLE drops out together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // The ad stubs set their pos id as the content description, so any view with one is
        // labelled as an ad.
        String ad = view.getContentDescription() == null ? "" : "ad " + view.getContentDescription() + ": ";
        // A TextView ends the walk with its own text in brackets.
        if (view instanceof TextView) {
            return ad + "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder sb = new StringBuilder(ad);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
