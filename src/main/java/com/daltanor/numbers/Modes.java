/*
 * Draws the game-mode picker in the same fan as the level picker: the selected mode at the given
 * spot, two wrapped predecessors to the left and two successors to the right, all scaled to 0.375.
 * Four meshes fill a static table in fixed order, and init, run on first draw, binds each to the
 * text texture. The selection is static and moves with wraparound through increment, decrement and
 * keep_in_bounds.
 */
package com.daltanor.numbers;

import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Modes {
	static LockMesh lock = new LockMesh();
	
	static boolean initialized = false;
	public static int selected_mode = 0;
	
	/**
	 * Index is the value held in selected_mode: 0 ArcadeMesh, 1 HardcoreMesh, 2 ExploreMesh, 3
	 * PreviewMesh.
	 */
	static NumberMesh[] mode = new NumberMesh[4];
	
	public static Vector3 new_location = new Vector3();
	
	public static void init() {
		mode[0] = new ArcadeMesh();
		mode[1] = new HardcoreMesh();
		mode[2] = new ExploreMesh();
		mode[3] = new PreviewMesh();
		
		for (int i = 0; i < 4; i++) {
			// The modes share the TEX_TEXT texture with the lock and digit meshes.
			mode[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT]);	
		}
		
		initialized = true;
	}
	
	public static void draw(GL10 gl, Vector3 location) {
		if (!initialized) init();
		
		float picker_scale = 0.375f;
		
		// About 0.7071; each side slot moves this far sideways in x and back in z from the one
		// before.
		float sin45 = (float) Math.sin(Math.toRadians(45));
		int lower_mode = 0;
		int upper_mode = 0;
		
		gl.glPushMatrix();
			gl.glTranslatef(location.x, location.y, location.z);
			gl.glScalef(picker_scale, picker_scale, picker_scale);
			draw_mode(gl, selected_mode);
		gl.glPopMatrix();
		
		new_location.x = location.x - sin45;
		new_location.y = location.y;
		new_location.z = location.z - sin45;
		
		// With mode 0 selected the left slots show 3 then 2 and the right slots show 1 then 2, so
		// with four modes one mode appears twice.
		if (selected_mode == 0) lower_mode = 3;
		else lower_mode = selected_mode - 1;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(picker_scale, picker_scale, picker_scale);
			gl.glRotatef(-45, 0, 1, 0);
			draw_mode(gl, lower_mode);
		gl.glPopMatrix();
		
		new_location.x -= sin45;
		new_location.y = new_location.y;
		new_location.z = new_location.z - sin45;
		
		if (lower_mode == 0) lower_mode = 3;
		else lower_mode = lower_mode - 1;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(picker_scale, picker_scale, picker_scale);
			gl.glRotatef(-45, 0, 1, 0);
			draw_mode(gl, lower_mode);
		gl.glPopMatrix();
		
		// reset new location
		new_location.x = location.x + 1;
		new_location.y = location.y;
		new_location.z = location.z;
		
		// The right side starts a full unit right of centre, then takes one sin45 step.
		upper_mode = selected_mode + 1;
		if (upper_mode > 3) upper_mode = 0;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(picker_scale, picker_scale, picker_scale);
			gl.glRotatef(45, 0, 1, 0);
			draw_mode(gl, upper_mode);
		gl.glPopMatrix();
		
		new_location.x += sin45;
		new_location.y = new_location.y; 
		new_location.z -= sin45;
		
		upper_mode++;
		if (upper_mode > 3) upper_mode = 0;
		
		gl.glPushMatrix();
			gl.glTranslatef(new_location.x, new_location.y, new_location.z);
			gl.glScalef(picker_scale, picker_scale, picker_scale);
			gl.glRotatef(45, 0, 1, 0);
			draw_mode(gl,upper_mode);
		gl.glPopMatrix();
	}
	
	/**
	 * The index must be 0 to 3, the length of the mode table.
	 */
	public static void draw_mode(GL10 gl, int selected_mode) {
		mode[selected_mode].draw(gl);
	}

	public static void increment() {
		selected_mode++;
		if (selected_mode > 3) selected_mode = 0;
	}
	
	public static void decrement() {
		if (selected_mode == 0) selected_mode = 3;
		else selected_mode--;
	}
	
	/**
	 * Wraps by multiples of four: -1 becomes 3 and 5 becomes 1.
	 */
	public static void keep_in_bounds() {
		while (selected_mode < 0) selected_mode += 4;
		while (selected_mode > 3) selected_mode -= 4;
	}
}
