/*
 * Stand-in for the Scoreloop SDK's ScoreloopManager (an online high-score service that is not
 * rebuilt here): no server and no network. It keeps the highest score submitted for each mode in
 * this device's preferences and answers the observer at once.
 */
package com.scoreloop.android.coreui;

import android.content.Context;
import android.content.SharedPreferences;

import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

public class ScoreloopManager {
	static final String PREFS_NAME = "Scoreloop";
	private static Context context;

	public static void init(Context context, String gameId, String gameSecret) {
		ScoreloopManager.context = context.getApplicationContext();
	}

	public static void setNumberOfModes(int modes) {
		// Scores are kept under whatever mode they are submitted with.
	}

	public static void submitScore(int score, int mode, RequestControllerObserver observer) {
		SharedPreferences scores = context.getSharedPreferences(PREFS_NAME, 0);
		if (score > scores.getInt("mode" + mode, 0)) {
			scores.edit().putInt("mode" + mode, score).commit();
		}
		observer.requestControllerDidReceiveResponse(new RequestController());
	}
}
