/*
 * Two smoke tests. One builds the three entry screens with no saved show and checks a key view in
 * each. The other saves a show first and checks that HomeActivity shows its content and an
 * order-number row.
 */
package com.melvira.drtscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melvira.drtscanner.activities.HomeActivity;
import com.melvira.drtscanner.activities.LoginActivity;
import com.melvira.drtscanner.activities.MainActivity;
import com.melvira.drtscanner.activities.SplashActivity;
import com.melvira.drtscanner.app.DRTApp;
import com.melvira.drtscanner.app.PrefsHelper;

import app.model.CurrentEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each screen starts with its layout, views and resources in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestCase {

    @Test
    public void screensInflate() {
        Context context = RuntimeEnvironment.getApplication();
        // The three colour settings are stored as six-digit hex strings before any screen is
        // built.
        PrefsHelper.putString("color_1_text", "ffffff", context);
        PrefsHelper.putString("color_2_bg", "000000", context);
        PrefsHelper.putString("color_1_bg", "000000", context);
        assertNotNull(start(SplashActivity.class).findViewById(R.id.tvEnterShowCode));
        assertNotNull(start(MainActivity.class).findViewById(R.id.tvEnterShowCode));
        assertNotNull(start(LoginActivity.class).findViewById(R.id.etInputValue));
    }

    @Test
    public void homeStartsWithASavedEvent() {
        DRTApp app = app();
        // No server is started here, so HomeActivity has only the saved event to work from.
        // Nothing is reached over the network.
        app.getEditablePrefs().putObject("current_event", new CurrentEvent(7, 2, "Sat, Dec 21st, 11am", "db1", "SHOW1")).commit();
        HomeActivity home = (HomeActivity) start(HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.flContent).getVisibility());
        assertNotNull(home.findViewById(R.id.trOrderNumber));
    }

    private Activity start(Class<? extends Activity> type) {
        // Builds the activity without an intent. setup takes it through create, start and resume
        // and makes it visible.
        return Robolectric.buildActivity(type).setup().get();
    }
}
