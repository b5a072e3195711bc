/*
 * Builds, stores and queries a binary space partition over collision planes. The constructor
 * splits a plane list recursively, choosing the plane that divides the others most evenly, and
 * makes a leaf holding the whole list when no useful split exists. save and load write and rebuild
 * the same tree as a flat int array in pre-order, naming planes by their index. add_object pushes
 * objects down to one leaf. testInsertion and checkForTouch walk the tree and enter both children
 * only where the moving sphere crosses the split plane.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class Node extends Plane {

	public static final int BSP_LEAF = 1;
	public static final int BSP_NODE = 2;
	boolean leaf = false;
	Node parent_node;
	Node back_node;
	Node front_node;
	public ObjGroup objects;
	Planes planes;
	Plane plane;
	int testSeq = 2;
	
	/**
	 * Scratch result reused for every child or leaf-plane test, so a query allocates nothing;
	 * copy_result then folds it into the caller's result.
	 */
	Collision.Result tresult = new Collision.Result();

	public Node() {
	}

	// builds a subtree from a list of planes, splitting it where possible
	// and otherwise turning this node into a leaf
	public Node(Planes p, Node parent) {
		Planes infront = new Planes();
		Planes behind = new Planes();
		// get the reference to the parent node
		parent_node = parent;
		objects = new ObjGroup();
		objects.clear();
		// we are not a leaf... yet.
		leaf = false;

		// 999 works as a larger-than-any score, so the first balanced candidate always replaces
		// it.
		int dif = 999;
		int min_dif = 999;
		int mid_index = 0;
		boolean found = false;

		// loop to find a suitable plane to use for the split
		if (p.size() > 4) {

			for (int i = 0; i < p.size(); i++) {
				int nf = 0; // num fronts
				int nb = 0; // num backs
				// cycle through the list of planes
				plane = p.get(i);
				for (int j = 0; j < p.size(); j++) {
					Plane temp = p.get(j);
					if (temp.testBehind(plane)) {
						nb++;
					}
					if (temp.testFront(plane)) {
						nf++;
					}
				}

				// We need a balanced split

				if ((nb > 0) && (nf > 0)) {
					dif = Math.abs(nf - nb);
					if (dif < min_dif) {
						found = true;
						min_dif = dif;
						mid_index = i;
					}
				}
			}
		}

		if (found) {
			// go ahead with the split
			leaf = false;
			planes = null;

			plane = p.get(mid_index);

			for (int j = 0; j < p.size(); j++) {
				Plane temp = p.get(j);
				if (temp.testBehind(plane)) {
					behind.add(temp);
				}
				if (temp.testFront(plane)) {
					infront.add(temp);
				}
			}

			// test for an inefficient split before committing
			if (behind.size() == p.size() || infront.size() == p.size())
				found = false;
			else {
				// Children are built only when neither side holds every plane, so each recursion
				// works on a shorter list and terminates; a plane can land in both lists.
				back_node = new Node(behind, this);
				front_node = new Node(infront, this);
			}
		}

		if (!found) {
			// We didn't find any splits, so make this one a leaf.
			leaf = true;
			planes = new Planes();
			for (int i = 0; i < p.size(); i++) {
				planes.add(p.get(i));
			}
			plane = null;
			back_node = null;
			front_node = null;
		}
	}

	/**
	 * Writes this subtree in pre-order and returns the next free slot. A leaf with planes of index
	 * 5, 7 and 9 written at index 0 fills {BSP_LEAF, 3, 5, 7, 9} and returns 5. An inner node
	 * writes BSP_NODE, its plane index, then the back subtree, then the front subtree. The array
	 * must be large enough, since no bound is checked.
	 */
	public int save(int[] data, int index) {
		int s = 0;
		if (leaf) {
			data[index++] = BSP_LEAF;
			data[index++] = planes.size();
			for (int i = 0; i < planes.size(); i++) {
				Plane p1 = planes.get(i);
				data[index++] = p1.index;
			}
			s = index;
		} else {
			data[index++] = BSP_NODE;
			data[index++] = plane.index;
			index = back_node.save(data, index);
			s = front_node.save(data, index);
		}
		return s;
	}

	// load the node data from the int array written by save
	public int load(Planes all_planes, int[] data, int index) {
		// depth counts the current recursion level and is shared by every node because it is
		// static.
		depth++;
		int s = 0;
		int type = data[index++];
		
		if (type == BSP_LEAF) {			
			leaf = true;
			planes = new Planes();
			objects = new ObjGroup();
			int num_planes = data[index++];
						
			for (int i = 0; i < num_planes; i++) {
				Plane p1 = all_planes.get(data[index++]);
				planes.add(p1);
			}
			s = index;
		} 
		else {			
			leaf = false;
			plane = all_planes.get(data[index++]);
			back_node = new Node();
			index = back_node.load(all_planes, data, index);
			front_node = new Node();
			s = front_node.load(all_planes, data, index);
		}
		depth--;
		return s;
	}

	
	static int depth = 0;
	/**
	 * A leaf keeps the object; an inner node sends it to the back child when its position is
	 * behind the split plane, otherwise to the front child, so each object ends up in one leaf.
	 */
	public void add_object(Obj object) {	
		if (leaf) {
			objects.add(object);
		}

		if (plane != null) {
			if (plane.testBehind(object.position))
				back_node.add_object(object);
			else
				front_node.add_object(object);
		}
	}

	/**
	 * Treats the node as its split plane, so only inner nodes, whose plane is set, may be asked.
	 */
	@Override
	public boolean testCross(Vector3 origin, Vector3 vector, float radius) {
		return plane.testCross(origin, vector, radius);
	}
	
	/**
	 * Clears result and keeps only the nearest hit found below this node. In a leaf every stored
	 * plane is tested; in an inner node the search follows the side holding the origin unless the
	 * sphere's path crosses the split plane.
	 */
	public void testInsertion(Collision.Result result, Vector3 origin, Vector3 vector, float radius, 
			Node source, int testId) {
		result.intersection = false;
		tresult.intersection = false;

		if (leaf) {
			for (int i = 0; i < planes.size(); i++) {
				Plane plane = planes.get(i);
				plane.testInsertion(tresult, origin, vector, radius, testId);
				copy_result(result, tresult);
			}
		} else {
			result.intersection = false;
			
			// A crossing path can hit planes on both sides, so both children are searched and the
			// nearer hit kept.
			if (testCross(origin, vector, radius)) {
				back_node.testInsertion(tresult, origin, vector, radius,  this, testId);
				copy_result(result, tresult);
				
				front_node.testInsertion(tresult, origin, vector, radius,
						 this, testId);
				copy_result(result, tresult);
			}
			else if (plane.testBehind(origin)) {
				back_node.testInsertion(tresult, origin, vector, radius, this, testId);				
				copy_result(result, tresult);
			}
			else {
				front_node.testInsertion(tresult, origin, vector, radius, this, testId);
				
				copy_result(result, tresult);
			}
		} 		
	}
	
	// passes the touch test down to the objects of the leaves the ray may reach
	public void checkForTouch(Vector3 vpoint, Vector3 vdir, float radius) {
		if (leaf) {
			objects.checkForTouch(vpoint, vdir, radius);						
		}
		else {
			if (testCross(vpoint, vdir, radius)) {
				back_node.checkForTouch(vpoint, vdir, radius);
				front_node.checkForTouch(vpoint, vdir, radius);
			}
			else if (plane.testBehind(vpoint))
				back_node.checkForTouch(vpoint, vdir, radius);
			else
				front_node.checkForTouch(vpoint, vdir, radius);
		}			
	}


	/**
	 * Copies tresult into result when result has no hit yet or tresult's hit is nearer: with
	 * result.dist 3 and tresult.dist 1.5 the copy happens, with 4 it does not. Vectors are copied
	 * by value, the plane p by reference.
	 */
	public void copy_result(Collision.Result result, Collision.Result tresult) {
		if (tresult.intersection) {
			if (result.intersection) {
				if (tresult.dist < result.dist) {
					result.intersection = tresult.intersection;
					result.dist = tresult.dist;
					Vector3.copy(result.normal, tresult.normal);
					result.p = tresult.p;
					Vector3.copy(result.point, tresult.point);
					result.reason = tresult.reason;
				}
			} else {
				result.intersection = tresult.intersection;
				result.dist = tresult.dist;
				Vector3.copy(result.normal, tresult.normal);
				result.p = tresult.p;
				Vector3.copy(result.point, tresult.point);
				result.reason = tresult.reason;
			}
		}
	}
}
