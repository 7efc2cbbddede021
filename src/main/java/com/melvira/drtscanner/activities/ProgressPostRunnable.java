/*
 * Copies the activity's pendingValue into the dialog's progress bar. It is posted by
 * ProgressRunnable so that it runs on the handler's thread.
 */
package com.melvira.drtscanner.activities;

class ProgressPostRunnable implements Runnable {

	final ProgressRunnable progressRunnable;

	ProgressPostRunnable(ProgressRunnable progressRunnable) {
		this.progressRunnable =progressRunnable;
	}

	@Override
	public void run() {
		progressRunnable.buttonListener.pbLinear.setProgress(
				progressRunnable.buttonListener.dialogRunnable.activity.pendingValue);
	}
}
