/*
 * Builds one textured quad, 1 unit tall and ratio wide (128/48 ≈ 2.67), so its texture region
 * keeps its shape.
 */
package com.daltanor.numbers;

public class PreviewMesh extends NumberMesh {
    float left = 0.25f;
    float top = 0.4375f;
    float height = 48;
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
	 * Samples u 0.25 to 0.5 and v 0.4375 to 0.53125; the bottom vertices take the larger v.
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
	
	public PreviewMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
}
