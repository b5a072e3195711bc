/*
 * Builds one textured quad, one unit tall and 0.75 wide, facing +z, from a 48×64-texel cell of a
 * 512-texel texture.
 */
package com.daltanor.numbers;

public class FiveMesh extends NumberMesh {
	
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
	 * Picks the fifth column of the top row: u runs 0.375 to 0.46875, and v runs 0.125 to 0.
	 */
	float [] tvertices = {
		tx*4.0f, ty*1.0f,
		tx*5.0f, ty*1.0f,
		tx*5.0f, ty*0.0f,
		tx*4.0f, ty*0.0f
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

	public FiveMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
	}
}
