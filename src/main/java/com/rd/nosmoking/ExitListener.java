/*
 * Positive-button handler of the exit confirmation: it shuts down the activity's media player,
 * then finishes the activity.
 */
package com.rd.nosmoking;

import android.content.DialogInterface;

final class ExitListener implements DialogInterface.OnClickListener {
	final NoSmokingActivity activity;

	ExitListener(NoSmokingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// stop() runs only while playing; reset() and release() then free the player before
		// finish() ends the screen.
		if (activity.mediaPlayer.isPlaying()) {
			activity.mediaPlayer.stop();
		}
		activity.mediaPlayer.reset();
		activity.mediaPlayer.release();
		activity.finish();
	}
}
