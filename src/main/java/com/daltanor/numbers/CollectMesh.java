package com.daltanor.numbers;

/**
 * A square unit quad (ratio 192/192 = 1) textured with the 192×192 pixel region at (0.625, 0.625)
 * of a 512-pixel sheet.
 */
public class CollectMesh extends NumberMesh{
		
	float left=0.625f;
	float top=0.625f;
	
	float height=192;
	float width=192;
	float ratio=width/height;

	float tx=width/512.0f;
	/**
	 * tx=ty=0.375, so u and v each span 0.625 to 1.0 and reach the sheet's far edge.
	 */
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
    
    public CollectMesh() {
                
        setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);
    }
}
