/*
 * Builds one textured quad, 1 unit tall and ratio wide (192/48 = 4), so its texture region keeps
 * its shape.
 */
package com.daltanor.numbers;

public class ModeSelectMesh extends NumberMesh {
    float left = 0.625f;
    float top = 0.5625f;
    float height = 48;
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
	 * Samples u 0.625 to 1.0 and v 0.5625 to 0.65625, reaching the texture's right edge.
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
	
	public ModeSelectMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
