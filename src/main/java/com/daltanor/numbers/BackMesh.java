/*
 * A flat quad one unit tall and four wide (128/32), textured with the 128×32 pixel region at
 * (0.625, 0.75) of a 512-pixel sheet.
 */
package com.daltanor.numbers;

public class BackMesh extends NumberMesh{
		
	float left=0.625f;
	float top=0.75f;
	
	float height=32;
	float width=128;
	float ratio=width/height;

	float tx=width/512.0f;
	float ty=height/512.0f;
	
	float[] vertices = {
			0.0f    ,0.0f     ,0.0f,
			ratio   ,0.0f     ,0.0f,
			ratio   ,1.0f     ,0.0f,
			0.0f    ,1.0f     ,0.0f,
	};
	
	/**
	 * The y=0 vertices take v=top+ty and the y=1 vertices take v=top, so v runs from 0.8125 at the
	 * bottom edge to 0.75 at the top.
	 */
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
    
    short[] indices = {
            0,1,2,0,2,3,
    };
    
    public BackMesh() {
                
        setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);
    }
}
