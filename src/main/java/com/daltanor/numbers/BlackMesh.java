package com.daltanor.numbers;

/**
 * A flat quad one unit tall and four wide (192/48), textured with the 192×48 pixel region at
 * (0.25, 0.75) of a 512-pixel sheet.
 */
public class BlackMesh extends NumberMesh{
		
	float left=0.25f;
	float top=0.75f;	
	float height=48;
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
    
    /**
     * The two triangles 0,1,2 and 0,2,3 split the quad along its diagonal from vertex 0 to vertex
     * 2, both with the same winding.
     */
    short[] indices = {
            0,1,2,0,2,3,
    };
    
    public BlackMesh() {
                
        setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);
    }
}
