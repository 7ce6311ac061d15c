/*
 * UnityVibrator.Vibrate is checked on two kinds of argument: an Activity starts that activity's
 * own Vibrator for the 500 ms given, while a String is refused with ClassCastException, so the
 * parameter's type admits any object.
 */
package com.welreto.unitylibraryunit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityVibratorTest {

    @Test
    public void vibratesTheActivitysVibratorAndRefusesANonActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityVibrator.Vibrate(activity, 500);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        try {
            UnityVibrator.Vibrate("currentActivity", 500);
            // AssertionError is not a ClassCastException, so reaching this line fails the test
            // instead of being caught below.
            throw new AssertionError("a non-Activity argument was accepted");
        } catch (ClassCastException expected) {
        }
    }
}
