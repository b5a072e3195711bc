/*
 * Builds a square textured quad, one unit on a side, facing +z, cut from a 128×128-texel region of
 * a 512-texel texture.
 */
package com.daltanor.numbers;

public class E4Mesh extends NumberMesh {
	
	float left = 0.5f;
	
	float height = 128.0f;
	float width = 128.0f;
	
	float ratio = width/height;
	
	float tx = width/512.0f;
	/**
	 * ty is the complement here: (512 − 128)/512 = 0.75, so 1 − ty = 0.25 and v runs 0.25 down to
	 * 0, with u from 0.5 to 0.75.
	 */
	float ty = (512.0f-height)/512.0f;
	
	float [] vertices = {
		0.0f,  0.0f, 0.0f,
		ratio,  0.0f, 0.0f,
		ratio,  1.0f, 0.0f,
		0.0f,  1.0f, 0.0f
	};
	
	float [] tvertices = {
		left,  1.0f-ty,
		left+tx,  1.0f-ty,
		left+tx,  0.0f,
		left,  0.0f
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

	public E4Mesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
	}
}
