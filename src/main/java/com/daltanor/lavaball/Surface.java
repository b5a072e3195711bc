package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class Surface extends Plane {
	Obj parent = null;
	
	public Plane[] bounds;

	public Surface(Plane plane, Planes bplanes, Brush brush) {
		Planes temp_planes = new Planes();
		Vector3 p1 = new Vector3(); // starter point
		Vector3 p2  = new Vector3(); // another point
		Vector3 p3  = new Vector3();
		Vector3 p4  = new Vector3();
		Vector3 v1 = new Vector3();
		Vector3 v2 = new Vector3();
		Vector3 v3 = new Vector3();
		int i;
		
		// Copy over the base plane (origin and direction)
		Vector3.copy(this.origin, plane.origin);
		// The surface faces opposite to the given plane's normal.
		Vector3.inverse(v1, plane.normal);
		Vector3.copy(this.normal, v1);
		
		// Build a list of planes that we need to intersect with
		for (i=0; i<bplanes.size(); i++) {
			Plane p = bplanes.get(i);
			// discard all of the planes that are "the same"
			float dot = -Vector3.dot_product(this.normal, p.normal);
			// Planes parallel or opposite to this one (|dot| within 0.001 of 1) cannot cut the
			// polygon along an edge, so they are left out.
			if (Math.abs(dot) > 1.001f || Math.abs(dot) < 0.999f) temp_planes.add(p); 
		}
		
		// Find the cross product to our direction and any vector
		Vector3 xaxis = new Vector3();
		Vector3 yaxis = new Vector3();
		Vector3 down = new Vector3(0, 0, -1);
		// Exact test: for a normal of ±z the cross product with down is zero, so a fixed x axis is
		// used instead.
		if (this.normal.x == 0 && this.normal.y == 0 && Math.abs(this.normal.z) == 1) {
			xaxis.x = 1;
			xaxis.y = 0;
			xaxis.z = 0;
		} else {
			Vector3.cross_product(xaxis, this.normal, down);
		}
		Vector3.cross_product(yaxis, xaxis, this.normal);
		Vector3.normalize(v1, xaxis);
		Vector3.normalize(v2, yaxis);
		// The starting quad has corners 20000 units from the origin along each in-plane axis, and
		// each remaining plane trims it.
		Vector3.scale(v1, v1, 20000);		 //TODO make these max values of the level
		Vector3.scale(v2, v2, 20000);		
		
		// Create 2 points
		Vector3.add(p1, this.origin, v1);
		Vector3.add(p2, this.origin, v2);
		
		Vector3.inverse(v1, v1);
		Vector3.inverse(v2, v2);
		Vector3.add(p3, this.origin, v1);
		Vector3.add(p4, this.origin, v2);
		
		Vectors points = new Vectors();
		Vectors new_points = new Vectors();
		points.add(p1);
		points.add(p2);
		points.add(p3);
		points.add(p4);
		
		
		// Chop up the points
		for (i=0; i<temp_planes.size(); i++) {
			Plane p = temp_planes.get(i);

			new_points.clear();
			p1 = new Vector3();
			Vector3.copy(p1, points.get(points.size()-1));
			
			boolean last_behind; //last behind
			if (p.testBehind(p1)) last_behind = true; else last_behind = false;
			for (int j=0; j<points.size(); j++) {
				// Fresh vectors are needed each time because Vectors keeps references, and p2
				// itself goes into new_points.
				p2 = new Vector3();
				Vector3.copy(p2, points.get(j));
				
				if (p.testBehind(p2)) {
					// Behind
					if (!last_behind) {
	                	Vector3.subtract(v1, p2, p1);
						Collision.Result result = new Collision.Result();
	                	Collision.testInsertion(result, p.origin, p.normal, p1, v1);
	                	p3 = new Vector3();
	                	Vector3.copy(p3, result.point);
	                	new_points.add(p3);
					}
                	p1 = new Vector3();
                    Vector3.copy(p1, p2);
	                last_behind = true;
				} else {
					// In front
					if (last_behind) {
	                	Vector3.subtract(v1, p2, p1);
						Collision.Result result = new Collision.Result();
	                	Vector3.inverse(v3, v1);
	                	Collision.testInsertion(result, p.origin, p.normal, p2, v3);
	                	p3 = new Vector3();
	                	Vector3.copy(p3, result.point);
	                	new_points.add(p3);
					}
					new_points.add(p2);
                	p1 = new Vector3();
                    Vector3.copy(p1, p2);
	                last_behind = false;
				}
			}
			points = new_points;
			new_points = new Vectors();
		}

		// Create a side
		brush.add_side(points, this.normal);
		
		// Create all of the bounds for this surface
		bounds = new Plane[points.size()];
		p1 = new Vector3();
		Vector3.copy(p1, points.get(points.size()-1));
		// One edge plane per polygon edge, running from the previous point (starting with the
		// last) to the current one. Its normal is this normal crossed with the edge direction.
		for (i=0; i<points.size(); i++) {
			p2 = new Vector3();
			Vector3.copy(p2, points.get(i));
			Vector3.subtract(v1, p1, p2);
			Vector3.normalize(v1, v1);
			Vector3 temp_normal = new Vector3();
			Vector3.scale(temp_normal, this.normal, 1);
			Vector3.cross_product(v2, temp_normal, v1);
			Vector3.normalize(v2, v2);
			
			bounds[i] = new Plane(p2, p1, v2);
			
			p1 = new Vector3();
			Vector3.copy(p1, p2);
		}
	}
	
	/**
	 * Wall strip between p1 and p2 with only two end planes. It overwrites the caller's p1.z (to
	 * 0) and p2.z (to -4), after origin has been copied from p1.
	 */
	public Surface(Vector3 n, Vector3 p1, Vector3 p2) {
		int num_bounds = 2; // for walls
		
		Vector3 edge = new Vector3();
		
		// Get the bounding normals
		Vector3.subtract(edge, p2, p1);
		Vector3.normalize(edge, edge);
		normal = new Vector3();
		Vector3.copy(normal, n);

		
		// Set the origin
		origin = new Vector3();
		Vector3.copy(origin, p1);

		bounds = new Plane[num_bounds];
		
		// Create our first surface
		p1.z = 0;
		bounds[0] = new Plane(p1, edge);
		
		// Create our second surface
		p2.z = -4.0f;
		Vector3.inverse(edge, edge);
		bounds[1] = new Plane(p2, edge);
	}
	
	/**
	 * p holds x,y,z triples and needs at least 9 values. The normal follows the winding of the
	 * first three points. One edge plane is built per consecutive pair, with none from the last
	 * point back to the first, so a closed outline repeats its first point: a square given as 5
	 * points (15 floats) gets (15-3)/3 = 4 bounds.
	 */
	public Surface(float[] p) {
		int bindex;
		Vector3 p1 = new Vector3();
		Vector3 p2 = new Vector3();
		Vector3 p3 = new Vector3();
		Vector3 edge = new Vector3();
		Vector3 edge1 = new Vector3();
		Vector3 cross = new Vector3();
		int num_bounds = (p.length-3)/3;
		
		// Get the first 3 points
		p1.x = p[0]; p1.y = p[1]; p1.z = p[2]; 
		p2.x = p[3]; p2.y = p[4]; p2.z = p[5];
		p3.x = p[6]; p3.y = p[7]; p3.z = p[8];
		
		// Get the base normal
		Vector3.subtract(edge, p2, p1);
		Vector3.subtract(edge1, p3, p2);
		Vector3.cross_product(normal, edge, edge1);
		Vector3.normalize(normal, normal);
		
		// Set the origin
		origin = new Vector3();
		origin.x = p[0];
		origin.y = p[1];
		origin.z = p[2];

		bounds = new Plane[num_bounds];
		
		
		if (p.length > 6) {
			// Create all the surfaces
			bindex = 0;
			for (int i=0;i<p.length;i+=3) {
				if (p.length-6 >= i) {
					// Get two points of the bounds
					p1.x = p[i]; p1.y = p[i+1]; p1.z = p[i+2]; 
					p2.x = p[i+3]; p2.y = p[i+4]; p2.z = p[i+5];
					
					Vector3.subtract(edge, p2, p1);
					Vector3.cross_product(cross, normal, edge);
					Vector3.normalize(cross, cross);
					
					// Create our surface
					bounds[bindex++] = new Plane(p1, p2, cross);
				}
			}
		}
	}
	
	/**
	 * True only when Collision.onPlane holds and pos is behind none of the edge planes.
	 */
	public boolean test_on(Vector3 pos, Vector3 vel, float radius) {
		boolean result = Collision.onPlane(origin, normal, pos, vel, radius);
		if (result == true) {
			for (int i=0; i<bounds.length; i++) {
				if (bounds[i].testBehind(pos)) result = false;
			}
			return result;
		} else {
			return result;
		}
	}
	
	/**
	 * Both Vector3.alloc calls must be matched by two Vector3.free calls on every path. A repeated
	 * testId reports no hit, so a surface is tested only once per pass. reason is 1 for a face hit
	 * inside the bounds and 2 for an edge hit.
	 */
	public void testInsertion(Collision.Result result, Vector3 vpoint, Vector3 vdir, float radius, int testId) {
		boolean in_bounds = true;
		Vector3 tivpoint = Vector3.alloc();
		Vector3 ti_vdir = Vector3.alloc();

		// Check to see if we have already tried to test against this object (gather optimization)
		if (testId == lastTestId) {
			result.intersection = false;
			Vector3.free();
			Vector3.free();
		} else {
			lastTestId = testId;
			
			Collision.testInsertion(result, origin, normal, vpoint, vdir, radius);
			if (result.intersection) {
				result.reason = 1;
				// Hit point = vpoint + vdir * dist.
				Vector3.scale(ti_vdir, vdir, result.dist);
				Vector3.add(tivpoint, vpoint, ti_vdir);
				for (int i=0; i<bounds.length; i++) {
					if (bounds[i].testBehind(tivpoint)) in_bounds = false;
				}
				if (in_bounds) {
					// We success, our intersection point is in range
				} else {
					// See if we are hitting the edge of the surface
					result.intersection = false;
					for (int i=0; i<bounds.length; i++) {
						Collision.testEdgeStrike(result, origin, normal, vpoint, vdir, radius, bounds[i]);
						if (result.intersection) {
							result.reason = 2;
							break;
						}
					}
				}
			} else {
				// Check the edges anyway
				if (result.test_edges) {
					for (int i=0; i<bounds.length; i++) {
						Collision.testEdgeStrike(result, origin, normal, vpoint, vdir, radius, bounds[i]);
						if (result.intersection) {
							result.reason = 2;
							break;
						}
					}
				}
			}
			
			// Give the result a pointer to us so we can do stuff in complex
			// situations
			if (result.intersection) result.p = this;
			
			Vector3.free();
			Vector3.free();
		}
	}
	
	/**
	 * True if any edge-plane origin is behind p. Together with testFront, both can be true for a
	 * surface that straddles p, and both are false when bounds is empty.
	 */
	public boolean testBehind(Plane p) {
		boolean result = false;
		for (int i=0; i<bounds.length; i++) {
			if (p.testBehind(bounds[i].origin)) result = true;
		}
		return result;
	}
	
	public boolean testFront(Plane p) {
		boolean result = false;
		for (int i=0; i<bounds.length; i++) {
			if (!p.testBehind(bounds[i].origin)) result = true;
		}
		return result;
	}
	
	/**
	 * Gives the xy box of the edge-plane origins as minx, miny, maxx, maxy. It returns the box
	 * field itself, so the next call overwrites what a caller kept. With no bounds the box stays
	 * inverted at ±99999.
	 */
	public float[] get_bounds() {
		float minx = 99999, miny=99999, maxx=-99999, maxy=-99999;
		
		for (int i=0; i<bounds.length; i++) {
			if (minx > bounds[i].origin.x) minx = bounds[i].origin.x;
			if (miny > bounds[i].origin.y) miny = bounds[i].origin.y;
			if (maxx < bounds[i].origin.x) maxx = bounds[i].origin.x;
			if (maxy < bounds[i].origin.y) maxy = bounds[i].origin.y;
		}
		box[0] = minx;
		box[1] = miny;
		box[2] = maxx;
		box[3] = maxy;
		return box;
	}
	
	public void touch() {
		if (parent != null) parent.touch();
	}

}
