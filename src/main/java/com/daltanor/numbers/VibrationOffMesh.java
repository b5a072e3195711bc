/*
 * Builds a quad textured from the 192x32-pixel strip at pixel (0, 224) of a 512-pixel texture, and
 * passes its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class VibrationOffMesh extends NumberMesh {

	float left=0;
	float top=0.4375f;

	float height=32;
	float width=192;
	/**
	 * 192/32 gives 6, so the quad is six units wide and one high; tx 0.375 and ty 0.0625 put v at
	 * 0.4375 to 0.5.
	 */
	float ratio=width/height;
	float tx=width/512; //1 uv-coord=512px
	float ty=height/512;

	float[] vertices = {
			// BottomLeft
			0.0f, 0.0f, 0.0f,
			// BottomRight
			ratio, 0.0f, 0.0f,
			// TopRight
			ratio, 1.0f, 0.0f,
			// TopLeft
			0.0f, 1.0f, 0.0f,
	};


	float[] tvertices={
			left, top+ty,
			left+tx, top+ty,
			left+tx, top,
			left, top
	};

	float[] normals={
			0.0f, 0.0f, 1.0f, 
			0.0f, 0.0f, 1.0f, 
			0.0f, 0.0f, 1.0f, 
			0.0f, 0.0f, 1.0f
	};

	short indices[]= {
			0, 1, 2,
			0, 2, 3
	};



	public VibrationOffMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
