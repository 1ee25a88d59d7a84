/*
 * Wraps the offer-wall library and two preference files for the activity. A use counter, stored in
 * the prefsName file under a key equal to that name, is raised by shouldShowPaywall on each start
 * press and reset to 0 by redeemPoints once 100 points are spent. A separate BrokenScreen file
 * holds the flag that hides the first-run guide. The activity calls initOffers in onCreate before
 * any other offer call.
 */
package com.rd.nosmoking.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.rd.nosmoking.R;

import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public final class AdManager {
	private String prefsName = "com.rd.brokenscreen";
	private Activity activity = null;
	SharedPreferences prefs;

	public AdManager(Activity activity) {
		this.activity = activity;
	}

	public final void initOffers() {
		YoumiOffersManager.init(activity, "YOUR_APP_ID",
				"YOUR_APP_SECRET");
	}

	// Counts uses; after 11 the activation prompt is shown instead.
	public final boolean shouldShowPaywall() {
		prefs = activity.getSharedPreferences(prefsName, 0);
		// Example: stored 11 becomes 12 and returns true; stored 10 becomes 11 and returns false,
		// so the 12th press is the first gated one, and the count keeps rising while gated.
		int numLaunches = prefs.getInt(prefsName, 0) + 1;

		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(prefsName, numLaunches);
		editor.commit();
		if (numLaunches > 11) {
			return true;
		} else {

			return false;
		}
	}

	public final void showOffers() {
		YoumiOffersManager.showOffers(activity, 0);
	}

	public final void showAppList() {
		YoumiOffersManager.showOffers(activity, 1);
	}

	public final void redeemPoints() {
		int totalPoints = YoumiPointsManager.queryPoints(activity);

		// With enough points the counter goes back to 0, so the next 11 start presses play again
		// before the prompt returns; then 100 points are spent and a success dialog appears.
		if (totalPoints >= 100) {
			prefs = activity.getSharedPreferences(prefsName, 0);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("clear", false);
			editor.putInt(prefsName, 0);
			editor.commit();

			YoumiPointsManager.spendPoints(activity, 100);
			AlertDialog.Builder myDialog_redeem = new AlertDialog.Builder(this.activity);
			myDialog_redeem.setMessage(activity.getString(R.string.clearAdSuccess))
					.setCancelable(false)
					.setPositiveButton(R.string.yes,
							new ClearSuccessListener(this)).create()
					.show();
		} else {
			// Otherwise the message shows the current balance, with a button that opens the offers
			// screen.
			String pro = activity.getString(R.string.JF) + String.valueOf(YoumiPointsManager.queryPoints(activity))+activity.getString(R.string.sepeator)+activity.getString(R.string.getJF);

			AlertDialog.Builder myDialog_redeem = new AlertDialog.Builder(activity);
			myDialog_redeem.setMessage(pro)
					.setPositiveButton(R.string.showAppList,
							new ShowOffersListener(this)).create().show();
		}
	}

	public final void showFirstRunDialog() {
		SharedPreferences prefs = activity.getSharedPreferences("BrokenScreen", Context.MODE_PRIVATE);
		int guideFlag = prefs.getInt("BrokenScreen", 0);
		// Shown while the flag is 0 or missing; SaveFlagListener stores 1 only when the checkbox
		// is ticked.
		if (guideFlag <= 0) {

			LayoutInflater inflater = LayoutInflater.from(activity);

			View layout = inflater.inflate(R.layout.firstdialog, null);

			CheckBox checkBox = layout
					.findViewById(R.id.cbshowagain);

			SaveFlagListener saveFlag = new SaveFlagListener(this, checkBox,
					prefs);
			AlertDialog firstDialog = new AlertDialog.Builder(this.activity)
					.setPositiveButton(R.string.yes, saveFlag).create();

			firstDialog.setView(layout);
			firstDialog.setIcon(R.drawable.ic_launcher);
			firstDialog.setTitle(R.string.userGuid);
			firstDialog.show();
		}
	}
}
