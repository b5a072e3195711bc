/*
 * Wraps one fixed-function OpenGL light. Ambient, diffuse and position are kept as four-float
 * arrays and mirrored into direct FloatBuffers that glLightfv reads. turnOn uploads all three and
 * enables the light, and resetPosition changes x,y,z and calls turnOn again. light_index is passed
 * both as the light to glLightfv and to glEnable, so it must be a GL_LIGHTn constant.
 */
package com.daltanor.lavaball;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Light{
                private FloatBuffer lightAmbientBuffer;
                private FloatBuffer lightDiffuseBuffer;
                private FloatBuffer lightPositionBuffer;
                int light_index=0;
                boolean flicker=true;

                /**
                 * These defaults are replaced in the constructor. Under OpenGL rules, a fourth
                 * position value of 1 makes a positional light and 0 a directional one.
                 */
                private float[] lightAmbient = { 1f, 1f, 1f, 1.0f };
                private float[] lightDiffuse = { 0f, 0f, 0f, 1.0f };
                private float[] lightPosition = { 0, 0, 0, 1.0f };

                public Light(int index, float[] ambient, float[] diffuse, float[] position){
                  light_index=index;
                  setAmbient(ambient);
                  setDiffuse(diffuse);
                  setPosition(position);
                }

                public void setAmbient(float[] ambient) {
                  int i;
                  // Only the first four elements are copied. A shorter array throws
                  // ArrayIndexOutOfBoundsException.
                  for (i=0; i<4; i++ ){
                    lightAmbient[i] = ambient[i];
                  }
                  // A direct buffer in native byte order, at four bytes per float, is what OpenGL
                  // reads from native code.
                  ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightAmbient.length * 4);
                  byteBuf.order(ByteOrder.nativeOrder());
                  lightAmbientBuffer = byteBuf.asFloatBuffer();
                  lightAmbientBuffer.put(lightAmbient);
                  // put leaves the position at the end, so it is rewound for OpenGL to read from
                  // element 0.
                  lightAmbientBuffer.position(0);
                }

                public void setDiffuse(float[] diffuse) {
                  int i;
                  for (i=0; i<4; i++ ){
                    lightDiffuse[i] = diffuse[i];
                  }
                  ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightDiffuse.length * 4);
                  byteBuf.order(ByteOrder.nativeOrder());
                  lightDiffuseBuffer = byteBuf.asFloatBuffer();
                  lightDiffuseBuffer.put(lightDiffuse);
                  lightDiffuseBuffer.position(0);
                }

                public void setPosition(float[] position) {
                  int i;
                  for (i=0; i<4; i++ ){
                    lightPosition[i] = position[i];
                  }
                  ByteBuffer byteBuf = ByteBuffer.allocateDirect(lightPosition.length * 4);
                  byteBuf.order(ByteOrder.nativeOrder());
                  lightPositionBuffer = byteBuf.asFloatBuffer();
                  lightPositionBuffer.put(lightPosition);
                  lightPositionBuffer.position(0);
                }

                public void resetPosition( GL10 gl, float x, float y, float z){
                  lightPosition[0] = x;
                  lightPosition[1] = y;
                  lightPosition[2] = z;
                  // The existing buffer is refilled from position 0, which the last rewind left in
                  // place, and w is kept.
                  lightPositionBuffer.put(lightPosition);
                  lightPositionBuffer.position(0);
                  // OpenGL transforms the position by the modelview matrix current at this call.
                  turnOn( gl);
                }

                public void turnOn( GL10 gl){
                  gl.glLightfv(light_index, GL10.GL_AMBIENT, lightAmbientBuffer);
                  gl.glLightfv(light_index, GL10.GL_DIFFUSE, lightDiffuseBuffer);
                  gl.glLightfv(light_index, GL10.GL_POSITION, lightPositionBuffer);
                  gl.glEnable(light_index);
                }

                public void turnOff( GL10 gl){
                  // Only disables the light. Its parameters stay set in OpenGL for the next
                  // turnOn.
                  gl.glDisable(light_index);
                }

                public void addFlicker(){
                  flicker=true;
                }

        }
