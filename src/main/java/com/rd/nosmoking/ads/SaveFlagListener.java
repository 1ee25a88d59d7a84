/*
 * Positive-button handler of the first-run guide: when the checkbox is ticked it writes the flag
 * into the preferences it was given.
 */
package com.rd.nosmoking.ads;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

final class SaveFlagListener implements DialogInterface.OnClickListener {
	final AdManager adManager;
	private final CheckBox checkBox;
	private final SharedPreferences prefs;

	SaveFlagListener(AdManager adManager, CheckBox checkBox,
			SharedPreferences prefs) {
		this.adManager = adManager;
		this.checkBox = checkBox;
		this.prefs = prefs;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Left unticked, the flag stays 0, so the guide appears again on the next onCreate.
		if (checkBox.isChecked()) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("BrokenScreen", 1);
			editor.commit();
		}
	}
}
