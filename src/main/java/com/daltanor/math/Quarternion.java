/*
 * Holds a rotation as a quaternion (w, x, y, z) that set builds from an angle and axis and
 * multiply(Quarternion) composes. fill_matrix turns it into a 4x4 column-major matrix kept in M,
 * and glRotate rebuilds M and multiplies it onto the current GL matrix through the reused direct
 * buffer fb. multiply(Vector3) applies whatever M last held, so fill_matrix or glRotate must run
 * before it.
 */
package com.daltanor.math;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Quarternion {
	Vector3 temp=new Vector3();
	float[] M=null;
	FloatBuffer fb=null;
	
	public float w;
	public float x;
	public float y;
	public float z;

	/**
	 * w=0 with z=1 matches set(π, (0,0,1)), a half turn about z.
	 */
	public Quarternion(){
		w=0.0f;
		x=0.0f;
		y=0.0f;
		z=1.0f;
	}
	
	public Quarternion(float angle,Vector3 axis){
		set(angle,axis);
	}
	/**
	 * The angle is in radians, and the result has unit magnitude only when axis is a unit vector;
	 * for example π/2 about (0,0,1) gives w=z≈0.7071.
	 */
	public void set(float angle,Vector3 axis){
		w=(float)Math.cos((angle/2.0f));
		float temp=(float)Math.sin((angle/2.0f));
		
		x=axis.x*temp;
		y=axis.y*temp;
		z=axis.z*temp;		
	}
	
	/**
	 * Returns 2·acos(w) and writes the unit vector part into axis; a w outside [-1,1] makes acos
	 * return NaN.
	 */
	public float get(Vector3 axis){
		float scale=(float)Math.sqrt(x*x+y*y+z*z);
		
		axis.x=x/scale;
		axis.y=y/scale;
		axis.z=z/scale;
		
		float angle=(float)Math.acos(w)*2.0f;
		
		return angle;
	}
	
	public float magnitude(){
		float mag=(float)Math.sqrt(w*w+x*x+y*y+z*z);
		
		return mag;
	}
	
	public void normalize(){
		float mag=magnitude();

		w/=mag;
		x/=mag;
		y/=mag;
		z/=mag;
	}
	
    /**
     * Reads M as column-major with translation in M[12..14]. The result goes through temp first,
     * so dest may be the same object as src.
     */
    public void multiply(Vector3 dest,Vector3 src){
    	//result=Mx
    	temp.x=src.x*M[0]+src.y*M[4]+src.z*M[8]+M[12];
    	temp.y=src.x*M[1]+src.y*M[5]+src.z*M[9]+M[13];
    	temp.z=src.x*M[2]+src.y*M[6]+src.z*M[10]+M[14];
    	
    	dest.x=temp.x;
    	dest.y=temp.y;
    	dest.z=temp.z;
    }
    
	/**
	 * Replaces this with other × this (Hamilton product, other on the left). Locals hold the
	 * results because every line reads the old w, x, y, z.
	 */
	public void multiply (Quarternion other) {
		float tw=(other.w*w-this.x*other.x-this.y*other.y-this.z*other.z);
		float tx=(other.w*this.x+other.x*w+other.y*this.z-other.z*this.y);
		float ty=(other.w*this.y-other.x*this.z+other.y*w+other.z*this.x);
		float tz=(other.w*this.z+other.x*this.y-other.y*this.x+other.z*w);
		
		w=tw;
		x=tx;
		y=ty;
		z=tz;
    }
	
	/**
	 * The entries assume a unit quaternion. The translation column stays zero, so
	 * multiply(Vector3) only rotates.
	 */
	public void fill_matrix(){
		if(M==null){
			M=new float[16];
		}
		M[0]=1.0f-(2*y)*y-(2*z)*z;
		M[1]=    (2*x)*y+(2*w)*z;
		M[2]=    (2*x)*z-(2*w)*y;
		M[3]=0.0f;             
		             
		M[4]=    (2*x)*y-(2*w)*z;
		M[5]=1.0f-(2*x)*x-(2*z)*z;
		M[6]=    (2*y)*z+(2*w)*x;
		M[7]=0.0f;             
		                 
		M[8]=    (2*x)*z+(2*w)*y;
		M[9]=    (2*y)*z-(2*w)*x;
		M[10]=1.0f-(2*x)*x-(2*y)*y;
		M[11]=0.0f;            
		
		M[12]=0.0f;
		M[13]=0.0f;
		M[14]=0.0f;
		M[15]=1.0f;
	}
	
	public void glRotate(GL10 gl){
		fill_matrix();
		FloatBuffer buf = fillFloatBuffer(M);
		gl.glMultMatrixf(buf);
	}
	
	/**
	 * fb is sized from the first array and then reused. Resetting position to 0 after put lets
	 * OpenGL read from the start, and the next put overwrites from index 0.
	 */
	protected FloatBuffer fillFloatBuffer(float[] arr){
		if(fb==null){
			// Buffers to be passed to gl*Pointer() functions
			// must be direct, i.e., they must be placed on the
			// native heap where the garbage collector cannot
			// move them.
			//
			// Buffers with multi-byte datatypes (e.g., short, int, float)
			// must have their byte order set to native order
			ByteBuffer vbb = ByteBuffer.allocateDirect(arr.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			fb = vbb.asFloatBuffer();
		}
        fb.put(arr);
        fb.position(0);
        return fb;
	}
}
