/*
 * Draws a whole number as digit quads, right-aligned so the last digit ends at loc.x, with an
 * optional dollar glyph in front. The digit meshes are built once into a static table indexed by
 * digit value, with index 10 the dollar. Everything sits inside one push/pop, so the caller's
 * matrix is unchanged.
 */
package com.daltanor.numbers;

import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class NumberDrawer extends NumberMesh {
	static NumberMesh[] number = new NumberMesh[11];
	static boolean initialized = false;

	public static void init() {
		number[0] = new ZeroMesh();
		number[1] = new OneMesh();
		number[2] = new TwoMesh();
		number[3] = new ThreeMesh();
		number[4] = new FourMesh();
		number[5] = new FiveMesh();
		number[6] = new SixMesh();
		number[7] = new SevenMesh();
		number[8] = new EightMesh();
		number[9] = new NineMesh();
		number[10] = new DollarMesh();
		
		for (int i = 0; i < 11; i++) {
			number[i].setTextureIndex(OpenGLRenderer.textures[OpenGLRenderer.TEX_TEXT]);
		}
		
		initialized = true;
	}

	/**
	 * num must be non-negative, since num % 10 indexes the digit table.
	 */
	public static void draw(GL10 gl, int num, Vector3 loc, float scale,
			boolean use_dollar) {
		if (!initialized)
			init();

		gl.glPushMatrix();
			gl.glTranslatef(loc.x, loc.y, loc.z);

			// Digits come out least significant first, each after a step left of scale × 0.75, the
			// cell width; 305 at scale 1 puts 5 at x−0.75, 0 at x−1.5, 3 at x−2.25 and the dollar
			// at x−3. The loop draws nothing for 0, so zero takes the else branch.
			if (num != 0) {
				while (num != 0) {
					int thisnum = num % 10;
					gl.glTranslatef(-scale * (48f / 64f), 0, 0);
					gl.glPushMatrix();
						gl.glScalef(scale, scale, scale);
						number[thisnum].draw(gl);
					gl.glPopMatrix();
	
					num = num / 10;
				}
			} else {
				// num == zero
				gl.glTranslatef(-scale * (48f / 64f), 0, 0);
				gl.glPushMatrix();
					gl.glScalef(scale, scale, scale);
					number[0].draw(gl);
				gl.glPopMatrix();
			}
	
			if (use_dollar == true) {
				// translate back, and draw dollar sign
				gl.glTranslatef(-scale * (48f / 64f), 0, 0);
				gl.glPushMatrix();
					gl.glScalef(scale, scale, scale);
					number[10].draw(gl);
				gl.glPopMatrix();
			}
		gl.glPopMatrix();
	}
}
