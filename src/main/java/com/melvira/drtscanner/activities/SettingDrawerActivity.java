/*
 * Shows the navigation drawer layout's settings panel as a screen of its own. The drawer menu is
 * hidden and the settings panel shown. The labels are tinted with the stored skin colour, and the
 * close button opens HomeActivity with a slide animation.
 */
package com.melvira.drtscanner.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.drawer.NavigationDrawerBinding;
import app.util.SeatConstants;

import com.melvira.drtscanner.R;
import com.melvira.drtscanner.app.PrefsHelper;

public class SettingDrawerActivity extends AppCompatActivity {

    NavigationDrawerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View binding inflates the drawer layout, and its root becomes the content view.
        binding = NavigationDrawerBinding.inflate(LayoutInflater.from(SettingDrawerActivity.this));
        setContentView(binding.getRoot());
        // This screen is the drawer's settings panel, not its menu.
        binding.getRoot().findViewById(R.id.navi_drawer_lay).setVisibility(View.GONE);
        binding.getRoot().findViewById(R.id.navi_drawer_setting_lay).setVisibility(View.VISIBLE);

        applyTextColors();
        binding.closeDrawerSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(SettingDrawerActivity.this, HomeActivity.class);
                startActivity(intent);
                // Called right after startActivity, so the slide-in-left and slide-out-right
                // animations apply to this transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
    }

    /**
     * Every label gets the same colour, so either all change or none do. A stored "FFFFFF" becomes
     * "#FFFFFF", which is white. An empty or malformed value makes parseColor throw at the first
     * label; the exception is caught and all labels keep their layout colours.
     */
    private void applyTextColors() {
        try {
            String colorWhite = "#" + PrefsHelper.getString(SeatConstants.colorWhite, getApplicationContext());
            binding.titleLabel.setTextColor(Color.parseColor(colorWhite));
            binding.tourStartupLabel.setTextColor(Color.parseColor(colorWhite));
            binding.beepLabel.setTextColor(Color.parseColor(colorWhite));
            binding.hapticLabel.setTextColor(Color.parseColor(colorWhite));
            binding.deviceSleepLabel.setTextColor(Color.parseColor(colorWhite));
            binding.pauseTextLabel.setTextColor(Color.parseColor(colorWhite));
            binding.deviceSleepTimeLabel.setTextColor(Color.parseColor(colorWhite));
            binding.pauseTimeLabel.setTextColor(Color.parseColor(colorWhite));
            binding.duplicateTextLabel.setTextColor(Color.parseColor(colorWhite));
            binding.duplicateTimeLabel.setTextColor(Color.parseColor(colorWhite));
            binding.scanTextLabel.setTextColor(Color.parseColor(colorWhite));
            binding.autoFlashText.setTextColor(Color.parseColor(colorWhite));
            // The switch is tinted through its text colour, like the labels.
            binding.autoFlashTimeSwitch.setTextColor(Color.parseColor(colorWhite));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
