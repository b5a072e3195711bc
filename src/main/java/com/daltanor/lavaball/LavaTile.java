/*
 * Builds one frame of a rippling lava surface as a 25×25 vertex grid, offset by sine and cosine
 * terms whose phase is angle. All normals point along +z, texture coordinates repeat every six
 * grid steps, and each cell is split into two triangles. The tile is marked unlit.
 */
package com.daltanor.lavaball;

public class LavaTile extends Mesh{
  float[] colors;

  float[] vertices;
  float[] tvertices;
  float[] normals;
  short[] indices;

  public LavaTile(float angle){

    int h=25;
    int v=25;

    vertices = new float[h*v*3];
    tvertices = new float[h*v*2];
    normals = new float[h*v*3];
    // There are 24×24 cells with six indices each, giving 3456 indices, and the 625 vertices fit
    // within short.
    indices = new short[(h-1)*(v-1)*6];

    float scale=2.0f;

    int vi=0, ti=0, ii=0;

    for( int y=0; y<h; y++){
      for ( int x=0; x<v; x++){

        float xx=x;
        float yy=y;
        float xs=x%6;
        float ys=y%6;

        // Grid row y sets vertex x and column x sets vertex y. The ripple amplitude is 1/6,
        // shifted by -1/12.
        vertices[ vi+0] = (float)Math.sin( Math.toRadians( 60*xx + angle + 30*ys))/6f + yy - 1f/12f;
        vertices[ vi+1] = (float)Math.cos( Math.toRadians( 60*yy + angle + 20*xs))/6f + xx - 1f/12f;
        // 360*yy is a whole number of turns and adds nothing, so z = sin(angle+40ys+20xs)/2 -
        // 0.25, which lies in -0.75 to 0.25.
        vertices[ vi+2] = 0 + (float)Math.sin( Math.toRadians( 360*yy + angle + 40*ys + 20*xs))/scale - (.5f/scale);


        tvertices[ ti+0] = y/6f;
        tvertices[ ti+1] = x/6f;

        normals[vi] = 0;
        normals[vi+1] = 0;
        normals[vi+2] = 1;

        vi+=3;
        ti+=2;
      }
    }

    ii=0;
    for( int y=0; y<h-1; y++){
      for ( int x=0; x<v-1; x++){
        // y*h works as the row stride because h and v are both 25.
        indices[ ii ] = (short)(y*h + x);
        indices[ ii+1 ] = (short)(y*h + x + v);
        indices[ ii+2 ] = (short)(y*h + x + v + 1);

        indices[ ii+3 ] = (short)(y*h + x);
        indices[ ii+4 ] = (short)(y*h + x + v + 1);
        indices[ ii+5 ] = (short)(y*h + x + 1);

        ii+=6;
      }
    }

    setVertices(vertices);
    setTextureVertices(tvertices);
    setNormals(normals);
    setIndices(indices);

    int i = OpenGLRenderer.textures[OpenGLRenderer.TEX_LAVA1];
    isLit=false;
  }

}
