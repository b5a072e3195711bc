/*
 * Builds the quad for digit 7, 0.75 wide by 1 tall to match its 48 by 64 cell.
 */
package com.daltanor.numbers;

// MUST START ON THE SECOND ROW, AKA AT ONE

public class SevenMesh extends NumberMesh {
    float height = 64;
    float width = 48;
    float ratio = 0.75f;
    float tx = width / 512.0f;
    float ty = height / 512.0f;
    
	float vertices[] = {
		0, 0, 0,
		ratio, 0, 0,
		ratio, 1, 0,
		0, 1, 0
	};
	
	/**
	 * Cell column 1 of the second row: u 0.09375 to 0.1875, v 0.125 to 0.25, bottom vertices on
	 * the larger v.
	 */
	float tvertices[] = {
		tx * 1, ty * 2,
		tx * 2, ty * 2,
		tx *  2, ty,
		tx * 1, ty
	};

	float normals[] = {
		0, 0, 1,
		0, 0, 1,
		0, 0, 1,
		0, 0, 1
	};
	
	short indices[] = {
		0, 1, 2, 
		0, 2, 3
	};
	
	public SevenMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
