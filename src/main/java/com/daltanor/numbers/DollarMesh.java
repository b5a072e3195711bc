/*
 * Builds one textured quad, one unit tall and 0.75 wide (48/64), facing +z and split into two
 * counter-clockwise triangles.
 */
package com.daltanor.numbers;

public class DollarMesh extends NumberMesh {
	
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
	 * tx = 0.09375 and ty = 0.125, so u runs 0 to 0.09375 and v runs 0.375 to 0.25, with the
	 * larger v on the lower vertices.
	 */
	float [] tvertices = {
		tx*0.0f, ty*3.0f,
		tx*1.0f, ty*3.0f,
		tx*1.0f, ty*2.0f,
		tx*0.0f, ty*2.0f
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

	public DollarMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
	}
}
