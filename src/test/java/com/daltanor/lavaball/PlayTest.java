/*
 * Plays levels through Game and checks how tilting, gems, lava, timeouts, the back key, pausing
 * and preview mode change the score, the state machine and the level clock. Time moves through
 * Robolectric's shadow clock; as the clock assertions show, each frame advances it by 30 ms, and
 * longer waits use ShadowSystemClock.advanceBy. Sounds are counted through the shadow of the
 * shared sound pool.
 */
package com.daltanor.lavaball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.daltanor.app.lavaballfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * Counts how many times a sound resource has been played on the renderer's sound pool.
	 */
	static int played(int sound) {
		return shadowOf(OpenGLRenderer.sp).getResourcePlaybacks(sound).size();
	}

	static void takeAllGems(World world) {
		for (int i = 0; i < world.game_objects.size(); i++) {
			world.game_objects.get(i).touch();
		}
	}

	/**
	 * A tilt toward +x rolls the ball into one gem within 40 frames. That scores 25, lowers the
	 * target from 4 to 3, removes the gem from game_objects, plays one ching and moves the respawn
	 * point to x = 1. Level 1 runs for 90 s, so after 40 frames of 30 ms the countdown is about
	 * 88.8 s.
	 */
	@Test
	public void tiltRollsTheBallIntoAGemThatScoresAndMovesTheRespawn() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		World world = game.world();
		game.tilt(-3, 0, 9.3f);
		game.frames(40);
		assertTrue(game.ball().x > 1);
		assertEquals(-0.3f, game.ball().z, 0.02f);
		assertEquals(25, world.score);
		assertEquals(3, world.target);
		assertEquals(3, world.game_objects.size());
		assertEquals(1, played(R.raw.ching));
		assertEquals(1f, world.respawn.x, 0.001f);
		assertEquals(90 - 40 * 0.03, world.countdown / 1000.0, 0.1);
	}

	@Test
	public void aLevelPlaysAfterMoreThanTwentyFiveDaysOfUptime() throws Exception {
		// Twenty-five days is 2,160,000,000 ms, which is more than a signed 32-bit int can hold
		// (2,147,483,647), and the level must still start playing.
		ShadowSystemClock.advanceBy(Duration.ofDays(25));
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_PLAYING, OpenGLRenderer.state);
	}

	@Test
	public void levelClockFollowsTheTableLessTwentySecondsInHardcoreAndBeepsAtTheEnd() throws Exception {
		Game game = Game.started(true);
		// getlevellength returns milliseconds: 210000 for level 4 and 120000 for level 40.
		// Hardcore takes 20000 off, which gives 190000 for level 4.
		assertEquals(210000, game.view.getlevellength(4));
		assertEquals(120000, game.view.getlevellength(40));
		OpenGLRenderer.game_mode = OpenGLRenderer.GAME_MODE_HARDCORE;
		assertEquals(190000, game.view.getlevellength(4));

		game.startLevel(2, OpenGLRenderer.GAME_MODE_ARCADE);
		// In level 2 the end beep has not sounded after 105 s but has sounded after 110 s, and the
		// level is still playing at that point.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(105));
		game.frames(1);
		assertEquals(0, played(R.raw.beep));
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		game.frames(1);
		assertEquals(1, played(R.raw.beep));
		assertEquals(OpenGLRenderer.STATE_PLAYING, OpenGLRenderer.state);
	}

	@Test
	public void takingEveryGemWinsWithATimeBonusAndSavesTheHighScore() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		World world = game.world();
		takeAllGems(world);
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_WINNING, OpenGLRenderer.state);
		assertEquals(World.MESSAGE_SUCCESS, World.message);
		// Four gems at 25 each make 100. The 89 added on top matches the whole seconds left on the
		// 90 s clock after three frames.
		assertEquals(100 + 89, world.score);

		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);
		assertEquals(World.MESSAGE_HIGH_SCORE, World.message);
		// Two seconds after winning, the game is back at the splash, and the score 189 is stored
		// at index 1, the level's number.
		assertEquals(189, OpenGLRenderer.arcade_high_score[1]);
	}

	@Test
	public void timeOutSucceedsWithNoTargetLeftAndFailsWithTargetsLeft() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		// With no target left, running out the 90 s clock counts as a success.
		game.world().target = 0;
		ShadowSystemClock.advanceBy(Duration.ofSeconds(91));
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_WINNING, OpenGLRenderer.state);
		assertEquals(World.MESSAGE_SUCCESS, World.message);

		// Six seconds after the success the game is back at the splash, so the level can be
		// started again. This time targets remain, so the timeout freezes the ball, fails with the
		// time message and saves no high score.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
		game.frames(1);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(91));
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_TIMING_OUT, OpenGLRenderer.state);
		assertEquals(World.MESSAGE_FAILED_TIME, World.message);
		assertTrue(game.world().ball.frozen);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);
		assertEquals(0, OpenGLRenderer.arcade_high_score[1]);
	}

	@Test
	public void lavaCostsFiftyNotBelowZeroAndRespawnsAtTheLastTargetGem() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		World world = game.world();
		// This tilt rolls the ball into lava within 90 frames. The 50-point penalty stops at 0
		// because the score was already 0.
		game.tilt(0, -6, 8);
		game.frames(90);
		assertEquals(OpenGLRenderer.STATE_DYING, OpenGLRenderer.state);
		assertEquals(0, world.score);
		assertEquals(1, played(R.raw.death));

		game.tilt(0, 0, 9.81f);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		// After five seconds on a level tilt, the ball respawns at (0, 1). No gem was taken, so
		// that is the level's starting respawn.
		game.frames(2);
		assertEquals(OpenGLRenderer.STATE_PLAYING, OpenGLRenderer.state);
		assertEquals(0f, game.ball().x, 0.01f);
		assertEquals(1f, game.ball().y, 0.01f);
		assertFalse(world.ball.dead);
	}

	@Test
	public void aHardcoreDeathEndsTheRunAtTheSplash() throws Exception {
		Game game = Game.started(true);
		OpenGLRenderer.is_hardcore_locked = false;
		game.startLevel(1, OpenGLRenderer.GAME_MODE_HARDCORE);
		assertEquals(4, game.world().target);
		// The hardcore mode is unlocked by hand, since a fresh start keeps it locked. The score
		// expected after the death is the same 70.
		game.world().score = 70;
		game.tilt(0, -6, 8);
		game.frames(90);
		assertEquals(70 + 50 - 50, game.world().score);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);
		assertEquals(World.MESSAGE_FAILED_DEATH, World.message);
		// A hardcore death ends the run: the splash shows the death message and the intro world is
		// back.
		assertSame(OpenGLRenderer.intro_world, game.world());
	}

	@Test
	public void backQuitsALevelCountsAFinishWithTargetsTakenAndClosesTheSplash() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		game.back();
		game.frames(1);
		assertEquals(OpenGLRenderer.STATE_SPLASH, OpenGLRenderer.state);
		assertEquals(World.MESSAGE_QUIT, World.message);
		assertFalse(game.activity.isFinishing());

		game.startLevel(1, OpenGLRenderer.GAME_MODE_ARCADE);
		// With no target left, quitting by back counts as a finish, so the score 60 is saved as
		// the level 1 high score.
		game.world().target = 0;
		game.world().score = 60;
		game.back();
		game.frames(1);
		assertEquals(World.MESSAGE_HIGH_SCORE, World.message);
		assertEquals(60, OpenGLRenderer.arcade_high_score[1]);

		// Back on the splash, unlike back during a level, finishes the activity.
		game.back();
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void exploreTapPausesAndThePauseIsLeftOutOfTheClock() throws Exception {
		Game game = Game.started(true);
		game.startLevel(1, OpenGLRenderer.GAME_MODE_EXPLORE);
		game.tilt(-3, 0, 9.3f);
		// In explore mode this tap pauses the game. While paused the ball does not move, even
		// under tilt.
		game.tap(0.2f, -0.2f);
		assertEquals(OpenGLRenderer.STATE_PAUSED, OpenGLRenderer.state);
		double start = World.start_time;
		game.frames(20);
		assertEquals(0f, game.ball().x, 0.001f);

		game.tap(1.5f, 1.5f);
		assertEquals(OpenGLRenderer.STATE_PLAYING, OpenGLRenderer.state);
		// Resuming moves start_time forward by 20 frames of 30 ms, which is 600 ms, so the paused
		// time is left out of the level clock.
		assertEquals(start + 20 * 30, World.start_time, 0.1);
		game.frames(5);
		assertTrue(game.ball().x > 0);
	}

	@Test
	public void previewModeHidesTheBallAndMovesItByDragging() throws Exception {
		Game game = Game.started(true);
		game.startLevel(5, OpenGLRenderer.GAME_MODE_PREVIEW);
		int[] draws = { 0 };
		// A GL10 proxy counts only glDrawElements calls and returns null for every other call, so
		// the ball's draw can be checked without a real GL context.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> method.getName().equals("glDrawElements") ? draws[0]++ : null);
		game.world().ball.draw(gl, -3, -4, 3, 4);
		assertEquals(0, draws[0]);
		game.tilt(-3, 0, 9.3f);
		game.frames(10);
		assertEquals(0f, game.ball().x, 0.001f);
		// Preview ignores tilt but moves the ball by dragging, at minus two world units per
		// renderer unit: a drag of (-0.5, 0.25) moves the ball to (1, -0.5).
		game.swipe(0, 0, -0.5f, 0.25f);
		assertEquals(1f, game.ball().x, 0.01f);
		assertEquals(-0.5f, game.ball().y, 0.01f);
	}
}
