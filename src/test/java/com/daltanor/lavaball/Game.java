package com.daltanor.lavaball;

import com.daltanor.math.Vector3;
import com.daltanor.numbers.Directions;
import com.daltanor.numbers.Levels;

import host.Start;

import java.util.Arrays;

/**
 * One program started as a player starts it, with renderer units for touches.
 */
class Game extends Start {

	/** A new process: the static state that a phone would start afresh. */
	static void freshProcess() {
		Arrays.fill(OpenGLRenderer.arcade_high_score, 0);
		Arrays.fill(OpenGLRenderer.hardcore_high_score, 0);
		OpenGLRenderer.is_hardcore_locked = true;
		OpenGLRenderer.calibrated = false;
		OpenGLRenderer.sound_on = true;
		World.message = 0;
		Directions.selected_page = 0;
	}

	static Game started(boolean full) {
		freshProcess();
		Game game = new Game();
		game.start(full);
		game.frames(2);
		return game;
	}

	/** A press and release at renderer units rx, ry (view height 4, centre 0, y up). */
	void tap(float rx, float ry) {
		swipe(rx, ry, rx, ry);
	}

	void swipe(float rx1, float ry1, float rx2, float ry2) {
		float unit = view.getHeight() / 4f;
		super.drag(view.getWidth() / 2f + rx1 * unit, view.getHeight() / 2f - ry1 * unit,
				view.getWidth() / 2f + rx2 * unit, view.getHeight() / 2f - ry2 * unit);
	}

	/** Picks level and mode, presses start and lets the level load. */
	void startLevel(int level, int mode) {
		Levels.selected_level = level - 1;
		OpenGLRenderer.game_mode = mode;
		tap(0, -1.6875f);
		frames(2);
	}

	World world() throws Exception {
		return (World) field(view, OpenGLRenderer.class, "world");
	}

	Vector3 ball() throws Exception {
		return world().ball.position;
	}
}
