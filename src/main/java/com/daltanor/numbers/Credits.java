package com.daltanor.numbers;

import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a static carousel of four DirectionMesh pages as a fan: the selected page faces forward at
 * location, two earlier pages angle back to its left, and two later pages angle back to its right.
 * increment, decrement and keep_in_bounds change selected_page and draw reads it. new_location is
 * a scratch vector that every draw rewrites.
 */
public class Credits {
	public static final int num_pages=4;
	static DirectionMesh []pages=new DirectionMesh[num_pages]; 
	static boolean initialized=false;
	
	public static int  selected_page=0;
	public static Vector3 new_location=new Vector3();
	
	/**
	 * Builds pages lazily on first draw. The TEX_TEXT texture is read once here, so it must be
	 * loaded before then.
	 */
	public static void init(){
		// Page i shows texture quadrant i.
		for(int i=0; i<num_pages; i++){
			pages[i]=new DirectionMesh(i);
			pages[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT]);
		}
		initialized=true;
	}
	public static void draw(GL10 gl, Vector3 location){
		float scale=2.0f;
		if(!initialized) {
			init();
        }
    	gl.glPushMatrix();
    	gl.glTranslatef(location.x, location.y, location.z);
    	gl.glScalef(scale, scale, scale);
    	// The centre page is drawn with isLit off, and isLit is then set to true rather than
    	// restored to its earlier value.
    	pages[selected_page].isLit=false;
    	pages[selected_page].draw(gl);
    	pages[selected_page].isLit=true;
    	gl.glPopMatrix();
    	// offset = sin 45°·2 ≈ 1.414. A 2-unit page turned −45° about y puts its right corner at
    	// (1.414, 0, 1.414), so moving back by offset makes that edge meet the centre page's left
    	// edge at location.
    	float offset=(float)Math.sin(Math.toRadians(45.0f));
    	offset*=scale;
    	
    	new_location.x=location.x-offset;
    	new_location.y=location.y;
    	new_location.z=location.z-offset;
    	
    	// Steps to the previous page with wrap, so 0 goes to 3.
    	int lower_page=selected_page;
    	if(lower_page==0){
    		lower_page=3;
    	}else{
    		lower_page--;
    	}
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(new_location.x, new_location.y, new_location.z);
    	gl.glScalef(scale, scale, scale);
    	gl.glRotatef(-45.0f, 0.0f, 1.0f, 0.0f);
    	pages[lower_page].draw(gl);
    	gl.glPopMatrix();

    	new_location.x=new_location.x-offset;
    	new_location.y=new_location.y;
    	new_location.z=new_location.z-offset;

    	if(lower_page==0){
    		lower_page=3;
    	}else{
    		lower_page--;
    	}
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(new_location.x, new_location.y, new_location.z);
    	gl.glScalef(scale, scale, scale);
    	gl.glRotatef(-45.0f, 0.0f, 1.0f, 0.0f);
    	pages[lower_page].draw(gl);
    	gl.glPopMatrix();
    	
    	// The centre page is 2 units wide, so its right edge sits at x+scale. A page turned +45°
    	// reaches offset further in x and offset back in z, which is where the last page starts.
    	new_location.x=location.x+scale;
    	new_location.y=location.y;
    	new_location.z=location.z;
    	
    	int upper_page=selected_page+1;
    	if(upper_page>=num_pages){
    		upper_page=0;
    	}
    	
    	gl.glPushMatrix();
    	gl.glTranslatef(new_location.x, new_location.y, new_location.z);
    	gl.glScalef(scale, scale, scale);
    	gl.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
    	pages[upper_page].draw(gl);
    	gl.glPopMatrix();

    	new_location.x=new_location.x+offset;
    	new_location.y=new_location.y;
    	new_location.z=new_location.z-offset;
    	
    	upper_page++;
    	
    	if(upper_page>=num_pages){
    		
    	}
    	
    	// with four pages, two steps down lands on the same page as two steps up
    	gl.glPushMatrix();
    	gl.glTranslatef(new_location.x, new_location.y, new_location.z);
    	gl.glScalef(scale, scale, scale);
    	gl.glRotatef(45.0f, 0.0f, 1.0f, 0.0f);
    	pages[lower_page].draw(gl);
    	gl.glPopMatrix();

	}
	
	public static void increment(){
		selected_page++;
		if(selected_page>=num_pages){
			selected_page=0;
		}
	}
	public static void decrement(){
		if(selected_page==0){
			selected_page=(num_pages-1);
		}else{
			selected_page--;
		}
	}
	
	/**
	 * Wraps any value into 0..3 by repeated steps of num_pages, for example −5 → −1 → 3.
	 */
	public static void keep_in_bounds(){
        while(selected_page<0){
            selected_page+=num_pages;
        }
        while(selected_page>=num_pages){
            selected_page-=num_pages;
        }		
	}
}
