/*
 * Builds a 1 by 1 quad textured from one 128-pixel cell of a 4 by 4 grid in a 512 atlas, with the
 * cell chosen by level. Field initializers, tx and ty among them, run after super() returns, so
 * they are already set when the constructor body uses them.
 */
package com.daltanor.numbers;

public class LevelMesh extends NumberMesh {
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
	float[] tvertices = new float[8];

	float normals[] = {
		0,0,1,
		0,0,1,
		0,0,1,
		0,0,1
	};
	short[] indices = new short[]{  0, 1, 2, 0, 2, 3 };
	float left, top;
	public LevelMesh(int level) {
		super();
		level %= 16;
		// Level 21 becomes 5, which is column 1, row 1, so u and v both span 0.25 to 0.5. A
		// negative level stays negative after %, which gives negative offsets.
		left= (level % 4) * tx;
		top = (level / 4) * ty;
		tvertices[0] = left;
		tvertices[1] = top+ty;
		tvertices[2] = left+tx;
		tvertices[3] = top+ty;
		tvertices[4] = left+tx;
		tvertices[5] = top;
		tvertices[6] = left;
		tvertices[7] = top;
		super.setVertices(vertices);
		super.setTextureVertices(tvertices);
		super.setNormals(normals);
		super.setIndices(indices);
	}
}
