/*
 * Builds one textured quad, 1 unit tall and ratio wide (128/32 = 4), so its texture region keeps
 * its shape.
 */
package com.daltanor.numbers;

public class ScoreloopMesh extends NumberMesh {
    float left = 0;
    float top = 0;
    float height = 32;
    float width = 128;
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
	 * Samples the texture's top-left corner: u 0 to 0.25, v 0 to 0.0625.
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
	
	public ScoreloopMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
