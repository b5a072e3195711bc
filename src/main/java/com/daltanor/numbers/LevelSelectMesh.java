/*
 * Builds a quad 4 units wide and 1 tall (128/32) facing +z, textured from the 128 by 32 pixel
 * region at x 128, y 320 of a 512 atlas: u 0.25 to 0.5 and v 0.625 to 0.6875, with the bottom edge
 * at the larger v.
 */
package com.daltanor.numbers;

public class LevelSelectMesh extends NumberMesh {
	float left = 128.0f/512.0f;
	float top = 320.0f/512.0f;
	float height = 32;
	float width = 128;
	float ratio = width/height;
	float tx = width/512;
	float ty = height/512;
	float vertices[] = { 
		0.0f, 0.0f, 0.0f,
		ratio, 0.0f, 0.0f,
		ratio, 1f, 0.0f,
		0.0f, 1f, 0.0f,
	};
	float[] tvertices = {
			left, top+ty, 
			left+tx, top+ty, 
			left+tx, top,
			left, top 	
		};
	float normals[] = {
		0,0,1,
		0,0,1,
		0,0,1,
		0,0,1
	};
	short[] indices = new short[]{  0, 1, 2, 0, 2, 3 };
	public LevelSelectMesh() {
		super();
		super.setVertices(vertices);
		super.setTextureVertices(tvertices);
		super.setNormals(normals);
		super.setIndices(indices);
	}
}
