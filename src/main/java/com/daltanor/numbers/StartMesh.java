/*
 * Builds a quad textured from the 96x48-pixel region at pixel (320, 288) of a 512-pixel texture,
 * and passes its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class StartMesh extends NumberMesh {
	
	float left=0.625f;
	float top=0.5625f;
	
	float height=48;
	float width=96;
	/**
	 * The quad's width follows the pixel aspect: 96/48 gives 2, so the quad is twice as wide as it
	 * is high.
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



	public StartMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
	}
}
