/*
 * Builds a quad facing +z, one unit tall and 128/48 ≈ 2.667 wide, so it keeps the aspect of its
 * 128×48-texel texture region.
 */
package com.daltanor.numbers;

public class ExploreMesh extends NumberMesh {
	
	float left = 0.25f;
	float top = 0.53125f;
	
	float height = 48.0f;
	float width = 128.0f;
	
	float ratio = width/height;
	
	float tx = width/512.0f;
	float ty = height/512.0f;
	
	/**
	 * Field initializers run in textual order, so ratio, tx and ty are already set when these
	 * arrays are filled.
	 */
	float [] vertices = {
		0.0f,  0.0f, 0.0f,
		ratio,  0.0f, 0.0f,
		ratio,  1.0f, 0.0f,
		0.0f,  1.0f, 0.0f
	};
	
	float [] tvertices = {
		left,  top+ty,
		left+tx,  top+ty,
		left+tx,  top,
		left,  top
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

	public ExploreMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
	}
}
