/*
 * Negative-button handler of the exit confirmation; cancelling closes the dialog and leaves the
 * activity and player untouched.
 */
package com.rd.nosmoking;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final NoSmokingActivity activity;

	ExitCancelListener(NoSmokingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
