/*
 * Builds a quad facing +z, one unit tall and twice as wide (256/128), textured from a
 * 256×128-texel region, with isLit cleared after setup.
 */
package com.daltanor.numbers;

public class FreeBannerMesh extends NumberMesh {
	
	float left = 0.5f;
	float top = 0.25f;
	
	float height = 128.0f;
	float width = 256.0f;
	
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
	 * tx = 0.5 and ty = 0.25, so u spans 0.5 to 1.0 and v spans 0.5 to 0.25.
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

	public FreeBannerMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
		
		isLit = false;
	}
}
