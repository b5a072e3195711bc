/*
 * Empty subclass of Mesh; the quad meshes here share it as type.
 */
package com.daltanor.numbers;

import com.daltanor.lavaball.Mesh;

public class NumberMesh extends Mesh {
	
	public NumberMesh() {
		
	}

}
