/*
 * A growable list of Vector3 values that passes each call to an internal java.util.Vector,
 * separate from the x, y, z it inherits from Vector3.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

import java.util.Vector;

public class Vectors extends Vector3 {
	private Vector<Vector3> children = new Vector<Vector3>();
	
	public void add(int location, Vector3 object) {
		children.add(location, object);
	}
	
	public boolean add(Vector3 object) {
		return children.add(object);
	}
	
	public void clear() {
		children.clear();
	}
	
	public Vector3 get(int location) {
		return children.get(location);
	}
	
	public Vector3 remove(int location) {
		return children.remove(location);
	}
	
	public boolean remove(Object object) {
		return children.remove(object);
	}
	
	public int size() {
		return children.size();
	}
}
