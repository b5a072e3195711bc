/*
 * Builds a small gem-shaped mesh with a square top face at z=size, a wider square ring at z=0 and
 * a single tip at z=-2*size, for 14 triangles in all. The constructor fills the triangles array,
 * then allocate flattens it into per-vertex arrays, and the Mesh setters hand those arrays over.
 * subdivide changes only the triangles array, so the arrays given to Mesh stay the same until
 * allocate and the setters run again.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class GemMesh extends Mesh{
  Triangle[] triangles;
  short[]    indices ;
  float[]    vertices;
  float[]    tvertices;
  float[]    normals;

  public GemMesh(int tex_index){
    // With size 0.09, the top square spans ±0.09, the middle ring spans ±0.135 and the tip sits at
    // z=-0.18.
    float size=.09f;

    Vector3 ta = new Vector3(-size,-size, size);
    Vector3 tb = new Vector3( size,-size, size);
    Vector3 tc = new Vector3( size, size, size);
    Vector3 td = new Vector3(-size, size, size);

    Vector3 ma = new Vector3(-size*1.5f,-size*1.5f, 0);
    Vector3 mb = new Vector3( size*1.5f,-size*1.5f, 0);
    Vector3 mc = new Vector3( size*1.5f, size*1.5f, 0);
    Vector3 md = new Vector3(-size*1.5f, size*1.5f, 0);

    Vector3 back = new Vector3( 0,0, -size*2);

    // Fourteen triangles: two cover the top square, eight join each ring edge to the top edge
    // above it, and four fan from the ring to the back tip.
    triangles = new Triangle[14];

    triangles[0 ] = new Triangle(ta,tb,tc);
    triangles[1 ] = new Triangle(ta,tc,td);

    triangles[2 ] = new Triangle( ma,mb,tb);
    triangles[3 ] = new Triangle( ma,tb,ta);

    triangles[4 ] = new Triangle( mb,mc,tc);
    triangles[5 ] = new Triangle( mb,tc,tb);

    triangles[6 ] = new Triangle( mc,md,td);
    triangles[7 ] = new Triangle( mc,td,tc);

    triangles[8 ] = new Triangle( md,ma,ta);
    triangles[9 ] = new Triangle( md,ta,td);

    triangles[10] = new Triangle( ma,back, mb);
    triangles[11] = new Triangle( mb,back, mc);
    triangles[12] = new Triangle( mc,back, md);
    triangles[13] = new Triangle( md,back, ma);


    // Must run after the triangles are filled, because it sizes every array from triangles.length
    // and reads each triangle's data.
    allocate();

    setVertices(vertices);
    setTextureVertices(tvertices);
    setNormals(normals);
    setIndices(indices);
    setTextureIndex(tex_index);
  }

  public void subdivide(){
    // Each triangle becomes four, so one call turns 14 into 56 and a second turns them into 224.
    Triangle[] new_triangles = new Triangle[triangles.length*4];

    Triangle[] temp_triangles;

    int tindex=0;
    for( int i=0; i<triangles.length; i++){
      temp_triangles = triangles[i].subdivide();
      new_triangles[tindex++] = temp_triangles[0];
      new_triangles[tindex++] = temp_triangles[1];
      new_triangles[tindex++] = temp_triangles[2];
      new_triangles[tindex++] = temp_triangles[3];
    }

    triangles = new_triangles;

  }

  public void allocate(){

    final int NUM_TRIANGLES = triangles.length;

    // Each triangle gets its own three vertices and indices simply count 0,1,2,… with no sharing.
    // Since the indices are cast to short, 3*count-1 must stay below 32768: four subdivisions give
    // 3584 triangles and fit, but five give 14336 and do not.
    indices = new short[NUM_TRIANGLES*3];
    vertices = new float[NUM_TRIANGLES*9];
    tvertices = new float[NUM_TRIANGLES*6];
    normals = new float[NUM_TRIANGLES*9];

    for( int i=0; i<NUM_TRIANGLES; i++){
      indices[ i*3] = (short)(i*3);
      indices[ i*3+1] = (short)(i*3+1);
      indices[ i*3+2] = (short)(i*3+2);

      // The triangle's nine position floats and nine normal floats are copied in order, followed
      // by its six texture floats, so triangle i starts at i*9 and i*6.
      vertices[ i*9] = triangles[i].vertices[0];
      vertices[ i*9+1] = triangles[i].vertices[1];
      vertices[ i*9+2] = triangles[i].vertices[2];
      vertices[ i*9+3] = triangles[i].vertices[3];
      vertices[ i*9+4] = triangles[i].vertices[4];
      vertices[ i*9+5] = triangles[i].vertices[5];
      vertices[ i*9+6] = triangles[i].vertices[6];
      vertices[ i*9+7] = triangles[i].vertices[7];
      vertices[ i*9+8] = triangles[i].vertices[8];

      normals[ i*9] = triangles[i].normals[0];
      normals[ i*9+1] = triangles[i].normals[1];
      normals[ i*9+2] = triangles[i].normals[2];
      normals[ i*9+3] = triangles[i].normals[3];
      normals[ i*9+4] = triangles[i].normals[4];
      normals[ i*9+5] = triangles[i].normals[5];
      normals[ i*9+6] = triangles[i].normals[6];
      normals[ i*9+7] = triangles[i].normals[7];
      normals[ i*9+8] = triangles[i].normals[8];

      tvertices[ i*6 + 0 ] = triangles[i].tvertices[0];
      tvertices[ i*6 + 1 ] = triangles[i].tvertices[1];

      tvertices[ i*6 + 2 ] = triangles[i].tvertices[2];
      tvertices[ i*6 + 3 ] = triangles[i].tvertices[3];

      tvertices[ i*6 + 4 ] = triangles[i].tvertices[4];
      tvertices[ i*6 + 5 ] = triangles[i].tvertices[5];
    }

  }
}
