// Stand-in for the outside points service: unpaid, a balance of 0 unless a test sets one.
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiPointsManager {
	private static int balance;

	/** For tests only: the app has no way to add points. */
	public static void setBalanceForTest(int points) {
		balance = points;
	}

	public static int queryPoints(Context context) {
		return balance;
	}

	public static boolean spendPoints(Context context, int points) {
		if (points > balance) {
			return false;
		}
		balance -= points;
		return true;
	}
}
