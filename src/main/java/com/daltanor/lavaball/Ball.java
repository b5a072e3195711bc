/*
 * Builds a sphere mesh from the 20 faces of an icosahedron whose corners lie on the unit sphere,
 * since 0.5257311² + 0.8506508² ≈ 1. The constructor calls smooth, then subdivide twice, which
 * ends with 20 × 4 × 4 = 320 triangles. allocate then copies the triangle list into flat vertex,
 * normal and texture arrays with a sequential index list, and the constructor passes those arrays
 * to the Mesh setters.
 */
package com.daltanor.lavaball;

public class Ball extends Mesh
{
	/**
	 * Replaced on each subdivide call, so after n passes it holds 20 × 4^n faces.
	 */
	Triangle[] triangles;
	private float radius;
	
	float[] vertices;
	float[] normals;
	float[] tvertices;
	short indices[];

	
	public Ball(float rad, int tex_index)
	{
		// Set first, because smooth reads it here and again inside each subdivide.
		radius = rad;
		triangles = new Triangle[20];
	
	    // Every face gets the same prim value of 0.
	    short prim = 0;
	
		// icosahedron faces
		triangles[0] = new Triangle(0.5257311f, 0.0f, 0.8506508f,
				0.0f, 0.8506508f, 0.5257311f,
				-0.5257311f, 0.0f, 0.8506508f, prim);
		triangles[1] = new Triangle(0.0f, 0.8506508f, 0.5257311f,
				-0.8506508f, 0.5257311f, 0.0f,
				-0.5257311f, 0.0f, 0.8506508f, prim);
		triangles[2] = new Triangle(0.0f, 0.8506508f, 0.5257311f,
				0.0f, 0.8506508f, -0.5257311f,
				-0.8506508f, 0.5257311f, 0.0f, prim);
		triangles[3] = new Triangle(0.8506508f, 0.5257311f, 0.0f,
				0.0f, 0.8506508f, -0.5257311f,
				0.0f, 0.8506508f, 0.5257311f, prim);
		triangles[4] = new Triangle(0.5257311f, 0.0f, 0.8506508f,
				0.8506508f, 0.5257311f, 0.0f,
				0.0f, 0.8506508f, 0.5257311f, prim);
		triangles[5] = new Triangle(0.5257311f, 0.0f, 0.8506508f,
				0.8506508f, -0.5257311f, 0.0f,
				0.8506508f, 0.5257311f, 0.0f, prim);
		triangles[6] = new Triangle(0.8506508f, -0.5257311f, 0.0f,
				0.5257311f, 0.0f, -0.8506508f,
				0.8506508f, 0.5257311f, 0.0f, prim);
		triangles[7] = new Triangle(0.8506508f, 0.5257311f, 0.0f,
				0.5257311f, 0.0f, -0.8506508f,
				0.0f, 0.8506508f, -0.5257311f, prim);
		triangles[8] = new Triangle(0.5257311f, 0.0f, -0.8506508f,
				-0.5257311f, 0.0f, -0.8506508f,
				0.0f, 0.8506508f, -0.5257311f, prim);
		triangles[9] = new Triangle(0.5257311f, 0.0f, -0.8506508f,
				0.0f, -0.8506508f, -0.5257311f,
				-0.5257311f, 0.0f, -0.8506508f, prim);
		triangles[10] = new Triangle(0.5257311f, 0.0f, -0.8506508f,
				0.8506508f, -0.5257311f, 0.0f,
				0.0f, -0.8506508f, -0.5257311f, prim);
		triangles[11] = new Triangle(0.8506508f, -0.5257311f, 0.0f,
				0.0f, -0.8506508f, 0.5257311f,
				0.0f, -0.8506508f, -0.5257311f, prim);
		triangles[12] = new Triangle(0.0f, -0.8506508f, 0.5257311f,
				-0.8506508f, -0.5257311f, 0.0f,
				0.0f, -0.8506508f, -0.5257311f, prim);
		triangles[13] = new Triangle(0.0f, -0.8506508f, 0.5257311f,
				-0.5257311f, 0.0f, 0.8506508f,
				-0.8506508f, -0.5257311f, 0.0f, prim);
		triangles[14] = new Triangle(0.0f, -0.8506508f, 0.5257311f,
				0.5257311f, 0.0f, 0.8506508f,
				-0.5257311f, 0.0f, 0.8506508f, prim);
		triangles[15] = new Triangle(0.8506508f, -0.5257311f, 0.0f,
				0.5257311f, 0.0f, 0.8506508f,
				0.0f, -0.8506508f, 0.5257311f, prim);
		triangles[16] = new Triangle(-0.8506508f, -0.5257311f, 0.0f,
				-0.5257311f, 0.0f, 0.8506508f,
				-0.8506508f, 0.5257311f, 0.0f, prim);
		triangles[17] = new Triangle(-0.5257311f, 0.0f, -0.8506508f,
				-0.8506508f, -0.5257311f, 0.0f,
				-0.8506508f, 0.5257311f, 0.0f, prim);
		triangles[18] = new Triangle(0.0f, 0.8506508f, -0.5257311f,
				-0.5257311f, 0.0f, -0.8506508f,
				-0.8506508f, 0.5257311f, 0.0f, prim);
		triangles[19] = new Triangle(-0.8506508f, -0.5257311f, 0.0f,
				-0.5257311f, 0.0f, -0.8506508f,
				0.0f, -0.8506508f, -0.5257311f, prim);
	
		
		
		// Order matters: allocate must run after the last subdivide because it sizes its arrays
		// from triangles.length.
		smooth();
		subdivide();
		subdivide();

		// With 320 triangles this gives 960 indices, 2880 vertex and 2880 normal floats, and 1920
		// texture floats.
		allocate();
		setVertices(vertices);
		setTextureVertices(tvertices);
		setNormals(normals);
		setIndices(indices);
		setTextureIndex(tex_index);
	}
	
	
	/**
	 * Replaces each face with four from Triangle.subdivide, so 20 faces become 80, then re-runs
	 * smooth so the new faces are fitted to radius too.
	 */
	public void subdivide()
	{
		Triangle[] temp_triangles;
		Triangle[] new_triangles = new Triangle[triangles.length*4];
		
		int tindex = 0;
        
        for (int i = 0; i < triangles.length; i++)
        {
        	temp_triangles = triangles[i].subdivide();
        	
        	// Only the first four results of each Triangle.subdivide are copied, matching the
        	// array sized at four per face.
        	for (int j = 0; j < 4; j++)
        	{
        		new_triangles[tindex] = temp_triangles[j];
        		tindex++;
        	}
        	
        }
        triangles = new_triangles;
        smooth();
	}
	
	/**
	 * Writes triangle i into slots i*3, i*9 and i*6, so no corner is shared between faces and the
	 * index list is just 0, 1, 2 and so on. Because the indices are shorts, i*3+2 must stay within
	 * 32767, which allows up to 10922 triangles.
	 */
	public void allocate()
	{
		int NUM_TRIANGLES = triangles.length;
		
		indices = new short[NUM_TRIANGLES * 3];
		vertices = new float[NUM_TRIANGLES * 9];
		tvertices = new float[NUM_TRIANGLES * 6];
		normals = new float[NUM_TRIANGLES * 9];
		
		for (int i = 0; i < NUM_TRIANGLES; i++)
		{
			indices[ i*3 ] = (short)(i*3);
			indices[ i*3 + 1] = (short)(i*3+1);
			indices[ i*3 + 2] = (short)(i*3+2);
			
			vertices[i*9] = triangles[i].vertices[0];
			vertices[i*9+1] = triangles[i].vertices[1];
			vertices[i*9+2] = triangles[i].vertices[2];
		
			vertices[i*9+3] = triangles[i].vertices[3];
			vertices[i*9+4] = triangles[i].vertices[4];
			vertices[i*9+5] = triangles[i].vertices[5];
			
			vertices[i*9+6] = triangles[i].vertices[6];
			vertices[i*9+7] = triangles[i].vertices[7];
			vertices[i*9+8] = triangles[i].vertices[8];
			
			normals[i*9] = triangles[i].normals[0];
			normals[i*9+1] = triangles[i].normals[1];
			normals[i*9+2] = triangles[i].normals[2];
		
			normals[i*9+3] = triangles[i].normals[3];
			normals[i*9+4] = triangles[i].normals[4];
			normals[i*9+5] = triangles[i].normals[5];
			
			normals[i*9+6] = triangles[i].normals[6];
			normals[i*9+7] = triangles[i].normals[7];
			normals[i*9+8] = triangles[i].normals[8];
			
			tvertices[i*6 + 0] = triangles[i].tvertices[0];
			tvertices[i*6 + 1] = triangles[i].tvertices[1];
			tvertices[i*6 + 2] = triangles[i].tvertices[2];
			tvertices[i*6 + 3] = triangles[i].tvertices[3];
			tvertices[i*6 + 4] = triangles[i].tvertices[4];
			tvertices[i*6 + 5] = triangles[i].tvertices[5];
		}
		
	}
	
	/**
	 * Calls Triangle.smooth and then adjust_sphere_tvertices on every face, both with the ball
	 * radius.
	 */
	public void smooth()
	{
		for (int i = 0; i < triangles.length; i++)
		{
			triangles[i].smooth(radius);
			triangles[i].adjust_sphere_tvertices(radius);
		}
	}

}
