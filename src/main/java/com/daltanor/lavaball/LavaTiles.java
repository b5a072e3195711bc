package com.daltanor.lavaball;

import javax.microedition.khronos.opengles.GL10;

public class LavaTiles{
  static LavaTile[] tiles = new LavaTile[64];
  static boolean initialized = false;

  public static void init(){
    for( int i=0; i<64; i++){
      // Integer angle, e.g. i=1 gives 5 rather than 5.625.
      tiles[i] = new LavaTile((i*360)/64);
      tiles[i].setTextureIndex( OpenGLRenderer.textures[OpenGLRenderer.TEX_LAVA1]);
    }
    initialized=true;
  }

  public static void draw(GL10 gl, int frame){
    // Tiles are built on first draw, so the lava texture must be loaded by then.
    if (!initialized){ init(); }

    // frame modulo 64; a negative frame would give a negative index.
    int temp = frame / 64;
    temp *= 64;
    temp = frame-temp;

    tiles[temp].draw(gl);
  }
}
