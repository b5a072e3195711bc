/*
 * Moves a ball each frame. move turns the sensor or emulator gravity into acceleration, sweeps the
 * ball through the world's BSP tree and reflects it off each plane it hits. on_planes keeps the
 * planes the ball rests on from one frame to the next, and acceleration and velocity lose their
 * part pointing into those planes. adjust_rotation keeps on_planes up to date and turns q either
 * by rolling or by a spin after a hit in the air. A dead ball skips physics and calls bob instead.
 */
package com.daltanor.lavaball;

import com.daltanor.math.Quarternion;
import com.daltanor.math.Vector3;
import com.daltanor.numbers.NumberDrawer;

import javax.microedition.khronos.opengles.GL10;

public class BallObj extends Obj {
	
	
	
	/**
	 * Tuned for the expected 30 ms step: FRICTION scales velocity once per frame while any plane
	 * is touched, whatever the frame time.
	 */
	public static final float GRAVITY = 0.007f;
	public static final float MAX_VEL = 0.2f;
	public static final float BOUNCE = 0.25f;
	public static final float FRICTION = 0.97f;
	
	
	
	/**
	 * When set, the next hit skips make_bump once and the flag clears itself.
	 */
	public static boolean dont_bump = false;
	
	public static boolean debug_on = false;
	
	float deadz;
	float rangle = 0.0f;
	Vector3 axis = new Vector3();
	boolean dead = false;
	boolean frozen = false;
	
	/**
	 * True after a call that ended touching a plane; the next adjust_rotation then rolls q by the
	 * distance moved.
	 */
	boolean grounded_rotation = false;
	Vector3 gnormal = new Vector3();
	Vector3 gravity = new Vector3();
	
	Quarternion q = new Quarternion();
	Quarternion tq = new Quarternion();
	Quarternion nq = new Quarternion();
	Collision.Result result = new Collision.Result();
	
	long axis_change_time = 0;
	long last_bob_wake = 0;
	
	
   float bob_acc = 0.0f;
	
	Vector3 spot = new Vector3();
	
	boolean time_based = true;
	boolean fake_slow = false;	
	long time = 0;
	long last_time = 0;
	final long expected_delta = 30;
	
	
	public static int sequence_number = 0; //used by BSP Tree insertion
	
	long last_print = 0;
	long frames = 0;
	
	World world;
	Planes on_planes;
	
	public float radius;
	
	float fps;
	int lta = 0;
	float ltm = 0.0f;// current max test
	int icd = 0; // current max collision detect
	int wcc = 0; // current collision count
	
    Vector3 bump = new Vector3();
	public BallObj(Mesh m, ObjGroup g, World w)
	{
		super();
		mesh = m;
		g.add(this);
		this.group = g;
		this.world = w;
		on_planes = new Planes();
		on_planes.clear();
		dead = false;
		lit = false;
	}
	

	/**
	 * Every 1000 ms picks a new random axis and resets bob_acc, which grows by 0.001 per call for
	 * the first 500 ms and then shrinks.
	 */
	public void bob()
	{
		long temp;
		 
		temp = OpenGLRenderer.get_time();

		if (last_bob_wake == 0)
		{
		   last_bob_wake = temp;	
		}
		
		if (axis_change_time < temp)
		{
			axis_change_time = 1000 + temp;
			axis.x = (float)Math.random() - (float)Math.random();			
			axis.y = (float)Math.random() - (float)Math.random();
			axis.z = (float)Math.random() - (float)Math.random();	
			bob_acc = 0;
			Vector3.normalize(axis, axis);
		}
	
		if (axis_change_time - temp > 500)
			bob_acc += 0.001;
		else
			bob_acc -= 0.001;
		tq.set(bob_acc, axis);			
		q.multiply(tq);
		
		// bob position

		float ii = position.x - 12;
		float jj = position.y - 12;

		// hh and vv pick a 2-unit cell wrapped by 6, which shifts the phase of neighbouring cells
		// by 40 and 20 degrees.
		int hh = ((int)(ii/2.0f))%6;
		int vv = ((int)(jj/2.0f))%6;

		// The angle repeats every 64 frames of 50 ms; the division is done on ints, so frame 1
		// gives 360/64 = 5 degrees.
		int frame = (int)(OpenGLRenderer.get_time()/50);
		//0-63

		float angle = ((frame%64)*360)/64;

		
		
		// z swings from -4.5 to -3.5, and after the 0.25 drop below it ends between -4.75 and
		// -3.75.
		position.z = -4 + (float) Math.sin(Math.toRadians((ii*360.0f) + angle + (hh*40.0f)+(vv*20.0f)))/2.0f;	
		
		position.z -= 0.25f;
		
		last_bob_wake = temp;
}
	
	@Override
	public void draw(GL10 gl, float sx, float sy, float bx, float by)
	{
		if (debug_on) 		
		{
			spot.Set(position.x + 1.1f, position.y + 1.85f, 0.0f);
			NumberDrawer.draw(gl, (int)fps, spot, 0.15f, false);
			spot.Set(position.x + 1.1f, position.y + 1.70f, 0.0f);
			NumberDrawer.draw(gl, lta, spot, 0.15f, false);
			spot.Set(position.x + 1.1f, position.y + 1.55f, 0.0f);
			NumberDrawer.draw(gl, (int)ltm, spot, 0.15f, false);
			
			
			spot.Set(position.x + 1.1f, position.y + 1.40f, 0.0f);
			NumberDrawer.draw(gl, icd, spot, 0.15f, false);
			spot.Set(position.x + 1.1f, position.y + 1.15f, 0.0f);
			NumberDrawer.draw(gl, wcc, spot, 0.15f, false);

			
			spot.Set(position.x + 1.1f, position.y + 1.15f, 0.0f);
		}

		// Preview hides the ball; move also skips its physics in that mode.
		if (OpenGLRenderer.game_mode == OpenGLRenderer.GAME_MODE_PREVIEW)
			;	
		else
			draw(gl);
		
	}
    @Override
    public void set_radius(float r)
    {
    	radius = r;
    }

	@Override
	public void move() 
	{
		float time_away_ratio;
		
		// gravity is read on every call, even when frozen or in preview.
		if (!OpenGLRenderer.emulator)
			OpenGLRenderer.getSense(gravity);		
		else
		{
			Vector3.copy(gravity, OpenGLRenderer.accelerometer);
			Vector3.normalize(gravity, gravity);
		}
		
				
		int hits = 0;
		
	   if (frozen)
	   {
			// no update
	   }
	   else
	   if (OpenGLRenderer.game_mode == OpenGLRenderer.GAME_MODE_PREVIEW)
	   {
		   
	   }
	   else
	   {
    
		 long delta_time;
		 
		 if (time == 0)
		 {   
			 delta_time = 30;		
			 time = OpenGLRenderer.get_time();	
			 last_time = time;

			 last_print = time;	
			 
			 frames++;
		 }
		 else
		 {
		   frames++;	 
		   
		   time = OpenGLRenderer.get_time();
		   delta_time = time - last_time;
		   
		   // This return leaves last_time unchanged, so the gap keeps growing until it reaches 66
		   // ms; it comes before any Vector3.alloc, so the pool stays balanced.
		   if (fake_slow)
		   {
			   // simulate about 15 FPS
			   
			   if (delta_time < 66) return;
		   }
		   
		   
		   
		   if ((int)delta_time > lta)
		   {
			   lta = (int)delta_time;
		   }
		   
		   // A long pause is capped at 300 ms, which gives a ratio of at most 10.
		   if (delta_time > 300)
		   {
		      delta_time = 300;
		   }
		   last_time = time;
		   
		   // Example: 315 frames in 10500 ms gives fps = 30.
		   if (time > last_print +10000)
		   {
			   fps = time - last_print;
			   fps = fps / 1000.0f;
			   fps = frames / fps;
			   
			   System.out.println("FPS = "+fps);
			   last_print = time;			   
			   frames = 0;
			   lta = 0;
			   ltm = 0.0f;
			   icd = 0;
			   wcc = 0;
		   }
		  
		   
		 }
		 
		
		 
		 // Example: a 60 ms frame gives ratio 2, which doubles this frame's acceleration and
		 // travel; a gap of zero is replaced by 0.01.
		 time_away_ratio = (float)delta_time/(float)expected_delta;
		 
		 if (time_away_ratio == 0.0f)
			 time_away_ratio = 0.01f;
		 
		 if (!dead)
		 {
		 
		 Vector3 mvel = Vector3.alloc();
		 Vector3 temp = Vector3.alloc();
		 Vector3.alloc(); // unused slot, kept so the four frees below balance

		 Vector3 mpos = Vector3.alloc();
		 
		 acceleration.x = gravity.x;
		 acceleration.y = gravity.y;
		 acceleration.z = gravity.z;	
 
		 Vector3.normalize(acceleration, acceleration);		 
		 
		 Vector3.scale(acceleration, // accel
				          acceleration,               // vector
				          GRAVITY);            // scalar
		 
		 if (time_based)
		 {	 
			 Vector3.scale(acceleration, acceleration, time_away_ratio);	 
		 }
			 
		 
		 // Acceleration pointing into a touched plane loses that part: with normal (0,0,1) and
		 // acceleration (0,0,-0.007), the dot is -0.007 and the result is zero.
		 for (int i = 0; i < on_planes.size(); i++)
		 {
			 Plane p = on_planes.get(i);

			 float dot = Vector3.dot_product(p.normal, acceleration);

			 if (dot < 0)
			 {
				 // adjust accel
				 Vector3.scale(temp, p.normal, dot);
				 Vector3.subtract(acceleration, acceleration, temp);
			 }
		 }		 

		
		// velocity stays in per-expected-frame units; only its copy mvel is scaled by the ratio,
		// and l keeps the speed that is restored at the end.
		Vector3.add(velocity, velocity, acceleration);

        // and we got the accel/vel of the ball. 
     
        Vector3.copy(mpos, position);
        Vector3.copy(mvel, velocity);
        
        // adjust for frame rate
    	
        if (time_based)
        {	
        	Vector3.scale(mvel, mvel, time_away_ratio);
        }
        
		 float l = Vector3.length(velocity);

		 boolean knock_played = false;
		 
		 double ticd = OpenGLRenderer.get_time();
		 
		 
		 
		 int twcc = 0;
		 
		 world.bsp.testInsertion(
		 		result, 
		 		mpos, 
		 		mvel, 
		 		radius, 
		 		null, 
		 		sequence_number++);
		 
		 
		 // Each pass handles one hit: it moves up to the contact, reflects the motion that is left
		 // and tests again.
		 while (result.intersection)
		 {
		 	twcc++;
			 //   adjust position
		 	hits++;
		 	
		 	
		 	
		 	result.p.touch();
		 	 if (!dont_bump)
		 	make_bump(result.p, l, mvel);		 	
		 	else
		 		dont_bump = false;
		 	
		 
		    // result.dist is used as a fraction of mvel, and 98% stops short of the plane: with
		    // dist 0.5, temp is 0.49 of mvel and 0.51 remains.
		    Vector3.scale(temp, mvel, result.dist * 0.98f);		    
		    
		 	    
		    
		    

		    world.bsp.checkForTouch(mpos, temp, radius+0.090f);		 	
		 	
		 	Vector3.add(mpos, mpos, temp);
		 	
		 	Vector3.subtract(mvel, mvel, temp);
		 	  
            // subtract time travel of part

			// reflect against plane 

		    // adjust velocity length loss
		    
            float tl = Vector3.length(mvel);

            Vector3.reflect(mvel, // reflected vector
			         mvel,   // incident vector
			         result.normal,  // plane normal
			         BOUNCE);     // bounciness
			    
			  
			// l shrinks by the same ratio that the reflection shortened mvel, so going from 1.0 to
			// 0.6 cuts l by 40%.
			l = l * (Vector3.length(mvel)/tl);
	
			l = adjust_rotation(mvel, result, mpos, mvel, temp, l);
			
	
			if (!knock_played)
			{					
				knock_played = true;
			}
	
			// After the fifth hit the loop ends without another test.
			if (hits >= 5)
			{
				result.intersection = false;
				continue;
			}
			world.bsp.testInsertion(
					result, 
					mpos, 
					mvel, 
					radius, 
					null, 
					sequence_number++);
		 }
		 
		 ticd = (int)(OpenGLRenderer.get_time()-ticd);
		 
		 if (ticd > icd)
		 {
			 icd = (int)ticd;
		 }
		 
		 if (twcc > wcc)
		 {
			 wcc = twcc;
		 }
		 
		 world.bsp.checkForTouch(mpos, mvel, radius+0.090f);
		 
		 Vector3.add(mpos, mpos, mvel);
		 
		 l = adjust_rotation(mvel, result, mpos, mvel, mvel, l);
		 
		 Vector3.normalize(mvel, mvel);
		 
		 // velocity is rebuilt from the final direction and l, so the ratio scaling of mvel does
		 // not carry over.
		 Vector3.scale(velocity, mvel, l);
		 
		 Vector3.copy(position, mpos);
		 
		 for (int i = 0; i < on_planes.size(); i++)
		 {
			 Plane p = on_planes.get(i);

			 float dot = Vector3.dot_product(p.normal, velocity);

			 if (dot < 0)
			 {
				 // adjust velocity
				 Vector3.scale(temp, p.normal, dot);
				 Vector3.subtract(velocity, velocity, temp);
			 }
		 }
		 if (on_planes.size() > 0)
		 {
			 Vector3.scale(velocity, velocity, FRICTION);
		 }
		 
		    
		 // Example: a speed of 0.3 is scaled to 0.2 in the same direction.
		 if (Vector3.length(velocity) > MAX_VEL)
		 {
			 Vector3.normalize(velocity, velocity);				 
			 Vector3.scale(velocity, velocity, MAX_VEL); 
		 }
	
		q.normalize();
 
	 Vector3.free();
	 Vector3.free();
	 Vector3.free();
	 
	 Vector3.free();
	 
	 long ttemp = OpenGLRenderer.get_time() - time;
	 if (ttemp > ltm)
	 {
		 ltm = ttemp;
	 }
	 
		 }
		 else
		 {
	      bob();			 
		 }
	   }

	}

    /**
     * Passes to OpenGLRenderer.bump the part of the speed along the plane normal, ignoring 0.02 or
     * less; a head-on hit at speed 0.1 passes 0.1.
     */
    public void make_bump(Plane p, float length, Vector3 vel)
    {
    	Vector3.normalize(bump, vel);
    	Vector3.scale(bump, bump, length);
    	
    	float dot = Vector3.dot_product(bump, p.normal);
    	
    	if (Math.abs(dot) > 0.02f)
    		OpenGLRenderer.bump(Math.abs(dot));
    }

    boolean roll_is_on = false;
    public void adjust_roll(boolean on, float length)
    {
    	float vol = 0.0f;
    	
    	if (on && !(length > 0.005f))
    	{
    		vol = length/0.005f;
    	}
    	
    	if (!roll_is_on)
    	{
    		roll_is_on = true;
    	}
    }
	/**
	 * Turns q for this step, updates on_planes and returns the speed, which is lowered when a new
	 * plane is added. Both callers pass the same vector as mvel_out and mvel. It allocates three
	 * Vector3 slots and frees three.
	 */
	public float adjust_rotation(Vector3 mvel_out, Collision.Result result, Vector3 mpos, Vector3 mvel, Vector3 dist, float l)
	{
		Vector3 rtemp = Vector3.alloc();
		Vector3.alloc();
		Vector3 vel = Vector3.alloc();
		
		
		float spin;
		
		float new_l = l;
		
	     Vector3.normalize(vel, mvel);
	     Vector3.scale(vel, vel, l);
	     

	    
   	    boolean on_any = false;

   	    
   	    
	     
	 // Rolling angle is 2·|dist|/radius, so moving 0.1 with radius 0.5 gives 0.4; otherwise tq
	 // keeps its last value and is applied again.
	 if (grounded_rotation)
     {
    	rangle = (Vector3.length(dist)*2.0f)/radius;
    	tq.set(rangle, axis);
     }
   	 

		 q.multiply(tq);

		 gnormal.x = 0;
		 gnormal.y = 0;
		 gnormal.z = 0;
		 
		 int i = 0;

	     // i is not advanced after a removal, because the next plane shifts into slot i.
	     while (i < on_planes.size())
		 {
		    Plane p = on_planes.get(i);


			    if (!p.test_on(
			    		mpos,  
			    		vel, 
			    		radius))
			    {
			    	// no longer touching this plane
			    	on_planes.remove(i);
			    	continue;
			    }
			    else
			    {
			       on_any = true;

    		    // average normals
    		    Vector3.add(gnormal, gnormal, p.normal);  		    
			    }
			    i++;
		 }


	     

	     // A newly touched plane removes the velocity part along its normal: mvel (3,0,-4) with
	     // normal (0,0,1) becomes (3,0,0), so new_l is 0.6·l.
	     if (result != null &&
	    	result.p != null &&    //		new contact
	    	result.p.test_on(
	    		mpos
	    		, vel, radius))
	     {
	    	 boolean found= false;
	    	 
	    	 for (i = 0; i < on_planes.size(); i++)
			 {
	    		 Plane temp = on_planes.get(i);
	    		 
	    		 if (temp == result.p)
	    			 found = true;
			 }

	    	 if (!found)
	    	 {		    	 
	       	  on_planes.add(result.p);

	       	  if (on_planes.size() > 3)
	       	  {
	       		  System.out.println("On Planes = "+ on_planes.size());
	       	  }

	       	
	       	  
		    	float ratio = Vector3.length(mvel);
		     
		         // remove component
                 float dot = Vector3.dot_product(result.p.normal, mvel);

                 // remove normal part of component
                 Vector3.scale(rtemp, result.p.normal, dot);
                 Vector3.subtract(mvel, mvel, rtemp);

                 // recalculate length jump as a ratio change

 	        	
              ratio = Vector3.length(mvel) / ratio;
                 
                new_l = l * ratio;  
  	        
                on_any = true;

		        Vector3.add(gnormal, gnormal, result.p.normal);
	    	 }
	     }
	     
	     adjust_roll(on_any, l);
	   
	    // The roll axis is perpendicular to the averaged normal and the direction of travel.
	    if (on_any)
	    {	  
			Vector3.normalize(gnormal, gnormal);
			
			Vector3.normalize(rtemp, mvel);
			
      	  Vector3.cross_product(axis, gnormal, rtemp);
      	  Vector3.normalize(axis, axis);
    		grounded_rotation = true;
	    }
	    else
	    {
	    	if (result != null)
	    	{
	    	  Vector3.normalize(rtemp, mvel);
		      // For a unit normal, rangle is 0 when the direction matches the normal, 0.5 when it
		      // is perpendicular and 1 when it is opposite.
		      spin = Vector3.dot_product(result.normal, rtemp);   		
    		
    		// spin tuned for sphere
	    		
    		Vector3.cross_product(axis, result.normal, rtemp);
    		rangle = (1.0f - spin)/2;
    		
    		tq.set(rangle, axis);
	    	}

    		grounded_rotation = false;
	    }	
	    
	    
		 Vector3.free();
		 Vector3.free();
		 
		 Vector3.free(); 


		 Vector3.copy(mvel_out, mvel);
		 
		 return new_l;
	}

	
	@Override
	public void rotate(GL10 gl) {
	     q.glRotate(gl);
	}
}
