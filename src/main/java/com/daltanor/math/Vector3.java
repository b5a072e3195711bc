/*
 * A 3D float vector whose static helpers write into their first argument, plus a static LIFO pool
 * of preallocated vectors. alloc hands out the next pooled vector zeroed, and free releases the
 * most recently allocated one. reflect, get_normal and cross_product each pair every alloc with
 * one free before returning.
 */
package com.daltanor.math;

public class Vector3 {

	public float x,y,z;
	
	private static Vector3[] stack;
	/**
	 * Holding more than this many pooled vectors at once makes alloc index past the array and
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private static int STACK_SIZE=10099;
	private static boolean initialized=false;
	private static int stack_index=0;
	
	public static Vector3 alloc(){
		if(!initialized){
			init();
		}
		Vector3 v=stack[stack_index++];
		v.x=0;
		v.y=0;
		v.z=0;
		return v;
	}
	
	public static void free(){
		if(!initialized){
			init();
		}
		if(stack_index>0){
			stack_index--;
		}
	}

	private static void init(){
		stack=new Vector3[STACK_SIZE];
		for(int i=0; i<STACK_SIZE; i++) {
			stack[i]=new Vector3();
        }
		initialized=true;
	}
	
	public Vector3(){
		x=0;
		y=0;
		z=0;
	}

	public Vector3(float xin,float yin,float zin){
		x=xin;
		y=yin;
		z=zin;
	}
	
	public void Set(float xin,float yin,float zin){
		x=xin;
		y=yin;
		z=zin;
	}
	
	public static void add(Vector3 v1,Vector3 v2,Vector3 v3){
		v1.x=v2.x+v3.x;
		v1.y=v2.y+v3.y;
		v1.z=v2.z+v3.z;
	}
	
	public static void subtract(Vector3 v1,Vector3 v2,Vector3 v3){
		v1.x=v2.x-v3.x;
		v1.y=v2.y-v3.y;
		v1.z=v2.z-v3.z;
	}
	
	public static void copy(Vector3 v1,Vector3 v2){
		v1.x=v2.x;
		v1.y=v2.y;
		v1.z=v2.z;
	}
	
	/**
	 * Worked example with dir=(0,-2,0) and normal=(0,1,0): damp=1 gives dot=2, v2=(0,2,0) and
	 * result (0,1,0) scaled by 2 to (0,2,0), a mirror bounce. damp=0 gives (0,0,0), with only the
	 * normal part removed.
	 */
	public static void reflect(Vector3 result,Vector3 dir,Vector3 normal,float damp){
		Vector3 v1;
		Vector3 v2;
		Vector3 v3;
		
		v1=alloc();
		v2=alloc();
		v3=alloc();
		
		float len=length(dir);

		normalize(v1,dir);
		normalize(v2,normal);	
				
		inverse(v3, v1);
		float dot=(1.0f+damp)*dot_product(v3, v2);
		scale(v2, v2, dot);
		
		add(result, v1, v2);
		
		// ratio is 1 for any nonzero dir and 0 for a zero dir, since normalize then leaves the
		// pooled v1 at zero.
		float ratio=length(v1);
		scale(result, result, len*ratio);
		free();free();free();
	}
	
	public static void inverse(Vector3 v1,Vector3 v2){
		v1.x=-v2.x;
		v1.y=-v2.y;
		v1.z=-v2.z;
	}
	
	public static void scale(Vector3 v1,Vector3 v2,float s){
		v1.x=v2.x*s;
		v1.y=v2.y*s;
		v1.z=v2.z*s;
	}
	
	/**
	 * The normal is (p2−p1)×(p3−p2) normalized, so its direction follows the winding order of the
	 * three points.
	 */
	public static void get_normal(Vector3 normal,Vector3 p1,Vector3 p2,Vector3 p3){
		Vector3 v1,v2;
		v1=alloc();
		v2=alloc();

		subtract(v1,p2,p1);
		normalize(v1,v1);
		subtract(v2,p3,p2);
		normalize(v2,v2);
		cross_product(normal,v1,v2);
		normalize(normal,normal);
		free();free();
	}
	
	public static float length(Vector3 v1){
		return (float)Math.sqrt(v1.x*v1.x+v1.y*v1.y+v1.z*v1.z); 
	}
	
	public static void normalize(Vector3 result,Vector3 v1){
		float len=length(v1);
		// A zero-length input leaves result unchanged.
		if(len!=0.0f){
			result.x=v1.x/len;
			result.y=v1.y/len;
			result.z=v1.z/len;
		}
	}
	
	public static void cross_product(Vector3 result,Vector3 v1,Vector3 v2){
		// Building into a pooled temp lets result be the same object as v1 or v2.
		Vector3 temp = alloc();
		
		temp.x=v1.y*v2.z-v1.z*v2.y;
		temp.y=v1.z*v2.x-v1.x*v2.z;
		temp.z=v1.x*v2.y-v1.y*v2.x;
		
		copy(result,temp);
		free();
	}
	
	public static float dot_product(Vector3 v,Vector3 w){
		return v.x*w.x+v.y*w.y+v.z*w.z;
	}
	
	public static void rotatezyx(Vector3 result,Vector3 v,Vector3 a){
		M3 matrix=M3.alloc();
	    // The angles in a are degrees: a.x feeds rotateZ, a.y rotateY and a.z rotateX, in that
	    // order.
	    matrix.rotateZ((float)Math.toRadians(a.x));
	    matrix.rotateY((float)Math.toRadians(a.y));
	    matrix.rotateX((float)Math.toRadians(a.z));

	    matrix.multiply(result,v);
		M3.free();
	}
}
