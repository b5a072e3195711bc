/*
 * Buckets objects into a 64 by 64 grid of 0.5-unit sectors centred on the origin, covering x and y
 * from -16 to 16. add files an object in every sector its x-y bounding box overlaps; draw draws
 * only sectors within 0.1 of a point, at most four.
 */
package com.daltanor.lavaball;

import javax.microedition.khronos.opengles.GL10;

public class VisList {
	private float sector_size;
	private int grid_size;
	private float shift;
	private ObjGroup sector[][];
	
	int seq; // Draw sequence number passed to each sector
	
	public VisList() {
		sector_size = 0.5f;
		grid_size = 64;
		shift = grid_size/2*sector_size;
		
		sector = new ObjGroup[grid_size][grid_size];
		seq = 0;
		
		for (int i=0; i<grid_size; i++) {
			for (int j=0; j<grid_size; j++) {
				sector[i][j] = new ObjGroup();
				sector[i][j].clear();
			}
		}
	}

	/**
	 * Example: c = 0 gives (16+0)/0.5 = 32 and c = -16 gives 0; values outside the grid clamp to 0
	 * or 63.
	 */
	public int to_index(float c) {
		int index = (int)((shift + c)/sector_size);
		if (index < 0) index = 0;
		if (index >= grid_size) index = grid_size-1;
		return index;
	}
	
	public void add(Obj object) {
		float[] bounds = object.get_bounds();
		int left = to_index(bounds[0]);
		int down = to_index(bounds[1]);
		int right = to_index(bounds[2]);
		int up = to_index(bounds[3]);
		for (int i = left; i<=right;i++) {
			for (int j = down; j<=up; j++) {
				sector[i][j].add(object);
			}
		}

	}
	
	
	public void draw(GL10 gl, float x, float y) {
		int left = to_index(x-0.1f);
		int down = to_index(y-0.1f);
		int right = to_index(x+0.1f);
		int up = to_index(y+0.1f);
		// Every sector drawn in one call gets the same new number.
		seq ++;
		
		for (int i=left; i<=right; i++) {
			for (int j=down; j<=up; j++) {
				sector[i][j].draw(gl, seq);
			}
		}
		
	}
}
