/*
 * Drives the app the way a device would. After the first screen is built, each of twelve rounds
 * sleeps briefly and runs a second of main-looper time. If an activity was requested, it is
 * started and becomes the current screen. The screen's visible texts are printed only when they
 * differ from the last print, so an unchanged screen stays quiet.
 */
package com.melvira.drtscanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvira.drtscanner.activities.SplashActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app (see the README): the stand-in server, then SplashActivity as the launcher
 * starts it, with Play Services installed as on a phone. As the host, it starts each activity
 * the app asks for, lets start-up run and prints every screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp extends AppTestCase {

    @Test
    public void launch() throws Exception {
        System.out.println("Ticket server at " + startServer().baseUrl());
        installPlayServices();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        String shown = print(screen, "");
        // Each round sleeps 100 ms of real time so network threads can answer, then runs one
        // second of main-looper time. Twelve rounds give start-up about 12 simulated seconds.
        for (int second = 0; second < 12; second++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Only one requested activity is taken per round. If two were requested in the same
            // second, the second one is started in the next round.
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                // The class comes from the intent's component. asSubclass throws if that class is
                // not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            shown = print(screen, shown);
        }
    }

    /**
     * Returns the collected text so the caller can pass it back in as the last print for
     * comparison.
     */
    private static String print(Activity screen, String shown) {
        StringBuilder texts = new StringBuilder("== " + screen.getClass().getSimpleName() + " ==\n");
        collect(screen.getWindow().getDecorView(), texts);
        if (!texts.toString().equals(shown)) {
            System.out.print(texts);
        }
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Buttons and EditTexts are TextViews too, so their texts are
        // listed. Views are listed depth-first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
