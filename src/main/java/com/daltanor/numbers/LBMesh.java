/*
 * Builds a 1 by 1 quad facing +z, textured from the 128-pixel square at x 384, y 0 of a 512 atlas,
 * so u runs 0.75 to 1.0 and v 0 to 0.25, with the quad's bottom edge at v 0.25.
 */
package com.daltanor.numbers;

public class LBMesh extends NumberMesh {
	float left = 384.0f/512.0f;
	float top = 0.0f/512.0f;
	float height = 128;
	float width = 128;
	float ratio = width/height;
	float tx = width/512;
	float ty = height/512;
	float vertices[] = { 
		0.0f, 0.0f, 0.0f,
		ratio, 0.0f, 0.0f,
		ratio, 1f, 0.0f,
		0.0f, 1f, 0.0f,
	};
	float[] tvertices = {
			left, top+ty, 
			left+tx, top+ty, 
			left+tx, top,
			left, top 
			
		};
	float normals[] = {
		0,0,1,
		0,0,1,
		0,0,1,
		0,0,1
	};
	short[] indices = new short[]{  0, 1, 2, 0, 2, 3 };
	public LBMesh() {
		super();
		super.setVertices(vertices);
		super.setTextureVertices(tvertices);
		super.setNormals(normals);
		super.setIndices(indices);
	}
}
