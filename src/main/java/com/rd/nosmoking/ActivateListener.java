/*
 * Positive-button handler of the activation prompt: pressing it asks the activity's AdManager to
 * redeem offer points.
 */
package com.rd.nosmoking;

import android.content.DialogInterface;

final class ActivateListener implements DialogInterface.OnClickListener {
	final NoSmokingActivity activity;

	ActivateListener(NoSmokingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.adManager.redeemPoints();
	}
}
