/*
 * A flat quad one unit tall and width/height wide, textured with the 128×48 pixel region at (0.25,
 * 0.34375) of a 512-pixel sheet.
 */
package com.daltanor.numbers;

public class ArcadeMesh extends NumberMesh{
		
	float left=0.25f;
	float top=0.34375f;	
	float height=48;
	float width=128;
	/**
	 * Fields initialize top to bottom, so ratio (≈2.667), tx (0.25) and ty (0.09375) must stay
	 * above the arrays that read them.
	 */
	float ratio=width/height;

	float tx=width/512.0f;
	float ty=height/512.0f;

	
	float[] vertices = {
			0.0f    ,0.0f     ,0.0f,
			ratio   ,0.0f     ,0.0f,
			ratio   ,1.0f     ,0.0f,
			0.0f    ,1.0f     ,0.0f,
	};
	
	float[] tvertices = { 
			left    , top+ty, 
			left+tx , top+ty, 
			left+tx , top, 
			left    , top,
    };
	
	float[] normals = { 
			0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f,
	};
    
    short[] indices={
            0,1,2,0,2,3,
    };
    
    public ArcadeMesh() {
                
        setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);
    }
}
