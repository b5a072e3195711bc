/*
 * Builds a unit square textured from the 128x128-pixel region at pixel (384, 128) of a 512-pixel
 * texture, and passes its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class YouQuit extends NumberMesh {
	
	float left=0.75f;
	float top=0.25f;
	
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
	 * u runs from 0.75 to 1, with v 0.5 below and 0.25 above, which is directly above
	 * SuccessMesh's region (v 0.5 to 0.75) in the same column.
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



	public YouQuit()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
