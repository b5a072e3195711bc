/*
 * Builds a unit square textured from the 128x128-pixel region at pixel (384, 256) of a 512-pixel
 * texture, and passes its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class SuccessMesh extends NumberMesh {
	
	float left=0.75f;
	float top=0.5f;
	
	float height=128;
	float width=128;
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


	/**
	 * With tx and ty both 0.25, u runs from 0.75 to 1, and v goes from 0.75 at the bottom corners
	 * to 0.5 at the top.
	 */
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



	public SuccessMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
