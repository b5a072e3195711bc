/*
 * Stand-in for the Scoreloop SDK's HighscoresActivity (an online high-score service that is not
 * rebuilt here): lists the best score kept on this device for each mode in a plain text view.
 */
package com.scoreloop.android.coreui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

public class HighscoresActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences scores = getSharedPreferences(ScoreloopManager.PREFS_NAME, 0);
		StringBuilder text = new StringBuilder("High Scores\n");
		for (Map.Entry<String, ?> score : new TreeMap<String, Object>(scores.getAll()).entrySet()) {
			text.append(score.getKey()).append(": ").append(score.getValue()).append('\n');
		}
		TextView view = new TextView(this);
		view.setText(text);
		setContentView(view);
	}
}
