/*
 * Line segment stored as two endpoints; every constructor creates the edge's own Vector3 objects
 * and fills in the coordinates.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class Edge
{
	Vector3 p1;
	Vector3 p2;
	
	public Edge()
	{
		p1 = new Vector3();
		p2 = new Vector3();
	}
	public Edge(Vector3 point1, Vector3 point2)
	{
		p1 = new Vector3();
		p2 = new Vector3();
		Vector3.copy(p1, point1);
		Vector3.copy(p2, point2);
	}
	public Edge (float x1, float y1, float z1, float x2, float y2, float z2)
	{
		p1 = new Vector3();
		p2 = new Vector3();
		p1.x = x1;
		p1.y = y1;
		p1.z = z1;
		
		p2.x = x2;
		p2.y = y2;
		p2.z = z2;
	}
}
