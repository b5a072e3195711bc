/*
 * Sets up OpenGL ES viewport and projection. setScreen stores the pixel size, and projectionInit
 * derives the aspect ratio and fixed camera constants from it, so both must run before
 * setProjection. setProjection moves the eye by rotating it according to sense, repositions the
 * light, and computes where rays from the eye to the corners of a fixed rectangle at z = 0 meet
 * the near plane. projection turns those corners into an off-axis frustum plus a rotation and
 * translation. setStandardProjection is a fixed centred frustum with a camera at z = 16.
 */
package com.daltanor.lavaball;

import android.opengl.GLU;

import com.daltanor.math.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Projection {

	private int swidth;
	private int sheight;
	float far;
	float near;
	float z;
	float gwidth;
	float gheight;
	float height;
	float width;

	float ratio;

	float[] M = new float[16];

	FloatBuffer projection_fb = null;

	public void setScreen(int width, int height) {
		this.swidth = width;
		this.sheight = height;
	}
	
	public void setStandardProjection(GL10 gl) {
		gl.glViewport(0, 0, swidth, sheight);
		gl.glScissor(0, 0, swidth, sheight);

		// Select The Projection Matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);

		// Reset The Projection Matrix
		gl.glLoadIdentity();

		// These locals hide the fields of the same names: z 16 and near 4 give far 28, and height
		// = 2 * 4 / 16 = 0.5; on an 800 by 480 screen width is 0.5 * 1.667 ≈ 0.83.
		float gheight = 2.0f;

		// Calculate The Aspect Ratio Of The Window
		float z = 16.0f;
		float NEAR = 4.0f;
		float FAR = 2.0f * z - NEAR;

		float height = gheight
				* (NEAR / z);

		float ratio = (float) swidth / (float) sheight;
		float width = height * ratio;

		gl.glFrustumf(-width, width, -height, height, NEAR, FAR);
		GLU.gluLookAt(gl, 0, 0, 16, 0, 0, 0, 0, 1, 0);
	}

	public void projectionInit() {
		this.gheight = 2.0f;
		// Dividing by sheight needs setScreen to have run with a nonzero height.
		this.ratio = (float) swidth / (float) sheight;
		this.gwidth = gheight * ratio;

		z = 6.0f;
		near = 4.0f;
		far = 48.0f;

		height = gheight * (near / z);
		width = height * ratio;		
	}
	
	public void setProjection(GL10 gl, Vector3 sense, Light light, float[] scroll) {

		gl.glViewport(0, 0, swidth, sheight);

		Vector3 avector = Vector3.alloc();
		Vector3 arot = Vector3.alloc();
		Vector3 eye = Vector3.alloc();
		Vector3 ll = Vector3.alloc();
		Vector3 lr = Vector3.alloc();
		Vector3 ul = Vector3.alloc();

		arot.x = 0.0f;
		// Each sense axis is scaled by 1.5 into a rotation angle; the eye starts at (0, 0, z) and
		// is rotated about the origin.
		arot.y = -sense.x * 1.5f;
		arot.z = sense.y * 1.5f;

		eye.x = 0.0f;
		eye.y = 0.0f;
		eye.z = z;
	
		Vector3.rotatezyx(eye, eye, arot);
		light.resetPosition(gl, eye.x + scroll[0], eye.y + scroll[1], 1);
		
		// near scales with the eye's height, so an eye that drops to lower z gets a proportionally
		// smaller near distance.
		float sratio = (eye.z / z);
		near = 4.0f * sratio;
		
		// sratio is how far along the line from a rectangle corner at z = 0 toward the eye the
		// near plane lies. Unrotated, with z 6 and near 4, sratio is 2/6, so left becomes -gwidth
		// * 2/3 at z = 2.
		sratio = (eye.z - near) / eye.z;

		float left = -gwidth - ((-gwidth - eye.x) * sratio);
		float right = gwidth - ((gwidth - eye.x) * sratio);

		float bottom = -gheight - ((-gheight - eye.y) * sratio);
		float top = gheight - ((gheight - eye.y) * sratio);

		ll.x = left;
		ll.y = bottom;
		ll.z = eye.z - near;

		lr.x = right;
		lr.y = bottom;
		lr.z = eye.z - near;

		ul.x = left;
		ul.y = top;
		ul.z = eye.z - near;

		// The six pool vectors are released only after projection has used them, matching the six
		// allocs.
		projection(gl, ll, lr, ul, eye, near, far);

		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
	}

	// generalized perspective projection for the screen corners pa, pb, pc
	// seen from the eye position pe
	public void projection(GL10 gl, final Vector3 pa, final Vector3 pb,
			final Vector3 pc, final Vector3 pe, float n, float f) {

		Vector3 va = Vector3.alloc();
		Vector3 vb = Vector3.alloc();
		Vector3 vc = Vector3.alloc();
		Vector3 vr = Vector3.alloc();
		Vector3 vu = Vector3.alloc();
		Vector3 vn = Vector3.alloc();

		float l, r, b, t, d;

		// Compute an orthonormal basis for the screen.
		com.daltanor.math.Vector3.subtract(vr, pb, pa);
		com.daltanor.math.Vector3.subtract(vu, pc, pa);
		com.daltanor.math.Vector3.normalize(vr, vr);
		com.daltanor.math.Vector3.normalize(vu, vu);
		com.daltanor.math.Vector3.cross_product(vn, vr, vu);
		com.daltanor.math.Vector3.normalize(vn, vn);

		// Compute the screen corner vectors.
		com.daltanor.math.Vector3.subtract(va, pa, pe);
		com.daltanor.math.Vector3.subtract(vb, pb, pe);
		com.daltanor.math.Vector3.subtract(vc, pc, pe);

		// Find the distance from the eye to screen plane.
		d = -com.daltanor.math.Vector3.dot_product(va, vn);

		// Find the extent of the perpendicular projection.
		l = com.daltanor.math.Vector3.dot_product(vr, va) * n / d;
		r = com.daltanor.math.Vector3.dot_product(vr, vb) * n / d;
		b = com.daltanor.math.Vector3.dot_product(vu, va) * n / d;
		t = com.daltanor.math.Vector3.dot_product(vu, vc) * n / d;

		// Load the perpendicular projection.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glFrustumf(l, r, b, t, n, f);

		// Form the rotation matrix.
		M[0] = vr.x;
		M[4] = vr.y;
		M[8] = vr.z;
		M[12] = 0.0f;
		M[1] = vu.x;
		M[5] = vu.y;
		M[9] = vu.z;
		M[13] = 0.0f;
		M[2] = vn.x;
		M[6] = vn.y;
		M[10] = vn.z;
		M[14] = 0;
		M[3] = 0.0f;
		M[7] = 0.0f;
		M[11] = 0.0f;
		M[15] = 1;

		FloatBuffer fb = fillProjectionFloatBuffer(M);
		gl.glMultMatrixf(fb);

		// Multiplied last, the translation applies first to vertices, moving the eye to the origin
		// before the rotation.
		gl.glTranslatef(-pe.x, -pe.y, -pe.z);

		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
	}

	/**
	 * Copy data to a float buffer
	 */
	protected FloatBuffer fillProjectionFloatBuffer(float[] arr) {
		// The direct buffer is sized on first use at 4 bytes per float and reused afterwards, so
		// later arrays must not be longer than the first.
		if (projection_fb == null) {
			ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
			bb.order(ByteOrder.nativeOrder());
			projection_fb = bb.asFloatBuffer();
		}

		projection_fb.put(arr);
		// put advances the position; rewinding lets GL read from the first element.
		projection_fb.position(0);

		return projection_fb;
	}

	public void get_culling_bounds(Vector3 lowerLeft, Vector3 upperRight) {
	}
}
