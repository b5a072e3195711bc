/*
 * Ordered list of planes that is itself a Plane, so a group can stand wherever one plane is
 * tested. When adder is on, add numbers each added plane in sequence, and clear restarts the
 * numbering. testInsertion tests every child and leaves only the nearest hit in result.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

import java.util.Vector;

public class Planes extends Plane {

	private Vector<Plane> children = new Vector<Plane>();
	public boolean adder = false;
	public int add_index = 0;

	public void add(int location, Plane object) {
		children.add(location, object);
	}

	public boolean add(Plane object) {
		boolean success = children.add(object);
		if (adder) {
			// Numbering follows add order: the first plane added after clear gets index 0, the
			// next 1.
			object.index = add_index++;
		}
		return success;
	}

	public void make_adder() {
		adder = true;
	}

	public void clear() {
		add_index = 0;
		children.clear();
	}

	public Plane get(int location) {
		return children.get(location);
	}

	public Plane remove(int location) {
		return children.remove(location);
	}

	public boolean remove(Object object) {
		return children.remove(object);
	}

	public int size() {
		return children.size();
	}

	/*
	 * tests all child planes and stores the nearest intersection in result
	 */
	@Override
	public void testInsertion(Collision.Result result, Vector3 vpoint,
			Vector3 vdir, float radius, int testId) {
		// Each child writes into result as scratch; the nearest hit is kept aside and written back
		// once the loop ends.
		Plane p;
		float min_dist;
		boolean found;

		// Three vectors are taken from the Vector3 pool and the three free calls at the end
		// release them; the counts must stay equal.
		Vector3.alloc();
		Vector3 min_normal = Vector3.alloc();
		Vector3 point = Vector3.alloc();
		int reason = 0;

		Plane dp = null;

		found = false;
		min_dist = 0;
		p = dp;

		int size = children.size();

		for (int i = 0; i < size; i++) {
			Plane plane = children.get(i);

			plane.testInsertion(result, vpoint, vdir, radius, testId);

			if (result.intersection) {
				if (found) {
					if (result.dist < min_dist) {
						min_dist = result.dist;

						Vector3.copy(min_normal, result.normal);
						Vector3.copy(point, result.point);

						reason = result.reason;
						p = result.p;						
					}
				} else {
					found = true;
					min_dist = result.dist;
					Vector3.copy(min_normal, result.normal);
					Vector3.copy(point, result.point);
					reason = result.reason;
					p = result.p;
				}

			}
		}

		// With no hit, result ends with intersection false, dist 0 and p null.
		result.intersection = found;
		result.dist = min_dist;
		Vector3.copy(result.normal, min_normal);
		result.reason = reason;
		result.p = p;
		Vector3.copy(result.point, point);

		Vector3.free();
		Vector3.free();
		Vector3.free();
	}	
}
