/*
 * Checks the first frames after launch for the full and free versions: what is drawn, when loading
 * happens and which splash mode and world come first. The banner's bands are tapped in renderer
 * units, and the started activity's data is checked.
 */
package com.daltanor.lavaball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void fullGameDrawsLoadingThenLoadsAndShowsLevelSelect() throws Exception {
		// Game.started is skipped so that each frame can be checked. The first frame only draws
		// the loading screen. The second loads the sound pool, the high-score files and both
		// worlds, and the third reaches the splash.
		Game.freshProcess();
		Game game = new Game();
		game.start(true);
		game.frames(1);
		assertEquals(1, game.view.init_state);
		assertFalse(OpenGLRenderer.is_initialized);
		game.frames(1);
		assertTrue(OpenGLRenderer.is_initialized);
		assertNotNull(OpenGLRenderer.sp);
		assertTrue(game.activity.getFileStreamPath("arcade.lvb").exists());
		assertEquals(OpenGLRenderer.SPLASH_MODE_LEVEL_SELECT, OpenGLRenderer.splash_mode);
		assertSame(OpenGLRenderer.intro_world, game.world());
		assertNotNull(OpenGLRenderer.directions_world.bsp);
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);
	}

	@Test
	public void freeGameShowsBannerWhoseBandsOpenStoreAndLevelSelect() throws Exception {
		Game game = Game.started(false);
		assertEquals(OpenGLRenderer.SPLASH_MODE_BANNER, OpenGLRenderer.splash_mode);
		assertSame(OpenGLRenderer.banner_world, game.world());

		// The upper band opens the store search but leaves the banner showing.
		game.tap(0, 0.75f);
		assertEquals(Uri.parse("market://search?q=pub:samplestudio"),
				shadowOf(game.activity).getNextStartedActivity().getData());
		assertEquals(OpenGLRenderer.SPLASH_MODE_BANNER, OpenGLRenderer.splash_mode);

		// The lower band leaves the banner for level select with the intro world. It takes effect
		// after one frame.
		game.tap(0, -1.25f);
		game.frames(1);
		assertEquals(OpenGLRenderer.SPLASH_MODE_LEVEL_SELECT, OpenGLRenderer.splash_mode);
		assertSame(OpenGLRenderer.intro_world, game.world());
	}
}
