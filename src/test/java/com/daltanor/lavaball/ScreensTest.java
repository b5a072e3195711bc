/*
 * Opens the help, credits, free-intro and settings activities directly with Robolectric and checks
 * what their views show and what their buttons start. Static renderer flags are set before an
 * activity is created, so its views start from that state.
 */
package com.daltanor.lavaball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daltanor.app.lavaballfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Both store buttons must start an activity with exactly this data URI.
	 */
	static final Uri STORE = Uri.parse("market://search?q=pub:examplepublisher");

	@Test
	public void helpScreenShowsHowToPlay() {
		Activity help = Robolectric.setupActivity(Help.class);
		// The help layout's first child is the text view that holds the instructions.
		TextView text = (TextView) ((ViewGroup) shadowOf(help).getContentView()).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Tilt the phone to roll the ball"));
	}

	@Test
	public void creditsAndFreeIntroButtonsOpenTheStoreSearch() {
		Activity credits = Robolectric.setupActivity(Credits.class);
		credits.findViewById(R.id.lbbutton).performClick();
		assertEquals(STORE, shadowOf(credits).getNextStartedActivity().getData());

		Activity intro = Robolectric.setupActivity(Freeintro.class);
		intro.findViewById(R.id.fullbutton).performClick();
		assertEquals(STORE, shadowOf(intro).getNextStartedActivity().getData());
	}

	@Test
	public void settingsCheckBoxShowsAndSetsSound() {
		// The flag is cleared before the activity is created, so the checkbox must start
		// unchecked, and a click must write the new value back to the static flag.
		OpenGLRenderer.sound_on = false;
		Activity settings = Robolectric.setupActivity(Settings.class);
		CheckBox sound = settings.findViewById(R.id.Sound01);
		assertFalse(sound.isChecked());
		sound.performClick();
		assertTrue(OpenGLRenderer.sound_on);
	}
}
