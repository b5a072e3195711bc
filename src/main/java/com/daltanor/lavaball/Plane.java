/*
 * Collision plane defined by an origin point and a normal, optionally bounded by an end point when
 * built with three vectors. Its tests delegate to Collision with the stored origin and normal. Its
 * index is given by a numbering Planes list and is how Node saves and loads references to it.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class Plane {
	public Vector3 origin;
	public Vector3 normal;
	public Vector3 end;

	boolean has_edge = false;

	// id of the last test. used to prevent consecutive tests on the same bsp
	// node
	int lastTestId = -1;
	
	public float[] box = new float[4];

	public Plane() {
		origin = new Vector3();
		normal = new Vector3();
		this.end = new Vector3();
		this.has_edge = false;
	}

	/**
	 * Copies each component, so later changes to the caller's vectors do not move this plane.
	 */
	public Plane(Vector3 origin, Vector3 normal) {
		this.origin = new Vector3();
		this.origin.x = origin.x;
		this.origin.y = origin.y;
		this.origin.z = origin.z;

		this.normal = new Vector3();
		this.normal.x = normal.x;
		this.normal.y = normal.y;
		this.normal.z = normal.z;

		this.end = new Vector3();
		has_edge = false;
	}

	public Plane(Vector3 origin, Vector3 end, Vector3 normal) {
		has_edge = true;
		this.origin = new Vector3();
		this.origin.x = origin.x;
		this.origin.y = origin.y;
		this.origin.z = origin.z;

		this.end = new Vector3();
		this.end.x = end.x;
		this.end.y = end.y;
		this.end.z = end.z;

		this.normal = new Vector3();
		this.normal.x = normal.x;
		this.normal.y = normal.y;
		this.normal.z = normal.z;

	}

	/**
	 * Replaces the vectors with fresh copies and clears the edge, turning the plane back into an
	 * unbounded one.
	 */
	public void Set(Vector3 origin, Vector3 normal) {

		// copy the values
		this.origin = new Vector3();
		this.origin.x = origin.x;
		this.origin.y = origin.y;
		this.origin.z = origin.z;

		this.normal = new Vector3();
		this.normal.x = normal.x;
		this.normal.y = normal.y;
		this.normal.z = normal.z;

		this.end = new Vector3();

		has_edge = false;

	}

	/**
	 * A plane already tested under this testId writes nothing into result, so the caller sees
	 * whatever result already held. A hit is tagged with reason 1 and this plane.
	 */
	public void testInsertion(Collision.Result result, Vector3 vpoint, Vector3 vdir, float radius, int testId) {
		if (testId == lastTestId) {
			Collision.Result res = new Collision.Result();
			res.intersection = false;
		}
		else {
			lastTestId = testId;
			Collision.testInsertion(result, origin, normal, vpoint, vdir, radius);

			if (result.intersection) {
				result.reason = 1;
				result.p = this;
			}
		}
	}
	
	public boolean test_on(Vector3 pos, Vector3 vel, float radius) {
		return Collision.onPlane(this.origin, this.normal, pos, vel, radius);
	}

	public boolean testBehind(Vector3 vpoint) {
		return Collision.testBehind(origin, normal, vpoint);
	}
	
	public boolean testCross(Vector3 pos, Vector3 vel, float radius) {
		return Collision.testCross(origin, normal, pos, vel, radius);
	}

	// experimental method definitions, currently always true
	public boolean testBehind(Plane p) {
		float dot = Vector3.dot_product(normal, p.normal);
		if (Math.abs(dot) == 1.0f) {
			return true;
		}

		return true;
	}

	public boolean testFront(Plane p) {
		float dot = Vector3.dot_product(normal, p.normal);
		if (Math.abs(dot) == 1.0f) {
			return true;
		}

		return true;
	}

	/**
	 * Returns the stored array itself, so writes by the caller change this plane's box.
	 */
	public float[] get_bounds() {
		return box;
	}

	/**
	 * Position given by a Planes list with adder set; Node.save writes it and Node.load uses it to
	 * find the plane in the full list.
	 */
	int index;

	public void touch() {
	}
}
