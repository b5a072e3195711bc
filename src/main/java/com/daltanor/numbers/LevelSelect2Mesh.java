/*
 * Builds a quad 4 units wide and 1 tall (192/48) facing +z, textured from the 192 by 48 pixel
 * region at x 320, y 144 of a 512 atlas: u 0.625 to 1.0, v 0.28125 to 0.375.
 */
package com.daltanor.numbers;

public class LevelSelect2Mesh extends NumberMesh {
	float left = 320.0f/512.0f;
	float top = 144.0f/512.0f;
	float height = 48;
	float width = 192;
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
	public LevelSelect2Mesh() {
		super();
		super.setVertices(vertices);
		super.setTextureVertices(tvertices);
		super.setNormals(normals);
		super.setIndices(indices);
	}
}
