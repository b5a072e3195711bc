/*
 * A Brush that draws a flat lava floor as a grid of animated tiles. add_side acts only on a face
 * whose normal z is exactly 1, recording its lowest x,y corner and its block counts. draw then
 * places one LavaTiles tile per half-unit step.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Lava extends Brush{
  int xblocks;
  int yblocks;
  int frame = 0;
  Vector3 anchor = new Vector3();
  
  public void move(){
    frame++;
    // frame cycles through 0 to 31 here, but draw also increments it.
    frame %= 32;
  }
  
  public void make_drawable(){
  }  
  
  public void add_side(Vectors points, Vector3 normal){

    if (normal.z==1){

      Vector3 xside = new Vector3();
      Vector3 yside = new Vector3();

      // The anchor keeps the first point's z, while its x and y are lowered to the minimum over
      // all points.
      Vector3.copy( anchor, points.get( 0));

      Vector3.subtract( xside, points.get( 1), points.get( 0));
      Vector3.subtract( yside, points.get( 2), points.get( 1));


      for( int i=0; i<points.size(); i++){
        Vector3 point = points.get(i);

        if ( point.x < anchor.x ) { anchor.x = point.x; }
        if ( point.y < anchor.y ) { anchor.y = point.y; }
      }

      float xlen = Vector3.length(xside);
      float ylen = Vector3.length(yside);

      // The cast applies before the division, so a side of length 5.7 gives (int)5.7/2 = 2 blocks.
      xblocks = (int)xlen/2;
      yblocks = (int)ylen/2;
    }

  }
  
  public void draw(GL10 gl){
 
     
    for( int i=0; i<xblocks; i++){
      for( int j=0; j<yblocks; j++){
        gl.glPushMatrix();
        gl.glTranslatef( anchor.x+(i/2f), anchor.y+(j/2f), anchor.z);
        // frame++ gives neighbouring tiles different animation phases and moves the field forward
        // by xblocks*yblocks per draw. LavaTiles reduces it mod 64.
        LavaTiles.draw(gl, frame++);
        gl.glPopMatrix();
      }
    }        
       
  }
}
