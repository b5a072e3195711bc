/*
 * Exercises the splash screen: swipes that choose the level and the mode, the start button's lock
 * checks, the level-lock rules for the free and full versions, and high-score submission.
 * do_level_locks is called again after scores are set by hand, so the lock arrays reflect those
 * scores. Vibrations and sounds are read from Robolectric shadows.
 */
package com.daltanor.lavaball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.daltanor.app.lavaballfree.R;
import com.daltanor.numbers.Levels;
import com.scoreloop.android.coreui.HighscoresActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Starts the high-scores activity and returns its text, which lists the submitted totals as
	 * lines such as "mode0: 150".
	 */
	static String highScoresShown() {
		return ((TextView) shadowOf(Robolectric.setupActivity(HighscoresActivity.class)).getContentView()).getText()
				.toString();
	}

	@Test
	public void swipesChooseLevelAndModeWithAVibrationEach() throws Exception {
		Game game = Game.started(true);
		Levels.selected_level = 1;
		// A leftward swipe of 0.7 units on the lower row moves the level selection two steps, from
		// 1 to 3. Each swipe vibrates for 10 ms, and the state stays at the splash.
		game.swipe(0.5f, -0.4f, -0.2f, -0.4f);
		assertEquals(3, Levels.selected_level);
		assertEquals(10, shadowOf(OpenGLRenderer.vibrator).getMilliseconds());
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);

		// The recorded vibration is cleared so that the next 10 ms can only come from the mode
		// swipe.
		ShadowVibrator.reset();
		// Swipes on the upper row change the mode: one to the left selects mode 1, and a longer
		// one to the right selects mode 3.
		game.swipe(0, 0.4f, -0.6f, 0.4f);
		assertEquals(1, OpenGLRenderer.game_mode);
		assertEquals(10, shadowOf(OpenGLRenderer.vibrator).getMilliseconds());
		game.swipe(0, 0.4f, 1.1f, 0.4f);
		assertEquals(3, OpenGLRenderer.game_mode);
	}

	@Test
	public void startButtonLoadsAnOpenLevelAndBeepsAtALockedOne() throws Exception {
		Game game = Game.started(true);
		// Level 10 is locked on a fresh full start. Pressing start keeps the splash, plays one
		// beep and vibrates for 50 ms.
		game.startLevel(10, OpenGLRenderer.GAME_MODE_ARCADE);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);
		assertEquals(1, shadowOf(OpenGLRenderer.sp).getResourcePlaybacks(R.raw.beep).size());
		assertEquals(50, shadowOf(OpenGLRenderer.vibrator).getMilliseconds());

		Levels.selected_level = 0;
		game.tap(0, -1.6875f);
		game.frames(1);
		// An open level spends one frame in the loading state before it plays, and level 1 then
		// has four targets.
		assertEquals(OpenGLRenderer.STATE_LOADING, OpenGLRenderer.state);
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_PLAYING, OpenGLRenderer.state);
		assertEquals(4, game.world().target);
	}

	@Test
	public void previewStartsAnyLevelAndHardcoreNeedsTheWholeModeOpen() throws Exception {
		Game game = Game.started(true);
		OpenGLRenderer.hardcore_high_score[1] = 10;
		// A hardcore score on level 1 opens that level's own lock. Starting it is still refused
		// because the whole hardcore mode stays locked.
		game.view.do_level_locks();
		assertFalse(OpenGLRenderer.hardcore_locked[1]);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_HARDCORE);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);

		// Preview starts level 31 even though it is locked in the other modes.
		game.startLevel(31, OpenGLRenderer.GAME_MODE_PREVIEW);
		assertEquals(OpenGLRenderer.STATE_PLAYING, OpenGLRenderer.state);
	}

	@Test
	public void freeVersionOpensLevelsOneToFourAndNeverHardcore() throws Exception {
		Game game = Game.started(false);
		for (int n = 1; n <= 5; n++) {
			// In the free version, levels 1 to 4 are open in arcade and explore, level 5 is
			// locked, and every hardcore level is locked.
			assertEquals(n > 4, OpenGLRenderer.arcade_locked[n]);
			assertEquals(n > 4, OpenGLRenderer.explore_locked[n]);
			assertTrue(OpenGLRenderer.hardcore_locked[n]);
		}
		for (int n = 1; n <= 31; n++) {
			OpenGLRenderer.arcade_high_score[n] = 100;
		}
		// Even with all 31 levels scored, the free version keeps level 5 and the hardcore mode
		// locked.
		game.view.do_level_locks();
		assertTrue(OpenGLRenderer.arcade_locked[5]);
		assertTrue(OpenGLRenderer.is_hardcore_locked);
	}

	@Test
	public void fullVersionOpensALevelWhenTwoThirdsBelowItAreScored() throws Exception {
		Game game = Game.started(true);
		// A fresh full start opens arcade levels up to 6 and every explore level up to 31.
		assertFalse(OpenGLRenderer.arcade_locked[6]);
		assertTrue(OpenGLRenderer.arcade_locked[7]);
		assertFalse(OpenGLRenderer.explore_locked[31]);
		for (int n = 1; n <= 3; n++) {
			OpenGLRenderer.arcade_high_score[n] = 100;
			OpenGLRenderer.hardcore_high_score[n] = 100;
		}
		// Scores on three of levels 1 to 6 are not enough to open level 7.
		game.view.do_level_locks();
		assertTrue(OpenGLRenderer.arcade_locked[7]);
		OpenGLRenderer.arcade_high_score[4] = 100;
		OpenGLRenderer.hardcore_high_score[4] = 100;
		// With four of the six levels below scored (two thirds), level 7 opens. Level 8 needs two
		// thirds of seven, so it stays locked, while hardcore level 7 opens from its own four
		// scores.
		game.view.do_level_locks();
		assertFalse(OpenGLRenderer.arcade_locked[7]);
		assertTrue(OpenGLRenderer.arcade_locked[8]);
		assertFalse(OpenGLRenderer.hardcore_locked[7]);
		assertTrue(OpenGLRenderer.is_hardcore_locked);

		for (int n = 5; n <= 30; n++) {
			OpenGLRenderer.arcade_high_score[n] = 100;
		}
		// Scoring every arcade level up to 30 opens level 31 and unlocks the hardcore mode.
		game.view.do_level_locks();
		assertFalse(OpenGLRenderer.arcade_locked[31]);
		assertFalse(OpenGLRenderer.is_hardcore_locked);
	}

	@Test
	public void highScoresButtonSubmitsBothTotalsAndOpensTheScreen() throws Exception {
		Game game = Game.started(true);
		OpenGLRenderer.arcade_high_score[1] = 120;
		OpenGLRenderer.arcade_high_score[2] = 30;
		OpenGLRenderer.hardcore_high_score[1] = 75;
		game.tap(0.5f, 1.4375f);
		assertEquals(HighscoresActivity.class.getName(),
				shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
		String shown = highScoresShown();
		// The arcade total, 120 + 30 = 150, is submitted as mode0, and the hardcore total, 75, as
		// mode1.
		assertTrue(shown, shown.contains("mode0: 150") && shown.contains("mode1: 75"));
	}

	@Test
	public void freeVersionSubmitsItsArcadeTotalUnderModeTwo() throws Exception {
		Game game = Game.started(false);
		OpenGLRenderer.arcade_high_score[3] = 40;
		// This tap leaves the free version's banner for level select, and the frame lets the
		// switch take effect before the high-scores button is pressed.
		game.tap(0, -1.25f);
		game.frames(1);
		game.tap(0.5f, 1.4375f);
		String shown = highScoresShown();
		assertTrue(shown, shown.contains("mode2: 40") && !shown.contains("mode0"));
	}

	@Test
	public void menuItemsOpenHelpCreditsAndHighScores() throws Exception {
		Game game = Game.started(true);
		Class<?>[] screens = { Help.class, Credits.class, HighscoresActivity.class };
		for (int item = 1; item <= 3; item++) {
			// Menu items 1 to 3 must open the help, credits and high-scores screens, in that
			// order.
			game.run("menu " + item);
			assertEquals(screens[item - 1].getName(),
					shadowOf(game.activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
