/*
 * Holds one triangle as flat arrays of three xyz positions, three normals and three uv texture
 * coordinates, in vertex order A, B, C. The constructors fill positions and pick texture
 * coordinates in different ways: fixed corners, given values, a quadrant of a two-by-two texture,
 * or a projection onto axes built from the face normal. subdivide splits a triangle into four,
 * smooth pushes vertices onto a sphere around the origin with radial normals, and
 * adjust_sphere_tvertices then wraps the texture around that sphere.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class Triangle {
	/**
	 * Vertex i's x, y, z sit at indices 3i, 3i+1 and 3i+2; normals use the same layout.
	 */
	public float vertices[] = new float[9];
	/**
	 * Only the Vector3 constructor and smooth write normals; the other constructors leave them
	 * zero.
	 */
	public float normals[] = new float[9];
	/**
	 * One u, v pair per vertex, at indices 2i and 2i+1.
	 */
	public float tvertices[] = new float[6];
	
	public Triangle(float x1, float y1, float z1,
					float x2, float y2, float z2,
					float x3, float y3, float z3) {
		vertices[0] = x1;
		vertices[1] = y1;
		vertices[2] = z1;
		
		vertices[3] = x2;
		vertices[4] = y2;
		vertices[5] = z2;
		
		vertices[6] = x3;
		vertices[7] = y3;
		vertices[8] = z3;
		
		// Maps A, B, C to texture corners (0,0), (1,0) and (1,1).
		tvertices[0] = 0;
		tvertices[1] = 0;
		tvertices[2] = 1;
		tvertices[3] = 0;
		tvertices[4] = 1;
		tvertices[5] = 1;
	}
	
	public Triangle(float x1, float y1, float z1,
					float x2, float y2, float z2,
					float x3, float y3, float z3,
					float tx1, float ty1, 
					float tx2, float ty2, 
					float tx3, float ty3) {
		vertices[0] = x1;
		vertices[1] = y1;
		vertices[2] = z1;
		
		vertices[3] = x2;
		vertices[4] = y2;
		vertices[5] = z2;
		
		vertices[6] = x3;
		vertices[7] = y3;
		vertices[8] = z3;
		
		tvertices[0] = tx1;
		tvertices[1] = ty1;
		tvertices[2] = tx2;
		tvertices[3] = ty2;
		tvertices[4] = tx3;
		tvertices[5] = ty3;
	}
	
	public Triangle(float x1, float y1, float z1,
				float x2, float y2, float z2,
				float x3, float y3, float z3,
				int color) {
		vertices[0] = x1;
		vertices[1] = y1;
		vertices[2] = z1;
		
		vertices[3] = x2;
		vertices[4] = y2;
		vertices[5] = z2;
		
		vertices[6] = x3;
		vertices[7] = y3;
		vertices[8] = z3;
		
		// Pick a quadrant of the texture
		switch(color) {
		// Each case uses a 0.4 wide square in one corner of the texture, with a 0.2 gap between
		// squares: 0 is low u and v, 1 high u, 2 high v, 3 both high; any other value leaves all
		// uv at zero.
		case 0:
			tvertices[0] = 0;
			tvertices[1] = 0;
			tvertices[2] = 0.4f;
			tvertices[3] = 0;
			tvertices[4] = 0.4f;
			tvertices[5] = 0.4f;
			break;
		case 1:
			tvertices[0] = 0.6f;
			tvertices[1] = 0;
			tvertices[2] = 1;
			tvertices[3] = 0;
			tvertices[4] = 1;
			tvertices[5] = 0.4f;
			break;
		case 2:
			tvertices[0] = 0;
			tvertices[1] = 0.6f;
			tvertices[2] = 0.4f;
			tvertices[3] = 0.6f;
			tvertices[4] = 0.4f;
			tvertices[5] = 1;
			break;
		case 3:
			tvertices[0] = 0.6f;
			tvertices[1] = 0.6f;
			tvertices[2] = 1;
			tvertices[3] = 0.6f;
			tvertices[4] = 1;
			tvertices[5] = 1;
			break;
		}
	}
	
	public Triangle(float x1, float y1, float z1,
			float x2, float y2, float z2,
			float x3, float y3, float z3,
			short primative) {
		// Fills only positions; normals and texture coordinates stay zero.
		vertices[0] = x1;
		vertices[1] = y1;
		vertices[2] = z1;
		
		vertices[3] = x2;
		vertices[4] = y2;
		vertices[5] = z2;
		
		vertices[6] = x3;
		vertices[7] = y3;
		vertices[8] = z3;
		
	}
	
	public Triangle(Vector3 a, Vector3 b, Vector3 c) {
		float scale = 4.0f;
		vertices[0] = a.x;
		vertices[1] = a.y;
		vertices[2] = a.z;
		
		vertices[3] = b.x;
		vertices[4] = b.y;
		vertices[5] = b.z;
		
		vertices[6] = c.x;
		vertices[7] = c.y;
		vertices[8] = c.z;
		
		Vector3 normal = new Vector3();
		Vector3.get_normal(normal, a, b, c);
		
		// The same normal on all three vertices gives flat shading.
		normals[0] = normal.x;
		normals[1] = normal.y;
		normals[2] = normal.z;
		normals[3] = normal.x;
		normals[4] = normal.y;
		normals[5] = normal.z;
		normals[6] = normal.x;
		normals[7] = normal.y;
		normals[8] = normal.z;
		
		// We need to figure out the transformation
		Vector3 xaxis = new Vector3();
		Vector3 yaxis = new Vector3();
		Vector3 down = new Vector3(0, 0, -1);
		// The test is exact: only a normal of exactly (0,0,±1) takes the fixed x axis, because
		// crossing it with down would give a zero vector.
		if (normal.x == 0 && normal.y == 0 && Math.abs(normal.z) == 1) {
			xaxis.x = 1;
			xaxis.y = 0;
			xaxis.z = 0;
		} else {
			Vector3.cross_product(xaxis, normal, down);
		}
		Vector3.cross_product(yaxis, xaxis, normal);
		// Each uv is the vertex's dot product with the two axes, times 4; for normal (1,0,0),
		// xaxis is (0,1,0) and yaxis (0,0,-1), so u = 4y and v = -4z.
		tvertices[0] = Vector3.dot_product(a, xaxis)*scale;
		tvertices[1] = Vector3.dot_product(a, yaxis)*scale;
		tvertices[2] = Vector3.dot_product(b, xaxis)*scale;
		tvertices[3] = Vector3.dot_product(b, yaxis)*scale;
		tvertices[4] = Vector3.dot_product(c, xaxis)*scale;
		tvertices[5] = Vector3.dot_product(c, yaxis)*scale;
	}
	
	/**
	 * Expects vertices on a sphere of this radius centred at the origin, as smooth leaves them, so
	 * each scaled coordinate lies in -1..1.
	 */
	public void adjust_sphere_tvertices(float radius) {
		float scale = 1/radius;
		// u is the longitude around the y axis as a fraction of a turn; v maps height from
		// -radius..radius to 0..1.
		tvertices[0] = toAngle(vertices[0]*scale, vertices[2]*scale)/360;
		tvertices[1] = (vertices[1]*scale + 1)/2.0f;
		tvertices[2] = toAngle(vertices[3]*scale, vertices[5]*scale)/360;
		tvertices[3] = (vertices[4]*scale + 1)/2.0f;
		tvertices[4] = toAngle(vertices[6]*scale, vertices[8]*scale)/360;
		tvertices[5] = (vertices[7]*scale + 1)/2.0f;
		
		// Wrap coordinates of triangles that straddle the texture seam
		boolean split = false;
		if (Math.abs(tvertices[2]-tvertices[0]) > 0.5f) split = true;
		if (Math.abs(tvertices[4]-tvertices[2]) > 0.5f) split = true;
		if (Math.abs(tvertices[4]-tvertices[0]) > 0.5f) split = true;
		if (split) {
			// Example: u values 0.95, 0.97 and 0.02 become 0.95, 0.97 and 1.02, so interpolation
			// crosses the seam instead of running back through the whole texture.
			if (tvertices[0] < 0.5f) tvertices[0] = tvertices[0]+1;
			if (tvertices[2] < 0.5f) tvertices[2] = tvertices[2]+1;
			if (tvertices[4] < 0.5f) tvertices[4] = tvertices[4]+1;
		}
		split = false;
		// The same wrap is repeated for v.
		if (Math.abs(tvertices[3]-tvertices[1]) > 0.5f) split = true;
		if (Math.abs(tvertices[5]-tvertices[3]) > 0.5f) split = true;
		if (Math.abs(tvertices[5]-tvertices[1]) > 0.5f) split = true;
		if (split) {
			if (tvertices[1] < 0.5f) tvertices[1] = tvertices[1]+1;
			if (tvertices[3] < 0.5f) tvertices[3] = tvertices[3]+1;
			if (tvertices[5] < 0.5f) tvertices[5] = tvertices[5]+1;
		}
		
		// Doubling u makes the texture repeat twice around the sphere.
		tvertices[0] = tvertices[0]*2;
		tvertices[2] = tvertices[2]*2;
		tvertices[4] = tvertices[4]*2;
	}
	
	/**
	 * Returns the angle in degrees of (x, z), counted from -x (0) through +z (90), +x (180) and -z
	 * (270); x=-1, z=1 gives 45, and the origin gives 180.
	 */
	public  float toAngle(float x, float z) {
		float angle = 0;
		if (z == 0) {
			if (x < 0) angle = 0;
			else angle = 180;
		} else if (x == 0) {
			if (z < 0) angle = 270;
			else angle = 90;
		} else if (z > 0) {
			if (x<0) angle = (float)Math.toDegrees(Math.atan(Math.abs(z)/Math.abs(x)));
			else angle = 180-(float)Math.toDegrees(Math.atan(Math.abs(z)/Math.abs(x)));
		} else if (z < 0) {
			if (x<0) angle = 360-(float)Math.toDegrees(Math.atan(Math.abs(z)/Math.abs(x)));
			else angle = 180+(float)Math.toDegrees(Math.atan(Math.abs(z)/Math.abs(x)));
		}
		
		return angle;
	}
	
	/**
	 * Works in place: each vertex's direction from the origin becomes its normal, and the vertex
	 * moves to that direction times radius.
	 */
	public void smooth(float radius) {
		Vector3 temp = new Vector3();
		for (int i=0;i<vertices.length;i+=3) {
			// For normals
			temp.x = vertices[i];
			temp.y = vertices[i+1];
			temp.z = vertices[i+2];
			Vector3.normalize(temp, temp);
			normals[i] = temp.x;
			normals[i+1] = temp.y;
			normals[i+2] = temp.z;
			
			// For vertices
			Vector3.scale(temp, temp, radius);
			vertices[i] = temp.x;
			vertices[i+1] = temp.y;
			vertices[i+2] = temp.z;
			
		}
	}
	
	public Triangle[] subdivide() {
		Triangle[] new_triangles = new Triangle[4];
		float[] nvertices = new float[9];
		float[] ntvertices = new float[6];
		
		// Midpoints of edges AB, BC and CA, in that order, with matching uv midpoints below.
		nvertices[0] = (vertices[0] + vertices[3]) / 2;
		nvertices[1] = (vertices[1] + vertices[4]) / 2;
		nvertices[2] = (vertices[2] + vertices[5]) / 2;
		nvertices[3] = (vertices[3] + vertices[6]) / 2;
		nvertices[4] = (vertices[4] + vertices[7]) / 2;
		nvertices[5] = (vertices[5] + vertices[8]) / 2;
		nvertices[6] = (vertices[6] + vertices[0]) / 2;
		nvertices[7] = (vertices[7] + vertices[1]) / 2;
		nvertices[8] = (vertices[8] + vertices[2]) / 2;
		
		ntvertices[0] = (tvertices[0] + tvertices[2]) / 2;
		ntvertices[1] = (tvertices[1] + tvertices[3]) / 2;
		ntvertices[2] = (tvertices[2] + tvertices[4]) / 2;
		ntvertices[3] = (tvertices[3] + tvertices[5]) / 2;
		ntvertices[4] = (tvertices[4] + tvertices[0]) / 2;
		ntvertices[5] = (tvertices[5] + tvertices[1]) / 2;
		
		// Children keep the parent's winding: corner triangles at A, B and C plus a middle one
		// joining the midpoints; their normals are zero until smooth runs.
		new_triangles[0] = new Triangle(vertices[0], vertices[1], vertices[2],
				nvertices[0], nvertices[1], nvertices[2],
				nvertices[6], nvertices[7], nvertices[8],
				tvertices[0], tvertices[1], ntvertices[0], ntvertices[1], ntvertices[4], ntvertices[5]);
		
		new_triangles[1] = new Triangle(nvertices[0], nvertices[1], nvertices[2],
				vertices[3], vertices[4], vertices[5],
				nvertices[3], nvertices[4], nvertices[5],
				ntvertices[0], ntvertices[1], tvertices[2], tvertices[3], ntvertices[2], ntvertices[3]);
		
		new_triangles[2] = new Triangle(nvertices[0], nvertices[1], nvertices[2],
				nvertices[3], nvertices[4], nvertices[5],
				nvertices[6], nvertices[7], nvertices[8],
				ntvertices[0], ntvertices[1], 
				ntvertices[2], ntvertices[3], 
				ntvertices[4], ntvertices[5]);
		
		new_triangles[3] = new Triangle(nvertices[3], nvertices[4], nvertices[5],
				vertices[6], vertices[7], vertices[8],
				nvertices[6], nvertices[7], nvertices[8],
				ntvertices[2], ntvertices[3], tvertices[4], tvertices[5], ntvertices[4], ntvertices[5]);
		
		return new_triangles;
	}
}
