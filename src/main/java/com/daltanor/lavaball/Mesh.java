package com.daltanor.lavaball;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every drawable: vertex, normal and texture-coordinate arrays with triangle indices, drawn
 * with the texture tindex. An unlit mesh draws with lighting switched off.
 */
public class Mesh {
	private FloatBuffer verticesBuffer = null;
	private FloatBuffer normalsBuffer = null;
	private FloatBuffer tverticesBuffer = null;
	private ShortBuffer indicesBuffer = null;
	private int numOfIndices = 0;

	public int tindex = 0;
	public boolean isLit = true;

	public void draw(GL10 gl) {
		if (!isLit) {
			gl.glDisable(GL10.GL_LIGHTING);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tindex);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normalsBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, tverticesBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, numOfIndices, GL10.GL_UNSIGNED_SHORT, indicesBuffer);
		if (!isLit) {
			gl.glEnable(GL10.GL_LIGHTING);
		}
	}

	public void setVertices(float[] vertices) {
		verticesBuffer = toBuffer(vertices);
	}

	public void setTextureVertices(float[] tvertices) {
		tverticesBuffer = toBuffer(tvertices);
	}

	public void setNormals(float[] normals) {
		normalsBuffer = toBuffer(normals);
	}

	public void setIndices(short[] indices) {
		// Direct buffer in native byte order, 2 bytes a short, as GL reads it.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(indices.length * 2);
		byteBuf.order(ByteOrder.nativeOrder());
		indicesBuffer = byteBuf.asShortBuffer();
		indicesBuffer.put(indices);
		indicesBuffer.position(0);
		numOfIndices = indices.length;
	}

	public void setTextureIndex(int tex_index) {
		tindex = tex_index;
	}

	private static FloatBuffer toBuffer(float[] values) {
		// Direct buffer in native byte order, 4 bytes a float, as GL reads it.
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(values.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuf.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
