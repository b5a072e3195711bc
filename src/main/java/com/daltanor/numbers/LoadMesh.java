/*
 * Builds one textured quad, 1 unit tall and ratio wide (124/48 ≈ 2.58), so its texture region
 * keeps its shape.
 */
package com.daltanor.numbers;

public class LoadMesh extends NumberMesh {
    float left = 0;
    float top = 0.75f;
    float height = 48;
    float width = 124;
    float ratio = width / height;
    /**
     * Pixel sizes over 512 give the region: u 0 to about 0.242, v 0.75 to 0.84375.
     */
    float tx = width / 512.0f;
    float ty = height / 512.0f;
    
	float vertices[] = {
		0, 0, 0,
		ratio, 0, 0,
		ratio, 1, 0,
		0, 1, 0
	};
	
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
	
	public LoadMesh() {
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
	}
	
}
