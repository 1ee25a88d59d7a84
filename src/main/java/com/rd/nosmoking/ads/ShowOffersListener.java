/*
 * Button handler of the insufficient-points dialog; it opens AdManager.showOffers, which passes 0
 * where showAppList passes 1.
 */
package com.rd.nosmoking.ads;

import android.content.DialogInterface;

final class ShowOffersListener implements DialogInterface.OnClickListener {
	final AdManager adManager;

	ShowOffersListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		adManager.showOffers();
	}
}
