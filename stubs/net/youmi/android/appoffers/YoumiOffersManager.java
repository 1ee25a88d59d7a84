// Stand-in for the outside offers-wall service: no real offers, only a dialog naming the list.
package net.youmi.android.appoffers;

import android.app.AlertDialog;
import android.content.Context;

public class YoumiOffersManager {
	private static String appId;

	public static void init(Context context, String id, String secret) {
		appId = id;
	}

	/** Type 0 is the offers list, 1 the recommended-app list. */
	public static void showOffers(Context context, int type) {
		if (appId == null) {
			throw new IllegalStateException("init was not called");
		}
		new AlertDialog.Builder(context).setTitle(type == 0 ? "积分墙" : "推荐应用")
				.setMessage("(stand-in: no real offers)").show();
	}
}
