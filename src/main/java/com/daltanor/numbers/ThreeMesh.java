/*
 * Builds a unit-high quad textured from one 48x64-pixel cell of a 512-pixel texture, and passes
 * its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class ThreeMesh extends NumberMesh
{

	float height=64;
	float width=48;
	/**
	 * Initializers run in declaration order, so ratio (0.75), tx and ty must be declared after
	 * height and width.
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
	
	
	/**
	 * This is the cell at column 2, row 0: u spans 0.1875 to 0.28125, with v 0.125 below and 0
	 * above.
	 */
	float[] tvertices={
		tx*2, ty*1, //1 uv-coord=512px
		tx*3, ty*1, 
		tx*3, ty*0,
		tx*2, ty*0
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
	

	
	public ThreeMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
