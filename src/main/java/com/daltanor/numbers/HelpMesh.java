/*
 * Builds a quad facing +z, one unit tall and four wide (128/32), matching the aspect of its
 * 128×32-texel region.
 */
package com.daltanor.numbers;

public class HelpMesh extends NumberMesh {
	
	float left = 0.5f;
	float top = 0.0f;
	
	float height = 32.0f;
	float width = 128.0f;
	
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
	 * tx = 0.25 and ty = 0.0625, so u spans 0.5 to 0.75 and v spans 0.0625 to 0 at the top of the
	 * texture.
	 */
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

	public HelpMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
	}
}
