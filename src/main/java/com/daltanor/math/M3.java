package com.daltanor.math;

/**
 * 3x3 rotation matrix, row-major. Each rotate multiplies from the left, so rotations turn a vector
 * in the order they were applied. Angles are radians, right-handed.
 */
public class M3 {

	/**
	 * Preallocated pool used as a stack, like Vector3's. Every alloc needs a matching free.
	 */
	private static M3[] stack;
	private static int STACK_SIZE=100;
	private static boolean initialized=false;
	private static int stack_index=0;

	float[] m = new float[9];
	private float[] t = new float[9];

	/**
	 * Hands out a pooled identity matrix, valid until its matching free.
	 */
	public static M3 alloc(){
		if(!initialized){
			stack=new M3[STACK_SIZE];
			for(int i=0; i<STACK_SIZE; i++) {
				stack[i]=new M3();
			}
			initialized=true;
		}
		M3 matrix=stack[stack_index++];
		for(int i=0; i<9; i++) {
			matrix.m[i]=(i%4==0)?1.0f:0.0f;
		}
		return matrix;
	}

	public static void free(){
		if(stack_index>0){
			stack_index--;
		}
	}

	public void rotateX(float angle){
		float c=(float)Math.cos(angle);
		float s=(float)Math.sin(angle);
		premultiply(1, 0, 0,
				0, c, -s,
				0, s, c);
	}

	public void rotateY(float angle){
		float c=(float)Math.cos(angle);
		float s=(float)Math.sin(angle);
		premultiply(c, 0, s,
				0, 1, 0,
				-s, 0, c);
	}

	public void rotateZ(float angle){
		float c=(float)Math.cos(angle);
		float s=(float)Math.sin(angle);
		premultiply(c, -s, 0,
				s, c, 0,
				0, 0, 1);
	}

	/**
	 * result = M v. result may be v.
	 */
	public void multiply(Vector3 result,Vector3 v){
		float x=m[0]*v.x+m[1]*v.y+m[2]*v.z;
		float y=m[3]*v.x+m[4]*v.y+m[5]*v.z;
		float z=m[6]*v.x+m[7]*v.y+m[8]*v.z;
		result.x=x;
		result.y=y;
		result.z=z;
	}

	// m = R m, with R given row by row
	private void premultiply(float... r){
		for(int row=0; row<3; row++){
			for(int col=0; col<3; col++){
				t[row*3+col]=r[row*3]*m[col]+r[row*3+1]*m[3+col]+r[row*3+2]*m[6+col];
			}
		}
		System.arraycopy(t, 0, m, 0, 9);
	}
}
