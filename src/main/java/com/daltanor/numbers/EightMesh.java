/*
 * Builds one textured quad, one unit tall and 0.75 wide, facing +z, from a 48×64-texel cell of a
 * 512-texel texture.
 */
package com.daltanor.numbers;

public class EightMesh extends NumberMesh {
	
	float height = 64.0f;
	float width = 48.0f;
	
	float ratio = width/height;
	
	float tx = width/512.0f;
	float ty = height/512.0f;
	
	float [] vertices = {
		0.0f,  0.0f, 0.0f,
		ratio,  0.0f, 0.0f,
		ratio,  1.0f, 0.0f,
		0.0f,  1.0f, 0.0f
	};
	
	/**
	 * Picks the third column and second row: u runs 0.1875 to 0.28125, and v runs 0.25 to 0.125.
	 */
	float [] tvertices = {
		tx*2.0f, ty*2.0f,
		tx*3.0f, ty*2.0f,
		tx*3.0f, ty*1.0f,
		tx*2.0f, ty*1.0f
	};
	
	float [] normals = {
		0.0f, 0.0f, 1.0f,
		0.0f, 0.0f, 1.0f,
		0.0f, 0.0f, 1.0f,
		0.0f, 0.0f, 1.0f
	};
	
	short [] indices = {
		0, 1, 2, 
		0, 2, 3
	};

	public EightMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
	}
}
