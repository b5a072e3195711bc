/*
 * Drives the directions screen, the volume and vibration settings, calibration, saved preferences
 * and the level clock across an activity pause. Taps and swipes are given in renderer units
 * through Game, with a view height of 4, centre 0 and y pointing up. Robolectric shadows record
 * sound-pool playbacks, vibrations and started activities, so each option can be checked by what
 * it produced.
 */
package com.daltanor.lavaball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import com.daltanor.app.lavaball.LavaBallApp;
import com.daltanor.app.lavaballfree.R;
import com.daltanor.math.Vector3;
import com.daltanor.numbers.Directions;
import com.daltanor.numbers.Levels;
import com.scoreloop.android.coreui.HighscoresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	/**
	 * Reads the next activity recorded as started, which lets successive taps each be checked
	 * against a new start.
	 */
	static String opened(Game game) {
		return shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void directionsScreenButtonsDoTheirOptions() throws Exception {
		Game game = Game.started(true);
		// This spot opens the directions screen from level select. The frame lets the switch of
		// world take effect before the assertions.
		game.tap(0.5f, 1f);
		game.frames(1);
		assertEquals(OpenGLRenderer.SPLASH_MODE_DIRECTIONS, OpenGLRenderer.splash_mode);
		assertSame(OpenGLRenderer.directions_world, game.world());
		// A leftward swipe of 0.8 units turns one page, so two swipes move from page 0 to page 2.
		game.swipe(0.5f, -0.2f, -0.3f, -0.2f);
		assertEquals(1, Directions.selected_page);
		game.swipe(0.5f, -0.2f, -0.3f, -0.2f);
		assertEquals(2, Directions.selected_page);

		// The same button toggles vibration. Turning it back on vibrates for 25 ms.
		game.tap(0, -1.125f);
		assertFalse(OpenGLRenderer.vibration_on);
		game.tap(0, -1.125f);
		assertTrue(OpenGLRenderer.vibration_on);
		assertEquals(25, shadowOf(OpenGLRenderer.vibrator).getMilliseconds());
		// The left button lowers the volume by 0.1, from 0.5 to 0.4, and two presses of the right
		// button raise it to 0.6. Each change plays a ching, which gives three in all.
		game.tap(-0.4f, -0.6f);
		assertEquals(0.4f, OpenGLRenderer.master_volume, 0.001f);
		game.tap(0.4f, -0.6f);
		game.tap(0.4f, -0.6f);
		assertEquals(0.6f, OpenGLRenderer.master_volume, 0.001f);
		assertEquals(3, shadowOf(OpenGLRenderer.sp).getResourcePlaybacks(R.raw.ching).size());
		// A tilt of (2, 0, 9.6) has a length of about 9.81, and a tap at the centre calibrates to
		// it.
		game.tilt(2, 0, 9.6f);
		game.tap(0, 0);
		assertTrue(OpenGLRenderer.calibrated);
		game.tap(0, -1.125f);
		// This button restores defaults: it clears calibration, turns vibration back on after the
		// toggle above and sets the volume to 0.5.
		game.tap(0, 0.5f);
		assertFalse(OpenGLRenderer.calibrated);
		assertTrue(OpenGLRenderer.vibration_on);
		assertEquals(0.5f, OpenGLRenderer.master_volume, 0f);

		game.tap(0.5f, 1.8f);
		assertEquals(Help.class.getName(), opened(game));
		game.tap(-0.5f, 1.5f);
		assertEquals(Help.class.getName(), opened(game));
		game.tap(0.5f, 1.4375f);
		assertEquals(HighscoresActivity.class.getName(), opened(game));

		// Back on the directions screen marks the activity as finishing, yet later taps are still
		// handled. The same spot that opened directions now returns to level select.
		game.back();
		assertTrue(game.activity.isFinishing());
		game.tap(0.5f, 1f);
		game.frames(1);
		assertEquals(OpenGLRenderer.SPLASH_MODE_LEVEL_SELECT, OpenGLRenderer.splash_mode);
		game.tap(0.5f, 1.8f);
		assertEquals(Help.class.getName(), opened(game));
	}

	@Test
	public void volumeStaysBetweenZeroAndNineTenthsAndChingsOnlyOnAChange() throws Exception {
		Game.started(true);
		// From 0.5, the volume changes on only four of the six presses before it stops at 0.9, so
		// there are four chings. Twelve presses down then change it nine times to reach 0, giving
		// nine more.
		for (int i = 0; i < 6; i++) {
			OpenGLRenderer.volume_up();
		}
		assertEquals(0.9f, OpenGLRenderer.master_volume, 0f);
		assertEquals(4, shadowOf(OpenGLRenderer.sp).getResourcePlaybacks(R.raw.ching).size());
		for (int i = 0; i < 12; i++) {
			OpenGLRenderer.volume_down();
		}
		assertEquals(0f, OpenGLRenderer.master_volume, 0f);
		assertEquals(4 + 9, shadowOf(OpenGLRenderer.sp).getResourcePlaybacks(R.raw.ching).size());
	}

	@Test
	public void calibrationMakesTheHeldTiltDownAndSurvivesARestartOfEitherApp() throws Exception {
		// The check runs for both the full and the free start. Calibration must turn the held tilt
		// into straight down, (0, 0, -9.81), and must still be in effect after a restart that
		// cleared the static flag.
		for (boolean full : new boolean[] { true, false }) {
			Game game = Game.started(full);
			game.tilt(2, 0, 9.6f);
			OpenGLRenderer.calibrate();
			Vector3 sense = new Vector3();
			OpenGLRenderer.getSense(sense);
			assertEquals(0f, sense.x, 0.01f);
			assertEquals(0f, sense.y, 0.01f);
			assertEquals(-9.81f, sense.z, 0.01f);

			game.controller.pause().stop().destroy();
			Game.freshProcess();
			game.start(full);
			game.tilt(2, 0, 9.6f);
			OpenGLRenderer.getSense(sense);
			assertTrue(OpenGLRenderer.calibrated);
			assertEquals(0f, sense.x, 0.01f);
			assertEquals(-9.81f, sense.z, 0.01f);
		}
	}

	@Test
	public void settingsAreWrittenOnPauseAndReadOnCreate() throws Exception {
		Game game = Game.started(true);
		OpenGLRenderer.game_mode = 2;
		Levels.selected_level = 7;
		OpenGLRenderer.master_volume = 0.3f;
		OpenGLRenderer.vibration_on = false;
		game.controller.pause();
		SharedPreferences settings = game.activity.getSharedPreferences(LavaBallApp.PREFS_NAME, 0);
		assertEquals(2, settings.getInt("lastMode", -1));
		assertEquals(7, settings.getInt("lastLevel", -1));
		assertFalse(settings.getBoolean("vibration", true));

		// The statics are set back to defaults by hand, so the restored values can only come from
		// the saved preferences.
		game.controller.stop().destroy();
		OpenGLRenderer.game_mode = 0;
		Levels.selected_level = 0;
		OpenGLRenderer.master_volume = 0.5f;
		OpenGLRenderer.vibration_on = true;
		game.start(true);
		assertEquals(2, OpenGLRenderer.game_mode);
		assertEquals(7, Levels.selected_level);
		assertEquals(0.3f, OpenGLRenderer.master_volume, 0f);
		assertFalse(OpenGLRenderer.vibration_on);
	}

	@Test
	public void activityPauseIsLeftOutOfTheLevelClock() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		game.frames(10);
		int countdown = game.world().countdown;
		game.controller.pause();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
		game.controller.resume();
		game.frames(1);
		// Twenty seconds pass while the activity is paused, but the countdown drops by only about
		// 30 ms, which is one frame, so the paused time is left out of the clock.
		assertEquals(countdown - 30, game.world().countdown, 1);
	}
}
