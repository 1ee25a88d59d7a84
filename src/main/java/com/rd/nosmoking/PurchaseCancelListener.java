/*
 * Negative-button handler of the activation prompt; it only closes the dialog, leaving playback as
 * it was.
 */
package com.rd.nosmoking;

import android.content.DialogInterface;

final class PurchaseCancelListener implements DialogInterface.OnClickListener {
	final NoSmokingActivity activity;

	PurchaseCancelListener(NoSmokingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
