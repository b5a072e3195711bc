/*
 * Builds one textured quad, 1 unit tall and ratio wide (192/64 = 3), so its texture region keeps
 * its shape.
 */
package com.daltanor.numbers;

public class PickBallMesh extends NumberMesh {
    float left = 0;
    float top = 0.3125f;
    float height = 64;
    float width = 192;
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
	 * Samples u 0 to 0.375 and v 0.3125 to 0.4375; the bottom vertices take the larger v.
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
	
	public PickBallMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
