/*
 * Builds one flat quad 8 units wide and 1 tall (512/64) facing +z, textured from u 0 to 1 and v
 * 0.875 to 1.0 of a 512 atlas; its y=0 edge samples v 0.875 and its y=1 edge v 1.0.
 */
package com.daltanor.numbers;

public class HudMesh extends NumberMesh {
	float height = 64;
	float width = 512;
	float ratio = width/height;
	float tx = width/512;
	float ty = (512-height)/512;
	float vertices[] = { 
		0.0f, 0.0f, 0.0f,
		ratio, 0.0f, 0.0f,
		ratio, 1f, 0.0f,
		0.0f, 1f, 0.0f,
	};
	float[] tvertices = {
			0, ty, 
			tx, ty, 
			tx,1.0f,
			0, 1.0f 
		};
	float normals[] = {
		0,0,1,
		0,0,1,
		0,0,1,
		0,0,1
	};
	short[] indices = new short[]{  0, 1, 2, 0, 2, 3 };
	public HudMesh() {
		super();
		super.setVertices(vertices);
		super.setTextureVertices(tvertices);
		super.setNormals(normals);
		super.setIndices(indices);
	}
}
