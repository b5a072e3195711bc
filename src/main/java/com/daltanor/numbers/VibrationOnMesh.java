/*
 * Builds a 6-by-1 quad textured from the 192x32-pixel strip at pixel (0, 256) of a 512-pixel
 * texture, and passes its arrays to the inherited NumberMesh setters.
 */
package com.daltanor.numbers;

public class VibrationOnMesh extends NumberMesh {

	float left=0;
	float top=0.5f;

	float height=32;
	float width=192;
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



	public VibrationOnMesh()
	{
		this.setVertices(vertices);
		this.setTextureVertices(tvertices);
		this.setNormals(normals);
		this.setIndices(indices);
		
		// Unlike VibrationOffMesh, whose strip lies directly above (v 0.4375 to 0.5), this mesh
		// also turns on the inherited isLit flag.
		this.isLit=true;
	}
}
