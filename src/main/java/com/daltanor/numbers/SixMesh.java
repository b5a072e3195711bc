/*
 * Builds a unit-high quad textured from one 48x64-pixel cell of a 512-pixel texture, and passes
 * its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class SixMesh extends NumberMesh{


	float height=64;
	float width=48;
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
	 * This is the cell at column 0, row 1: u spans 0 to 0.09375, with v 0.25 at the bottom corners
	 * and 0.125 at the top.
	 */
	float[] tvertices={
			tx*0, ty*2, //1 uv-coord=512px
			tx*1, ty*2, 
			tx*1, ty*1,
			tx*0, ty*1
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



	public SixMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
