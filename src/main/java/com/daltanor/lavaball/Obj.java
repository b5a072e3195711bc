/*
 * Base game object holding position, velocity and acceleration, an optional mesh and a list of
 * collision planes. Its constructors register it in an ObjGroup. Drawing translates to the
 * position and calls the rotate hook, with variants that skip repeat sequence numbers or objects
 * outside a view rectangle. The empty methods are hooks for subclasses.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Obj {

	public Vector3 position = new Vector3();
	public Vector3 velocity = new Vector3();
	public Vector3 acceleration = new Vector3();
	public float top = 0.0f;
	public float bottom = 0.0f;

	public Planes planes;
	public Mesh mesh;
	public boolean lit = true;
	ObjGroup group;

	/**
	 * The x/y box starts inverted so the bounded draw skips the object until real bounds are set:
	 * with maxx -999 and sx -10, maxx < sx holds.
	 */
	public float minx = 999.0f;
	public float miny = 999.0f;
	public float maxx = -999.0f;
	public float maxy = -999.0f;
	public int value = 0;

	// last draw sequence, used to prevent double rendering
	int last_seq = -99;

	// dummy bounds, needs subclassing for what you want to do
	float[] dummy_bounds = { -20, -20, 20, 20 };

	public Obj() {

	}

	public Obj(Mesh m, ObjGroup g) {
		planes = new Planes();
		mesh = m;

		g.add(this);
		group = g;
	}

	// constructor needed for subclassing
	public Obj(ObjGroup g) {
		planes = new Planes();
		g.add(this);
		group = g;

	}

	public boolean is_done() {
		return false;
	}

	public void draw(GL10 gl) {
		if (mesh != null) {
			gl.glPushMatrix();
			gl.glTranslatef(position.x, position.y, position.z);
			rotate(gl);

			mesh.draw(gl);
			gl.glPopMatrix();
		}
	}	
	
	// use sequence numbering to prevent double rendering
	public void draw(GL10 gl, int seq) {
		// An object reached more than once in the same pass is drawn only on the first call
		// carrying that seq.
		if (seq != last_seq) {
			draw(gl);
			last_seq = seq;
		}
	}

	public void draw(GL10 gl, float sx, float sy, float bx, float by) {

		// Draws only when the x range [minx, maxx] overlaps [sx, bx] and the y range [miny, maxy]
		// overlaps [sy, by].
		if ((maxx < sx) || (minx > bx)) {
		} else {
			if ((maxy < sy) || (miny > by)) {
			} else
				draw(gl);
		}
	}

	public void rotate(GL10 gl) {
	}

	public void move() {

	}

	public boolean isInActiveRange(float height) {
		return true;
	}

	/**
	 * If other_planes has adder set, adding renumbers each plane's index to its new position
	 * there.
	 */
	public void addPlanes(Planes other_planes) {
		int size = planes.size();
		for (int i = 0; i < size; i++) {
			Plane p = planes.get(i);
			other_planes.add(p);
		}
	}

	public void set_position(float x, float y, float z) {
		position.x = x;
		position.y = y;
		position.z = z;
	}

	public void set_radius(float r) {

	}

	public void set_velocity(float x, float y, float z) {
		velocity.x = x;
		velocity.y = y;
		velocity.z = z;

	}

	public void set_acceleration(float x, float y, float z) {
		acceleration.x = x;
		acceleration.y = y;
		acceleration.z = z;

	}

	public void switch_if_active(ObjGroup agroup) {
	};

	public void switch_if_inactive(ObjGroup agroup) {
	};

	public void checkForTouch(Vector3 vpoint, Vector3 vdir, float radius) {
		if (Collision.testTouch(position, vpoint, vdir, radius)) {
			touch();
		}
	}

	public void touch() {

	}

	public float[] get_bounds() {
		return dummy_bounds;
	}

}
