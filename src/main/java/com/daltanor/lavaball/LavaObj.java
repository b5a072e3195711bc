/*
 * Builds a lava object from a float array in which every nine floats are three points defining one
 * plane. Each plane is wrapped in a Surface tied to this object's Lava brush, and the brush serves
 * as the mesh unless no_mesh is set. get_bounds joins the planes' x,y bounds, and touch swaps the
 * brush texture.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class LavaObj extends Obj{

  Lava brush = new Lava();
  boolean toggle;
  float[] mybounds = new float[4];

  public LavaObj(float[] data, ObjGroup g, boolean no_mesh, boolean single_surface){
    Plane p;
    Surface s;
    Planes temp_planes = new Planes();
    planes = new Planes();
    // Integer division drops any trailing floats beyond a multiple of nine.
    int num_surfaces = data.length/9;

    Vector3 p1 = new Vector3();
    Vector3 p2 = new Vector3();
    Vector3 p3 = new Vector3();

    Vector3 v1 = new Vector3();
    Vector3 v2 = new Vector3();
    Vector3 v3 = new Vector3();

    int index=0, i;

    // With position at zero, the subtractions below leave the points unchanged.
    position.x = 0;
    position.y = 0;
    position.z = 0;

    for( i=0; i<num_surfaces; i++){

      p1.x = data[ index+0]-position.x;
      p1.y = data[ index+1]-position.y;
      p1.z = data[ index+2]-position.z;

      p2.x = data[ index+3]-position.x;
      p2.y = data[ index+4]-position.y;
      p2.z = data[ index+5]-position.z;

      p3.x = data[ index+6]-position.x;
      p3.y = data[ index+7]-position.y;
      p3.z = data[ index+8]-position.z;

      Vector3.subtract( v1, p2, p1);
      Vector3.normalize( v1, v1);
      Vector3.subtract( v2, p3, p2);
      Vector3.normalize( v2, v2);
      // The normal is normalize((p2-p1)×(p3-p2)), so point order sets its direction. For example,
      // (0,0,0), (1,0,0), (1,1,0) gives (0,0,1).
      Vector3.cross_product( v3,v1, v2);
      Vector3.normalize( v3,v3);


      p = new Plane( p1, v3);
      temp_planes.add(p);

      index+=9;
    }

    if (!single_surface){
      for( i=0; i<temp_planes.size(); i++){
        p = (Plane)temp_planes.get(i);
        s = new Surface(p, temp_planes, brush);
        planes.add(s);
      }
    }else{
      // Only the first plane becomes a surface, but all planes are still passed to it.
      p = (Plane)temp_planes.get(0);
      s = new Surface(p, temp_planes, brush);
      planes.add(s);
    }

    brush.make_drawable();
    brush.setTextureIndex( OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE]);

    if (!no_mesh){
      mesh = brush;
    }else{
      mesh = null;
    }

    g.add(this);
    group = g;
  }

  public float[] get_bounds(){
    // The sentinels capture only coordinates within ±99999. With no planes, min ends up above max.
    float minx=99999;
    float miny=99999;
    float maxx=-99999;
    float maxy=-99999;

    for( int i=0; i<planes.size(); i++ ){
      Plane p = (Plane)planes.get(i);
      float[] temp = p.get_bounds();
      if (minx>temp[0]) { minx=temp[0]; }
      if (miny>temp[1]) { miny=temp[1]; }
      if (maxx<temp[2]) { maxx=temp[2]; }
      if (maxy<temp[3]) { maxy=temp[3]; }
    }

    mybounds[0] = position.x + minx;
    mybounds[1] = position.y + miny;
    mybounds[2] = position.x + maxx;
    mybounds[3] = position.y + maxy;

    // The same mybounds array is returned every time, so the next call overwrites it.
    return(mybounds);
  }

  public void move(){
  }

  /**
   * Each touch swaps the brush texture between the jade and ruby textures.
   */
  public void touch(){
    if (toggle){
      brush.setTextureIndex( OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE]);
      toggle=false;
    }else{
      brush.setTextureIndex( OpenGLRenderer.textures[OpenGLRenderer.TEX_RUBY]);
      toggle=true;
    }
  }

}
