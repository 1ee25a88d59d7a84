/*
 * Success-dialog button handler with an empty body; the click just closes the dialog through
 * AlertDialog's default dismissal.
 */
package com.rd.nosmoking.ads;

import android.content.DialogInterface;

final class ClearSuccessListener implements DialogInterface.OnClickListener {
	final AdManager adManager;

	ClearSuccessListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
