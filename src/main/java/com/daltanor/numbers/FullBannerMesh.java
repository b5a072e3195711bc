/*
 * Builds a square unit quad facing +z, textured from the 256×256-texel quarter of a 512-texel
 * texture at (0.5, 0.5), with isLit cleared after setup.
 */
package com.daltanor.numbers;

public class FullBannerMesh extends NumberMesh {
	
	float left = 0.5f;
	float top = 0.5f;
	
	float height = 256.0f;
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
	 * tx = ty = 0.5, so u spans 0.5 to 1.0 and v spans 1.0 to 0.5. The lower vertices take the
	 * larger v.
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

	public FullBannerMesh () {
		setVertices (vertices);
		setTextureVertices (tvertices);
		setNormals (normals);
		setIndices (indices);
		
		isLit = false;
	}
}
