/*
 * A square unit quad textured with one of four 256×256 quadrants of a 512-pixel sheet, chosen by
 * the constructor's index. Its texture coordinates are computed in the constructor rather than in
 * a field initializer.
 */
package com.daltanor.numbers;

public class DirectionMesh extends NumberMesh{
		
	float left=0.0f;
	float top=0.0f;
	
	float height=256;
	float width=256;
	float ratio=width/height;

	float tx=width/512.0f;
	float ty=height/512.0f;
	
	float[] vertices = {
			0.0f    ,0.0f     ,0.0f,
			ratio   ,0.0f     ,0.0f,
			ratio   ,1.0f     ,0.0f,
			0.0f    ,1.0f     ,0.0f,
	};
	
	float[] tvertices = new float[8];
	
	float[] normals = { 
			0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f,
			0.0f, 0.0f, 1.0f,
	};
    
    short[] indices = {
            0,1,2,0,2,3,
    };
    
    public DirectionMesh(int index) {
                
    	// pick one quadrant of the 2x2 texture sheet
    	index=(index%4);
    	
    	// tx=ty=0.5. For example, index 3 gives left=(3%2)·0.5=0.5 and top=(3/2)·0.5=0.5, and
    	// index 4 wraps to the same region as 0.
    	left=(index%2)*tx;
    	top=(index/2)*ty;
    	
    	// These follow the same vertex order as the fixed quads, with the y=0 vertices taking the
    	// larger v of top+ty.
    	tvertices[0]=left;
    	tvertices[1]=top+ty;
    	
    	tvertices[2]=left+tx;
    	tvertices[3]=top+ty;
    	
    	tvertices[4]=left+tx;
    	tvertices[5]=top;
    	
    	tvertices[6]=left;
    	tvertices[7]=top;
    	
    	setVertices(vertices);
        setTextureVertices(tvertices);
        setNormals(normals);
        setIndices(indices);
    }
}
