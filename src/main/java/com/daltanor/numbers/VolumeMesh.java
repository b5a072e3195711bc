/*
 * Builds a quad textured from the 192x64-pixel region at pixel (0, 96) of a 512-pixel texture, and
 * passes its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class VolumeMesh extends NumberMesh {

	float left=0;
	float top=0.1875f;

	float height=64;
	float width=192;
	/**
	 * The ratio is 3; tx 0.375 and ty 0.125 give u from 0 to 0.375, with v 0.3125 at the bottom
	 * corners and 0.1875 at the top.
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



	public VolumeMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
