/*
 * Holds the go-offline dialog's views and the handler built by GoOfflineDialogRunnable, and reacts
 * to the positive button. It checks the name, saves the user and device names and checks the
 * network. It then switches the dialog to its progress area and starts ProgressRunnable, which
 * moves pbLinear through ProgressPostRunnable on that handler. At the same time it enqueues the
 * offline-data request, whose result goes to ResponseCallback. Those three classes read the fields
 * stored here.
 */
package com.melvira.drtscanner.activities;

import android.app.Dialog;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiClient;
import app.util.AppUtils;
import app.util.DevicePrefs;

import com.melvira.drtscanner.app.Prefs;

/**
 * Handles the positive button of the go-offline dialog: checks the entered name, stores the
 * user and device names and requests the offline data for the current event.
 */
class ButtonClickListener implements View.OnClickListener {
	final GoOfflineDialogRunnable dialogRunnable;
	final EditText etName;
	final LinearLayout llProgress;
	final LinearLayout llTotlaSeats;
	final TextView tvTitleDialog;
	final LinearLayout llTotlaSeatsScannable;
	final LinearLayout llTotalScannedSeats;
	final Handler handler;
	final ProgressBar pbLinear;
	final Dialog dialog;


	ButtonClickListener(GoOfflineDialogRunnable dialogRunnable, EditText etName, LinearLayout llProgress, LinearLayout llTotlaSeats, TextView tvTitleDialog, LinearLayout llTotlaSeatsScannable, LinearLayout llTotalScannedSeats, Handler handler, ProgressBar pbLinear, Dialog dialog) {
		this.dialogRunnable = dialogRunnable;
		this.etName = etName;
		this.llProgress = llProgress;
		this.llTotlaSeats = llTotlaSeats;
		this.tvTitleDialog = tvTitleDialog;
		this.llTotlaSeatsScannable = llTotlaSeatsScannable;
		this.llTotalScannedSeats = llTotalScannedSeats;
		this.handler = handler;
		this.pbLinear = pbLinear;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The length check counts the untrimmed text, while the stored name is trimmed. For
		// example, " Bob " has length 5 and passes, but "Bob" is saved.
		if (etName.getText().length() < 5)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(dialogRunnable.activity);
			alert.setMessage("The name you enter must be\n" +
					"at least 5 characters in\n" +
					"length. Use your first and last\n" +
					"name if your first name is\n" +
					"shorter than 5 characters.");
			alert.setPositiveButton("Okay", null);
			alert.create();
			alert.show();    // display the alert //
		}
		else
		{
			// Each preference goes through its own edit and commit, and both are saved before the
			// network check. The names therefore persist even when the method returns early.
			Prefs editablePrefs = dialogRunnable.activity.app.getEditablePrefs();
			editablePrefs.putString("username", etName.getText().toString().trim());
			editablePrefs.commit();

			Prefs editablePrefs2 = dialogRunnable.activity.app.getEditablePrefs();
			editablePrefs2.putString("devicename", Build.MODEL);
			editablePrefs2.commit();
			// Without a network the method returns with the dialog unchanged, so the user can tap
			// again.
			if (!AppUtils.isNetworkAvailable(dialogRunnable.activity, true))
				return;
			llProgress.setVisibility(View.VISIBLE);
			llTotlaSeats.setVisibility(View.GONE);
			tvTitleDialog.setVisibility(View.GONE);
			llTotlaSeatsScannable.setVisibility(View.GONE);
			llTotalScannedSeats.setVisibility(View.GONE);
			// The shared counter restarts at 0, so each tap runs the bar from empty to 100.
			dialogRunnable.activity.pendingValue = 0;
			// The progress thread runs on its own timer alongside the request and does not follow
			// the download's real progress.
			new Thread(new ProgressRunnable(this)).start();
			// request the offline data for the current event
			ApiClient.getApiService()
					.downloadDatabaseInfo(dialogRunnable.activity.app.getCurrentEvent().getEventCode(),
							dialogRunnable.activity.app.getReadablePrefs().getString("username", ""),
							DevicePrefs.readPref(DevicePrefs.cachedValue, dialogRunnable.activity.getApplicationContext()))
					.enqueue(new ResponseCallback(this));
		}

	}
}
