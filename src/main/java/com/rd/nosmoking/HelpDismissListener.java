/*
 * Button handler of the help dialog; dismiss() closes it without firing a cancel listener, unlike
 * cancel().
 */
package com.rd.nosmoking;

import android.content.DialogInterface;

final class HelpDismissListener implements DialogInterface.OnClickListener {
	final NoSmokingActivity activity;

	HelpDismissListener(NoSmokingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
