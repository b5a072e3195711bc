/*
 * Builds the quad for digit 1, 0.75 wide by 1 tall to match its 48 by 64 cell.
 */
package com.daltanor.numbers;

public class OneMesh extends NumberMesh {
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
	 * The first four pairs sample the cell at the texture origin: u 0 to 0.09375, v 0 to 0.125.
	 */
	float tvertices[] = {
		0, ty,
		tx, ty,
		tx, 0,
		0, 0,
		0, ty,
		tx, ty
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
	
	public OneMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
