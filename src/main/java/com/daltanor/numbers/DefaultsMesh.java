package com.daltanor.numbers;

/**
 * A flat quad one unit tall and six wide (192/32), textured with the 192×32 pixel region at (0,
 * 0.5625) of a 512-pixel sheet.
 */
public class DefaultsMesh extends NumberMesh{
		
	float left=0f;
	float top=0.5625f;
	
	float height=32;
	float width=192;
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
    
    short[] indices = {
            0,1,2,0,2,3,
    };
    
    public DefaultsMesh() {
                
        setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);

        // Unlike the other quads here, this one sets isLit in its own constructor, after the
        // geometry setters.
        isLit=true;
        
    }
}
