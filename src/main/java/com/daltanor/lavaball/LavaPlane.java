/*
 * A plane that kills the ball when touched. The constructor copies origin and normal into new
 * vectors, so later changes to o or n do not move the plane. touch acts once until world.dead is
 * cleared: it takes 50 points, puts the renderer into its dying state for 5000 time units, stops
 * ball bumping and records the ball's z.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Vector3;

public class LavaPlane extends Plane{
  World world;

  public LavaPlane( Vector3 o, Vector3 n){
    origin = new Vector3();
    origin.x = o.x;
    origin.y = o.y;
    origin.z = o.z;
    normal = new Vector3();
    normal.x = n.x;
    normal.y = n.y;
    normal.z = n.z;
    end = new Vector3();
    has_edge = false;
  }

  public void set_world(World w){
    world=w;
  }

  public void touch(){
    if (world!=null){
      if (!world.dead){
        world.dead=true;
        world.score -= 50;
        // The score is clamped, so 30 becomes 0 rather than -20.
        if (world.score<0){ world.score=0; }
        OpenGLRenderer.state = OpenGLRenderer.STATE_DYING;
        OpenGLRenderer.transition_time = OpenGLRenderer.get_time() + 5000;
        OpenGLRenderer.groan();

        BallObj.dont_bump=true;
        world.ball.dead = true;
        world.ball.deadz = world.ball.position.z;
      }
    }
  }

}
