/*
 * Runs on a plain thread and raises the activity's pendingValue by one every 50 ms until it
 * reaches 100, posting each step to the handler.
 */
package com.melvira.drtscanner.activities;

class ProgressRunnable implements Runnable {

	final ButtonClickListener buttonListener;


	ProgressRunnable(ButtonClickListener buttonListener) {
		this.buttonListener=buttonListener;

	}

	@Override
	public void run() {
		// Starting from 0, this takes 100 steps of 50 ms, about 5 seconds.
		while(buttonListener.dialogRunnable.activity.pendingValue<100){
			buttonListener.dialogRunnable.activity.pendingValue=buttonListener.dialogRunnable.activity.pendingValue+1;
			// update the progress bar on the handler's thread
			buttonListener.handler.post(new ProgressPostRunnable(this));
			try{
				// An interrupt is only logged, and the loop keeps counting.
				Thread.sleep(50);
			}catch( InterruptedException e){
				e.printStackTrace();
			}
		}
	}
}
