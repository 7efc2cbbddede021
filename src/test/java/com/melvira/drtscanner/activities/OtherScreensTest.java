/*
 * Starts four screens directly with Robolectric and checks what their buttons do: the same-event
 * question, the restart question, three dialog fragments and the settings drawer. The checks read
 * the intents the app asks Android to start, the saved preferences and the saved current event.
 */
package com.melvira.drtscanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melvira.drtscanner.AppTestCase;
import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.CustomAlertDialogNoCross;
import com.melvira.drtscanner.app.PrefsHelper;
import com.melvira.drtscanner.dialogbox.CustomStatAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Screens that nothing in the app opens, started by an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestCase {

    @Test
    public void askSameEventKeepsTheShowOrClearsItForAnother() throws Exception {
        saveShow();
        PrefsHelper.putString("ShowDate", "Sat, Dec 21st, 11am", app());
        // A real 8×8 PNG is written to a temporary file, and its file URI is stored as
        // background_href.
        File image = File.createTempFile("background", ".png");
        image.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        PrefsHelper.putString("background_href", image.toURI().toString(), app());
        AskSameEventActivity ask = Robolectric.buildActivity(AskSameEventActivity.class).setup().get();
        assertTrue(((TextView) ask.findViewById(R.id.title)).getText().toString().contains("Sat, Dec 21st, 11am"));
        ImageView background = ask.findViewById(R.id.iMageView);
        // The background loads asynchronously, so the test waits for the drawable. A width of 8
        // then confirms that this image is the one shown.
        waitFor(() -> background.getDrawable() != null);
        assertEquals(8, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
        // Yes keeps the show, requests HomeActivity and stores BarcodeNumber as "0".
        ask.findViewById(R.id.tvYes).performClick();
        startNext(HomeActivity.class);
        assertEquals("0", PrefsHelper.getString("BarcodeNumber", app()));

        // No, on the same screen, clears the event, finishes the screen and requests MainActivity.
        ask.findViewById(R.id.tvNo).performClick();
        assertNull(app().getCurrentEvent());
        assertTrue(ask.isFinishing());
        assertEquals(MainActivity.class.getName(), org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restartQuestionAnswersYesAndNo() {
        // Before any show is saved, the positive answer requests HomeActivity.
        RestartAppActivity yes = Robolectric.buildActivity(RestartAppActivity.class).setup().get();
        touch(question(yes).getView().findViewById(R.id.btnPositive));
        assertEquals(HomeActivity.class.getName(), org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // A show is saved before the second screen. The negative answer then clears it, requests
        // SplashActivity and stores LoginCome as "newLogin".
        saveShow();
        RestartAppActivity no = Robolectric.buildActivity(RestartAppActivity.class).setup().get();
        assertEquals("Alert", ((TextView) question(no).getView().findViewById(R.id.tvTitle)).getText().toString());
        touch(question(no).getView().findViewById(R.id.btnNegative));
        assertEquals(SplashActivity.class.getName(), org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newLogin", PrefsHelper.getString("LoginCome", app()));
        assertNull(app().getCurrentEvent());
    }

    @Test
    public void dialogButtonsWithoutAListenerCloseTheDialog() {
        RestartAppActivity host = Robolectric.buildActivity(RestartAppActivity.class).setup().get();
        Bundle stats = new Bundle();
        stats.putString("positive", "Yes");
        stats.putString("negative", "No");
        CustomStatAlertDialog stat = new CustomStatAlertDialog();
        stat.setArguments(stats);
        // Every dialog gets a null listener. Each is paired by index with the button it offers:
        // neutral, neutral, and positive for the stat dialog.
        DialogFragment[] dialogs = {CustomAlertDialog.newInstanceFull(0, null, "Offline", "", null, null, "OK", null),
                CustomAlertDialogNoCross.newInstance("Alert", "", null, null, "OK", null), stat};
        int[] buttons = {R.id.btnNeutral, R.id.btnNeutral, R.id.btnPositive};
        for (int i = 0; i < dialogs.length; i++) {
            // A distinct tag such as "dialog0" keeps each fragment separate in the host's manager.
            dialogs[i].show(host.getSupportFragmentManager(), "dialog" + i);
            host.getSupportFragmentManager().executePendingTransactions();
            touch(dialogs[i].getView().findViewById(buttons[i]));
            host.getSupportFragmentManager().executePendingTransactions();
            // After its button is touched and transactions are run, each dialog must have removed
            // itself.
            assertFalse(dialogs[i].isAdded());
        }
    }

    @Test
    public void settingsDrawerScreenClosesToHome() {
        SettingDrawerActivity settings = Robolectric.buildActivity(SettingDrawerActivity.class).setup().get();
        assertTrue(settings.findViewById(R.id.switchBeep).isShown());
        // The close icon requests HomeActivity.
        settings.findViewById(R.id.ivCloseDrawerSetting).performClick();
        assertEquals(HomeActivity.class.getName(), org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    private static DialogFragment question(RestartAppActivity activity) {
        // Runs pending transactions so the question that the activity added while starting can be
        // found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CustomAlertDialogNoCross.TAG);
    }
}
