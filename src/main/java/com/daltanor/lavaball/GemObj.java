/*
 * A spinning collectible gem. Every gem draws the one static GemMesh and sets its own texture
 * index on it just before drawing. move composes a small fixed rotation about a random unit axis
 * into q each frame, and draw applies q after translating to the position. After touch, is_done
 * credits the world and returns true.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Quarternion;
import com.daltanor.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class GemObj extends Obj{
  /**
   * One mesh is shared by every gem. It is built on the first gem and always with the jade texture.
   */
  public static GemMesh gem_mesh = null;
  public float radius;
  float rangle=0;
  Vector3 axis = new Vector3();
  int direction=0;
  Quarternion q = new Quarternion();
  Quarternion tq = new Quarternion();
  World world = null;

  boolean touched = false;
  /**
   * The frame counter starts at a random value from 0 to 99, so different gems renormalize q on
   * different frames.
   */
  int frame = (int)(Math.random()*100);
  int texture_index;

  public GemObj(ObjGroup g, int tex){

    if (gem_mesh==null){
      gem_mesh = new GemMesh(OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE]);
    }

    mesh = gem_mesh;

    g.add(this);
    group = g;

    texture_index = tex;

    axis.x = (float)(Math.random()-.5f);
    axis.y = (float)(Math.random()-.5f);
    // The z part is halved, which tilts the spin axis toward the xy plane before it is normalized.
    axis.z = (float)(Math.random()-.5f)/2f;
    if (Math.random() > .5f){
      direction = 1;
    }else{
      direction = -1;
    }
    Vector3.normalize(axis,axis);

    rangle = 0;
    q.set(rangle, axis);
    lit = true;
  }

  public void move(){
    // Each step of 0.04 is signed by direction. Renormalizing every 100 frames limits the drift
    // that builds up from repeated multiplication.
    tq.set(.04f*direction, axis);
    q.multiply(tq);
    frame++;
    if ((frame % 100) == 0){
      q.normalize();
    }
  }

  public void draw(GL10 gl){
    if (mesh!=null){
      gl.glPushMatrix();
      gl.glTranslatef(position.x, position.y, position.z);
      rotate(gl);
      // The mesh is shared, so its texture index has to be set on every draw, or the gem would
      // show the previous gem's texture.
      mesh.tindex = texture_index;
      mesh.draw(gl);
      gl.glPopMatrix();
    }
  }

  /**
   * The bounds shrink to the single point at the gem's x,y.
   */
  public void locate(){
    minx = position.x;
    maxx = position.x;
    miny = position.y;
    maxy = position.y;
  }

  public void rotate(GL10 gl){
    q.glRotate(gl);
  }

  public void touch(){
    touched=true;
  }

  /**
   * Returns true whenever the gem has been touched, even with no world. When a world is set, each
   * call also plays the sound and applies the score again. A gem at the target value moves
   * world.respawn to its own position.
   */
  public boolean is_done(){
    if ( touched){
      if (world!=null){
        OpenGLRenderer.ching();
        world.score += value;
        if (value == World.target_value){
          world.target--;
          Vector3.copy(world.respawn,position);
        }
        world.total--;
        World.last_gem_time = OpenGLRenderer.get_time();
      }
      return(true);
    }else{
      return(false);
    }
  }

}
