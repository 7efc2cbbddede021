package com.melvira.drtscanner.activities;

import app.response.SeatListResponse;

import com.melvira.drtscanner.app.CustomAlertDialog;
import com.melvira.drtscanner.app.DbManager;
import com.melvira.drtscanner.app.Prefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ResponseCallback implements Callback<SeatListResponse> {
	final ButtonClickListener buttonListener;

	ResponseCallback(ButtonClickListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public void onResponse(Call<SeatListResponse> call, Response<SeatListResponse> response) {
		// A null response or body returns silently. The dialog stays open and the progress area
		// stays visible.
		if (response == null || response.body() == null)
			return;
		SeatListResponse seatsResponse = response.body();
		if (seatsResponse.valid) { // SUCCESS
			System.out.println("" + seatsResponse.valid);
			// time of this offline setup
			long dbTimestamp = System.currentTimeMillis();
			// save DB code, setup timestamp and offline mode flag
			Prefs editablePrefs = buttonListener.dialogRunnable.activity.app.getEditablePrefs();
			// The same timestamp goes into prefs and into every seat row, so they match.
			editablePrefs.putString("dbcode", seatsResponse.dbCode);
			editablePrefs.commit();

			Prefs editablePrefs2 = buttonListener.dialogRunnable.activity.app.getEditablePrefs();
			editablePrefs2.putLong("dbsetup_timestamp", dbTimestamp);
			editablePrefs2.commit();

			Prefs editablePrefs3 = buttonListener.dialogRunnable.activity.app.getEditablePrefs();
			editablePrefs3.putBoolean("offline_mode", true);
			editablePrefs3.commit();

			// open, clear then insert orders and seats (if any)
			buttonListener.dialogRunnable.activity.app.getDb().openDb();
			// Rows from an earlier setup are removed before the new orders and seats are inserted.
			buttonListener.dialogRunnable.activity.app.getDb().clearDb();
			int nOrders = seatsResponse.orders.size();
			int nSeats = seatsResponse.seats.size();
			for (int i = 0; i < nOrders; i++)
				DbManager.OrderTable.insertOrder(seatsResponse.orders.get(i));
			for (int i = 0; i < nSeats; i++)
				DbManager.SeatTable.insertSeat(seatsResponse.seats.get(i), dbTimestamp);
			buttonListener.dialogRunnable.activity.app.getDb().closeDb();
			// update the go offline text
			buttonListener.dialogRunnable.activity.updateGoOfflineText();
			// dismiss the alert dialog
			buttonListener.dialog.dismiss();

		} else // FAILURE
		{

			onFailure(call, null);

		}
	}

	/**
	 * A failed download ends the progress area and says so; the dialog stays for another try.
	 */
	@Override
	public void onFailure(Call<SeatListResponse> call, Throwable t) {
		buttonListener.llProgress.setVisibility(android.view.View.GONE);
		// Concatenating with "" turns a null text into the word "null".
		CustomAlertDialog.newInstance("" + HomeActivity.appConfig.dialogGoOffline.failed, "").show(buttonListener.dialogRunnable.activity.getSupportFragmentManager(), CustomAlertDialog.TAG);
	}
}
