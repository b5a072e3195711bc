package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Ordered list of objects that is itself an Obj, so a group moves, draws and is touched like a
 * single one.
 */
public class ObjGroup extends Obj {

	private Vector<Obj> children = new Vector<Obj>();

	public boolean add(Obj object) {
		return children.add(object);
	}

	public Obj get(int location) {
		return children.get(location);
	}

	public int size() {
		return children.size();
	}

	public void clear() {
		children.clear();
	}

	@Override
	public void move() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).move();
		}
	}

	/**
	 * Drops every object that is done. is_done is asked once per object, since a gem scores each
	 * time it answers.
	 */
	public void remove() {
		int i = 0;
		while (i < children.size()) {
			if (children.get(i).is_done()) {
				children.remove(i);
			} else {
				i++;
			}
		}
	}

	@Override
	public void draw(GL10 gl, float sx, float sy, float bx, float by) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw(gl, sx, sy, bx, by);
		}
	}

	@Override
	public void draw(GL10 gl, int seq) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).draw(gl, seq);
		}
	}

	@Override
	public void checkForTouch(Vector3 vpoint, Vector3 vdir, float radius) {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).checkForTouch(vpoint, vdir, radius);
		}
	}
}
