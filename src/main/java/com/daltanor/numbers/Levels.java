/*
 * Draws a level picker: the selected level's quad at the given spot, the two previous levels
 * fanned back to the left and the two next levels to the right, each with a lock overlay when the
 * current game mode marks it locked. All state is static and shared: the selection, the mesh table
 * and a scratch position vector reused by every draw. init runs on first draw, so
 * OpenGLRenderer.textures must hold loaded ids by then.
 */
package com.daltanor.numbers;

import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Levels {
	public static int num_levels = 32;
	/**
	 * Sized from num_levels when the class loads; set_number_levels does not resize it, so a later
	 * count must not exceed this length.
	 */
	static LevelMesh[] levels = new LevelMesh[num_levels];
	static LockMesh lock = new LockMesh();
	
	static boolean initialized = false;
	public static int selected_level = 0;
	
	public static Vector3 new_location = new Vector3();
	
	/**
	 * Must run before init, which happens on the first draw, for the new count to shape the mesh
	 * table and the texture split.
	 */
	public static void set_number_levels(int num) {
		num_levels = num;
	}
	
	public static void init() {
		for (int i = 0; i < num_levels; i++) {
			levels[i] = new LevelMesh(i);
		}
		
		if (num_levels > 16) {
			// two texture pages
			for (int i = 0; i < 16; i++) levels[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_LEVEL1]);
			// Levels 16 and up use the second page. With 16 or fewer levels, every level uses
			// the first page.
			for (int i = 16; i < num_levels; i++) levels[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_LEVEL2]);
		} else {
			for (int i = 0; i < num_levels; i++) levels[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_LEVEL1]);
		}
		
		lock.setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT]);

		
		initialized = true;
	}
	
	public static void draw(GL10 gl, Vector3 location) {
		if (!initialized) init();
		
		// About 0.7071; each side slot sits this far sideways in x and back in z from the one
		// before, giving 45-degree steps.
		float sin45 = (float) Math.sin(Math.toRadians(45));
		int lower_level = 0;
		int upper_level = 0;
		
		gl.glPushMatrix();
			gl.glTranslatef(location.x, location.y, location.z);
			gl.glScalef(1.0f, 1.0f, 1.0f);
			draw_with_lock(gl, selected_level);
		gl.glPopMatrix();
		
		new_location.x = location.x - sin45;
		new_location.y = location.y;
		new_location.z = location.z - sin45;
		
		// Wraps below zero: with 32 levels and level 0 selected, the left slots show 31 then 30
		// and the right slots show 1 then 2.
		if (selected_level == 0) lower_level = num_levels-1;
		else lower_level = selected_level - 1;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(1.0f, 1.0f, 1.0f);
			gl.glRotatef(-45, 0, 1, 0);
			draw_with_lock(gl, lower_level);
		gl.glPopMatrix();
		
		new_location.x -= sin45;
		new_location.y = new_location.y;
		new_location.z = new_location.z - sin45;
		
		if (lower_level == 0) lower_level = num_levels-1;
		else lower_level = lower_level - 1;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(1.0f, 1.0f, 1.0f);
			gl.glRotatef(-45, 0, 1, 0);
			draw_with_lock(gl, lower_level);
		gl.glPopMatrix();
		
		// reset new location
		new_location.x = location.x + 1;
		new_location.y = location.y;
		new_location.z = location.z;
		
		// The right side starts a full unit right of centre, then takes one sin45 step in x and
		// back in z.
		upper_level = selected_level + 1;
		if (upper_level >= num_levels) upper_level = 0;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(1.0f, 1.0f, 1.0f);
			gl.glRotatef(45, 0, 1, 0);
			draw_with_lock(gl, upper_level);
		gl.glPopMatrix();
		
		new_location.x += sin45;
		new_location.y = new_location.y; 
		new_location.z -= sin45;
		
		upper_level++;
		if (upper_level >= num_levels) upper_level = 0;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(1.0f, 1.0f, 1.0f);
			gl.glRotatef(45, 0, 1, 0);
			draw_with_lock(gl,upper_level);
		gl.glPopMatrix();
	}
	
	/**
	 * The parameter hides the static selected_level. Each lock table is read at index
	 * selected_level + 1, so it needs at least num_levels + 1 entries. In hardcore mode
	 * is_hardcore_locked locks every level; any other game_mode draws no lock.
	 */
	public static void draw_with_lock(GL10 gl, int selected_level) {
		levels[selected_level].draw(gl);
		boolean locked = false;
		
		// game modes: 0 = arcade, 1 = hardcore, 2 = explore
		if (OpenGLRenderer.game_mode == OpenGLRenderer.GAME_MODE_ARCADE) {
			if (OpenGLRenderer.arcade_locked[selected_level + 1]== true) {
				locked = true;
			}
		} else if (OpenGLRenderer.game_mode == OpenGLRenderer.GAME_MODE_EXPLORE) {
			if (OpenGLRenderer.explore_locked[selected_level  + 1] == true) {
				locked = true;
			}
		} else if (OpenGLRenderer.game_mode == OpenGLRenderer.GAME_MODE_HARDCORE) {
			if (OpenGLRenderer.is_hardcore_locked == true) {
				locked = true;
			} else {
				if (OpenGLRenderer.hardcore_locked[selected_level + 1] == true) {
					locked = true;
				}
			}
		}

		
		if (locked) {
			// if the level is locked, draw the lock as well
			gl.glScalef(0.3f, 0.3f, 0.3f);
			// The scale and this small z nudge go on the caller's matrix with no push, so the
			// caller's glPopMatrix undoes them; the nudge lifts the lock just off the level quad's
			// plane.
			gl.glTranslatef(0, 0, 0.001f);
			
			lock.draw(gl);
		}
	}
	
	public static void draw_lock(GL10 gl) {
		if (!initialized) init();
		
		// Changes the current matrix with no push or pop, so the caller must save and restore it.
		gl.glTranslatef(0.6f, 0, 0.001f);
		gl.glScalef(0.75f, 0.75f, 0.75f);
		lock.draw(gl);
	}

	public static void increment() {
		selected_level++;
		if (selected_level >= num_levels) selected_level = 0;
	}
	
	public static void decrement() {
		if (selected_level == 0) selected_level = num_levels-1;
		else selected_level--;
	}
	
	/**
	 * Wraps by whole multiples of num_levels: with 32 levels, -1 becomes 31 and 33 becomes 1.
	 */
	public static void keep_in_bounds() {
		while (selected_level < 0) selected_level += num_levels;
		while (selected_level >= num_levels) selected_level -= num_levels;
	}
}
