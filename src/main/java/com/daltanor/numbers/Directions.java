/*
 * Draws four text pages as a fan around a point. The selected page faces front at the given
 * location; the two before it step back to the left, turned -45 degrees about y, and the two after
 * it go to the right, turned 45 degrees. All state is static. The first draw builds pages,
 * increment and decrement move selected_page with wrap-around, and draw rewrites new_location for
 * each side page.
 */
package com.daltanor.numbers;

import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Directions {
	public final static int num_pages = 4;
		
	/**
	 * Filled by init on the first draw, so the TEX_TEXT texture must already be loaded by then.
	 */
	static DirectionMesh [] pages = new DirectionMesh[num_pages];
	static boolean initialized = false;
	
	/**
	 * Index into pages. draw uses pages[selected_page] without a range check, so call
	 * keep_in_bounds after assigning it directly.
	 */
	public static int selected_page = 0;
	
	public static Vector3 new_location = new Vector3();
		
	public static void init () {
		// create page models
		for (int j = 0; j < num_pages; j++) {
			pages[j] = new DirectionMesh(j);
			pages[j].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT]);
		}		
		
		initialized = true;
	}
	
	public static void draw(GL10 gl, Vector3 location) {
		
		if (initialized == false)
			init();
		
		float scale = 2.0f;
				
		// draw center page
		gl.glPushMatrix();
		gl.glTranslatef(location.x, location.y, location.z);
		gl.glScalef(scale, scale, scale);
		// The front page is drawn with isLit cleared, then set back to true rather than to its
		// earlier value.
		pages[selected_page].isLit = false;
		pages[selected_page].draw(gl);
		pages[selected_page].isLit = true;

		gl.glPopMatrix();
		
		// set corner positions
		float offset = (float)Math.sin(Math.toRadians(45));
		offset *= scale;
		
		new_location.x = location.x - offset;
		new_location.y = location.y;
		new_location.z = location.z - offset;

		// draw first upper left page
		int page_index = selected_page;
		
		// Previous index wraps around: with 4 pages, page 0 gives 3.
		if (selected_page == 0)
			page_index = num_pages-1;
		else
			page_index--;
			
		gl.glPushMatrix();
		gl.glTranslatef(new_location.x, new_location.y, new_location.z);
		gl.glScalef(scale, scale, scale);
		gl.glRotatef(-45.0f, 0.0f, 1.0f, 0.0f);
		pages[page_index].draw(gl);
		gl.glPopMatrix();
		
		// draw second upper left page
		new_location.x = new_location.x - offset;
		new_location.y = new_location.y;
		new_location.z = new_location.z - offset;

		// With num_pages at 4, two steps back and two steps forward land on the same index.
		// Selected 0 gives pages 3 and 2 on the left, and 1 and 2 on the right.
		if (page_index == 0)
			page_index = num_pages-1;
		else
			page_index--;
		
		gl.glPushMatrix();
		gl.glTranslatef(new_location.x, new_location.y, new_location.z);
		gl.glScalef(scale, scale, scale);
		gl.glRotatef(-45.0f, 0.0f, 1.0f, 0.0f);
		pages[page_index].draw(gl);
		gl.glPopMatrix();
		
		// draw first upper right page
		new_location.x = location.x + scale;
		new_location.y = location.y;
		new_location.z = location.z;

		page_index = selected_page;
		
		page_index++;
		if (page_index >= num_pages)
			page_index = 0;
		
		gl.glPushMatrix();
		gl.glTranslatef(new_location.x, new_location.y, new_location.z);
		gl.glScalef(scale, scale, scale);
		gl.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
		pages[page_index].draw(gl);
		gl.glPopMatrix();
		
		// draw second upper right page
		new_location.x = new_location.x + offset;
		new_location.y = new_location.y;
		new_location.z = new_location.z - offset;

		page_index++;
		if (page_index >= num_pages)
			page_index = 0;
		
		gl.glPushMatrix();
		gl.glTranslatef(new_location.x, new_location.y, new_location.z);
		gl.glScalef(scale, scale, scale);
		gl.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
		pages[page_index].draw(gl);
		gl.glPopMatrix();
		
	}
	
	public static void increment () {
		selected_page++;
		if (selected_page >= num_pages)
			selected_page = 0;
	}
	
	public static void decrement () {
		if (selected_page == 0)
			selected_page = num_pages-1;
		else
			selected_page--;
	}
	
	/**
	 * Wraps any value in steps of num_pages, so −1 becomes 3 and 9 becomes 1.
	 */
	public static void keep_in_bounds () {
		while (selected_page < 0)
			selected_page += num_pages;
		
		while (selected_page >= num_pages)
			selected_page -= num_pages;
	}
}
