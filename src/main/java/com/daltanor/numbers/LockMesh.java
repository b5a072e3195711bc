/*
 * Builds one square textured quad, 1 by 1 since its 64 by 64 region gives ratio 1, drawn over
 * locked level slots.
 */
package com.daltanor.numbers;

public class LockMesh extends NumberMesh {
    float left = 0;
    float top = 0.625f;
    float height = 64;
    float width = 64;
    float ratio = width / height;
    float tx = width / 512.0f;
    float ty = height / 512.0f;
    
	float vertices[] = {
		0, 0, 0,
		ratio, 0, 0,
		ratio, 1, 0,
		0, 1, 0
	};
	
	/**
	 * Samples u 0 to 0.125 and v 0.625 to 0.75; the bottom vertices take the larger v.
	 */
	float tvertices[] = {
		left, top + ty,
		left + tx, top + ty,
		left + tx, top,
		left, top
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
	
	public LockMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
