/*
 * Builds and runs one playable level. loadMap reads a map line by line into solid or lava brushes,
 * collision planes and gems, sorts the brushes by texture, builds a BSP tree from the planes and
 * adds the gems to it. Each frame, move advances the objects, and draw runs the level clock,
 * decides win or time-out, and renders either the ball-centered game view with its HUD or the menu
 * screens over animated lava tiles. Static fields hold the menu message, last score and timing for
 * every World, while OpenGLRenderer's static state supplies mode, game state and textures.
 */
package com.daltanor.lavaball;

import android.os.SystemClock;

import com.daltanor.math.Vector3;
import com.daltanor.numbers.Hud;
import com.daltanor.numbers.Levels;
import com.daltanor.numbers.Modes;
import com.daltanor.numbers.NumberDrawer;

import javax.microedition.khronos.opengles.GL10;

public class World {

	/**
	 * Codes for the static message field; draw's menu switch picks its label and number by these,
	 * and any code it does not list falls through to the logo shown for MESSAGE_SELECT.
	 */
	public static final int MESSAGE_SELECT =0;
	public static final int MESSAGE_LOADING =1;
	public static final int MESSAGE_SUCCESS =2;
	public static final int MESSAGE_HIGH_SCORE =3;
	public static final int MESSAGE_FAILED_TIME =4;
	public static final int MESSAGE_FAILED_DEATH =5;
	public static final int MESSAGE_DIRECTIONS =6;
	public static final int MESSAGE_CREDITS=7;
	public static final int MESSAGE_QUIT=8;
	
	
	public static int message = MESSAGE_SELECT;
	public static long message_start_time = 0;
	public static int last_score = 0;
	public static boolean directions = false;
	public static boolean credits = false;
	public static int game_mode=0;
	/**
	 * Level start, in the same milliseconds as OpenGLRenderer.get_time(); draw subtracts the
	 * current time from it to run the countdown.
	 */
	public static double start_time=0;
	/**
	 * Time of the most recent gem pickup; 0 means none yet, and draw then adds no time bonus on a
	 * win.
	 */
	public static long last_gem_time=0;
	/**
	 * Gem value that counts toward target: calculate_target sets it to 25 in arcade and 50 in
	 * hardcore.
	 */
	public static int target_value=25;
	
	float min_left;
	float max_left;
	float min_bottom;
	float max_bottom;
	float bottom=-2.0f;
	float left=-1.12f;
	/**
	 * Respawn point; both constructors set it to (0, 0, -0.5) whatever the ball radius.
	 */
	public Vector3 respawn = new Vector3();
	
	public Node bsp;
	boolean center_on_ball = true;
	
	
	boolean dead=false;
	int score=0;
	/**
	 * Level length in milliseconds, so 120000 gives a two-minute countdown.
	 */
	int levellength = 120000;
	/**
	 * Milliseconds left on the clock, clamped at 0 by draw.
	 */
	int countdown = 0;
	/**
	 * Whole seconds from the previous frame, so the last-ten-seconds beep fires once per second
	 * rather than once per frame.
	 */
	int last_seconds = 0;
	/**
	 * Count of gems worth target_value and count of all gems, set by calculate_target; draw wins
	 * the level on target 0 at time-out, or on total 0 at any time.
	 */
	int target = 0;
	int total = 0;
	public int game_state;
	/**
	 * Lava tile animation frame, 0 to 63.
	 */
	int frame = 0;
	Vector3 center = new Vector3(0.0f, 0.0f, 0.0f);
	
	Vector3 gravity = new Vector3();
	/**
	 * Lets draw stamp message_start_time on its first frame.
	 */
	boolean first_draw = true;

	/**
	 * active_objects holds the ball plus every brush and lava object and is drawn around the ball;
	 * game_objects holds the gems, which also go into the BSP tree.
	 */
	public ObjGroup static_objects = new ObjGroup();
	public ObjGroup inactive_objects = new ObjGroup();	
	public ObjGroup active_objects = new ObjGroup();	
	public ObjGroup game_objects = new ObjGroup();	
	
	public BallObj ball;
	VisList vis_list = new VisList();
	
	public float scroll_bottom;
	public float scroll_velocity;
	
	public Planes planes = new Planes();
	
	/**
	 * Creates a ball of radius 0.2 in active_objects at (0, 0, -0.5), at rest, with the scroll
	 * stopped and no planes; loadMap fills in the level later.
	 */
	public World(GL10 gl)
	{
		Ball ball_body = new Ball(0.2f, OpenGLRenderer.textures[OpenGLRenderer.TEX_BALL]);
		
		ball=new BallObj(ball_body, active_objects, this);
		
		ball.set_position(0.0f, 0.0f, -0.5f);
		respawn.Set(0.0f , 0.0f,-0.5f);
		ball.set_velocity(0,0,0);
		ball.set_acceleration(0,0,0);
		ball.set_radius(0.2f);
		
		scroll_bottom=0;
		
		scroll_velocity=0.0f;
		
		planes.clear();
	}

	/**
	 * Same as the other constructor with a chosen radius; the ball starts at z = -radius - 0.1, so
	 * radius 0.25 gives -0.35, while respawn stays at -0.5.
	 */
	public World(GL10 gl, float ball_radius)
	{
		Ball ball_body = new Ball(ball_radius, OpenGLRenderer.textures[OpenGLRenderer.TEX_BALL]);
		
		ball=new BallObj(ball_body, active_objects, this);
		
		ball.set_position(0.0f, 0.0f, -ball_radius-0.1f);
		respawn.Set(0.0f , 0.0f,-0.5f);
		ball.set_velocity(0,0,0);
		ball.set_acceleration(0,0,0);
		ball.set_radius(ball_radius);
		
		scroll_bottom=0;
		
		scroll_velocity=0.0f;
		
		planes.clear();
	}

	
	public void reset()
	{
		
	}
	
	/**
	 * Divides every value by 128 in place, so the caller's array is changed (256 becomes 2.0),
	 * then builds a lava or solid brush in active_objects. The texture is set only when the brush
	 * got a mesh, and its planes join the collision set unless no_planes is set.
	 */
	public void createBrush(float[] data, int texture, boolean no_mesh, boolean no_planes, boolean single_surface, boolean is_lava)
	{
		for(int i=0;i<data.length;i++)
		{
			data[i] /= 128.0f;
		}

		if(is_lava == false)
		{
			BrushObj brush = new BrushObj(data, active_objects, no_mesh, single_surface);
			if(brush.mesh!=null)
			{
				brush.mesh.tindex = texture;
			}
			if(no_planes == false)
				brush.addPlanes(planes);
		}
		else
		{
			LavaObj brush = new LavaObj(data, active_objects, no_mesh, single_surface);
			if(brush.mesh!=null)
			{
				brush.mesh.tindex = texture;
			}
			if(no_planes == false)
				brush.addPlanes(planes);
		}

	}
	
	
	/**
	 * Creates a gem in game_objects whose texture and points come from its type: 1 to 5 give 25,
	 * 50, 100, 200 and 400. The map position is scaled by 1/128 like brush data, then locate is
	 * called on the new gem.
	 */
	public void createGem(float type, float x, float y, float z)
	{
		int texture;
		int value = 0;
		
		texture = OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE];

		// A type no case matches keeps the jade texture and a value of 0. It then counts
		// toward total but never toward target.
		int temp_type = (int)type;
		
		switch(temp_type)
		{
		case 1:
			texture = OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE];
			value = 25;
			break;
		case 2:
			texture = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAPE];
			value = 50;
			break;
		case 3:
			texture = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUBY];
			value = 100;
			break;
		case 4:
			texture = OpenGLRenderer.textures[OpenGLRenderer.TEX_QUARTZ];
			value = 200;
			break;
		case 5:
			texture = OpenGLRenderer.textures[OpenGLRenderer.TEX_ROSE];
			value = 400;
			break;
		}
		
		GemObj gem = new GemObj(game_objects, texture);
		gem.value = value;
		gem.world = this;
		gem.set_position(x/128.0f, y/128.0f, z/128.0f);
		gem.locate();
	}
	
	/**
	 * Rebuilds planes, gems and the BSP tree from the map; brushes are appended to active_objects,
	 * and afterwards calculate_target can count the gems.
	 */
	public void loadMap(LBMap map)
	{
		float[] temp = new float[10];
		float[] data = null;
		// Buffer for the BSP block, sized for 60000 ints; read_bsp_data fills it from the start.
		int[] bsp_data = new int[60000];
		// Texture of the current brush; BRUSH_OPEN changes it only for codes 1 to 32, so other
		// codes keep the previous brush's texture.
		int tex = 1;
		boolean no_mesh = false;
		boolean no_planes = false;
		boolean is_lava = false;
		boolean single_surface = false;
		
		// Starts the collision set over, then adds two fixed planes before any brush: the floor at
		// z = 0 facing -z, and the lava plane at z = -4.2 facing +z, which gets a link to this
		// world.
		planes.clear();
		planes.make_adder();
		game_objects.clear();
		
		Vector3 normal = new Vector3(0, 0, -1.0f);
		Vector3 origin = new Vector3(0, 0, 0);
		Plane bottom = new Plane(origin, normal);
		planes.add(bottom);
		
		normal = new Vector3(0, 0, 1.0f);
		origin = new Vector3(0, 0, -4.2f);
		LavaPlane lava = new LavaPlane(origin, normal);
		lava.set_world(this);
		planes.add(lava);
		
		map.goto_start();

		// Each line lands in temp with the command in temp[0] and its values after it.
		while(map.read_line(temp))
		{
			// Each plane line appends nine floats, so the array grows by nine per plane; a brush
			// with four planes reaches createBrush with 36 values.
			if(temp[0] == LBMap.BRUSH_PLANE)
			{
				float[] new_data;
				int new_tail = 0;
				
				if(data != null)
				{
					new_data = new float[data.length+9];
					int li;
					
					for(li=0;li<data.length;li++)
					{
						new_data[li] = data[li];
					}
					new_tail = data.length;
				}
				else
				{
					new_data = new float[9];
					new_tail = 0;
				}
				
				int ti = 0;
				int temp_offset = 1;// The first one is the command in temp[0].
				
				for(ti=0;ti<9;ti++)
				{
					new_data[new_tail++] = temp[ti+temp_offset];
				}
				
				data = new_data;
			}
		
			if(temp[0] == LBMap.BRUSH_CLOSE)// We just finished a brush
			{
				// The flags are reset here, so the next brush starts from the defaults unless its
				// own BRUSH_OPEN changes them.
				createBrush(data, tex, no_mesh, no_planes, single_surface, is_lava);
				data = null;
				no_mesh = false;
				no_planes = false;
				single_surface = false;
				is_lava = false;
			}
		
			if(temp[0] == LBMap.BRUSH_OPEN)// We need to load a texture
			{
				data = null;
				float new_texture = temp[1];
				// Codes from 100 to 199 drop 100 and mark the brush as having no planes; codes
				// above 200 drop 200 and mark it single-surface. So 105 gives texture 5 without
				// planes, 203 gives texture 3 on a single surface, and exactly 200 matches
				// neither.
				if(new_texture>=100.0f && new_texture < 200.0f)
				{
					new_texture -= 100.0f;
					no_planes = true;
				}
				if(new_texture>200.0f)
				{
					new_texture -= 200.0f;
					single_surface = true;
				}
				int tex_index = (int)new_texture;
				// Loads texture slot tex_index - 1, so code 1 loads slot 0.
				OpenGLRenderer.loadSingleTexture(tex_index-1);
				
				if(new_texture == 1)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAPE];
				if(new_texture == 2)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAVE1];
				if(new_texture == 3)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAVE2];
				if(new_texture == 4)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAVE3];
				if(new_texture == 5)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAVE4];
				if(new_texture == 6)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAVE5];
				if(new_texture == 7)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CAVE6];
				if(new_texture == 8)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_CRACK];
				if(new_texture == 9)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_JADE];
				// Texture 10 is the only code that makes the brush a LavaObj.
				if(new_texture == 10){tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_LAVA1]; is_lava = true;}
				if(new_texture == 11)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_COPPER1];
				if(new_texture == 12)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_COPPER2];
				if(new_texture == 13)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_METAL1];
				if(new_texture == 14)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_METAL2];
				if(new_texture == 15)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_METAL3];
				if(new_texture == 16)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_OPAL];
				if(new_texture == 17)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_ORANGE];
				if(new_texture == 18)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_PLAT1];
				if(new_texture == 19)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_PLAT2];
				if(new_texture == 20)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_PLAT3];
				if(new_texture == 21)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_PLAT4];
				if(new_texture == 22)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_QUARTZ];
				if(new_texture == 23)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_ROSE];
				if(new_texture == 24)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUBY];
				if(new_texture == 25)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST1];
				if(new_texture == 26)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST2];
				if(new_texture == 27)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST3];
				if(new_texture == 28)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST4];
				if(new_texture == 29)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST5];
				if(new_texture == 30)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST6];
				if(new_texture == 31)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_RUST7];
				if(new_texture == 32)tex = OpenGLRenderer.textures[OpenGLRenderer.TEX_STEEL];
				// Code 99, or 199 once 100 is dropped, makes a brush without a mesh and keeps the
				// previous tex.
				if(new_texture == 99){no_mesh = true;}
			}
			if(temp[0] == LBMap.GEM_DATA)// Places a gem
			{
				float gem_temp_type = temp[1];
				
				// In hardcore every gem moves up one type, so a map type 1 becomes the 50-point gem
				// that calculate_target counts in that mode. A type 5 becomes 6, which no case
				// matches.
				if(OpenGLRenderer.game_mode == OpenGLRenderer.GAME_MODE_HARDCORE)
					gem_temp_type += 1;
				
				createGem(gem_temp_type, temp[2], temp[3], temp[4]);
				// Gem and BSP lines discard any plane data gathered so far.
				data = null;
			}
			
			if(temp[0] == LBMap.BSP_OPEN)// Carries the BSP data
			{
				// The size comes from the line itself; read_bsp_data reads that many values into
				// bsp_data.
				int bsp_size = (int)temp[1];
				map.read_bsp_data(bsp_data, bsp_size);
				
				data = null;
			}
		}
		
		int c;
		
		for(c=0;c<active_objects.size();c++)
		{
			active_objects.get(c);
		}

		// Runs after every brush is in active_objects, so the sort sees the whole level.
		sort_active_objects();
		
		
		// The tree is built only after every brush has added its planes, and gems are added once
		// it exists.
		bsp = new Node();
		bsp.load(planes, bsp_data, 0);
		
		Obj game_object;
		for(int i=0;i<game_objects.size();i++)
		{
			game_object = game_objects.get(i);
			bsp.add_object(game_object);
		}
	}
	
	/**
	 * Recounts target and total from the gems now in game_objects. In arcade, a level with three
	 * 25-point gems and two 100-point gems gives target 3 and total 5.
	 */
	public void calculate_target()
	{
		target = 0;
		total = 0;
		if(OpenGLRenderer.game_mode==OpenGLRenderer.GAME_MODE_HARDCORE)
			target_value = 50;// Hardcore
		else
			target_value = 25; // Arcade
			
		Obj game_object;
		for(int i=0;i<game_objects.size();i++)
		{
			game_object = game_objects.get(i);
			if(game_object.value==target_value)
				target++;
			total++;
		}
	}
	
	/**
	 * Rebuilds active_objects in draw order: objects whose mesh uses textures[0], then
	 * textures[1], and so on up to textures[31], then every object without a mesh. Because the
	 * outer loop walks texture slots, objects sharing a texture end up next to each other.
	 */
	public void sort_active_objects()
	{
		ObjGroup temp = new ObjGroup();
		
		Obj obj;
		
		for(int i=0;i<32;i++)// textures
		{
			for(int j=0;j<active_objects.size();j++)// objects
			{
				obj = active_objects.get(j);
				if(obj.mesh!=null)
				{
					if(obj.mesh.tindex == OpenGLRenderer.textures[i])
					{
						temp.add(obj);
					}
				}
			}			
		}


		for(int j=0;j<active_objects.size();j++)// objects
		{
			obj = active_objects.get(j);
			if(obj.mesh==null)
			{
				temp.add(obj);
			}
		}			
		
		// Swaps in the new group rather than reordering the old one in place.
		active_objects = temp;
	}

	/**
	 * One simulation step: the scroll moves by its velocity, active objects move, then gems are
	 * pruned with remove before they move.
	 */
	public void move()
	{
		scroll_bottom += scroll_velocity;
		
		active_objects.move();
		game_objects.remove();
		game_objects.move();
	}
	
	/**
	 * Renders one frame and also runs the level clock, since the countdown and the win or time-out
	 * switch are checked here each frame.
	 */
	public void draw(GL10 gl)
	{
		float z_position = -4.0f;
		
		
		if(first_draw==true)
		{
			message_start_time = OpenGLRenderer.get_time();
			first_draw = false;
		}
		
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
	    
		// Enable the arrays from which to draw vertices
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
	    
		gl.glEnable(GL10.GL_LIGHTING);
	    gl.glLoadIdentity();


	    // Reads the sensor into gravity each frame; draw itself does not use it further.
	    OpenGLRenderer.getSense(gravity);
		
	    int seconds = 0;
	    
	    // Explore and preview have no timer, so seconds stays 0 for the HUD.
	    if(game_mode!=OpenGLRenderer.GAME_MODE_EXPLORE && game_mode!=OpenGLRenderer.GAME_MODE_PREVIEW)
	    {
			double current_time;
			current_time = OpenGLRenderer.get_time();
			// Example: start_time 1000 and current time 31000 give 120000 - 30000 = 90000 ms,
			// shown as 90 seconds. Once the two minutes are up the value goes negative and is
			// clamped.
			countdown = levellength + (int)(start_time-current_time);
			if(countdown < 0)
			{
				countdown = 0;
				// The end-of-level switch happens only while playing. Once state is set to timing out
				// or winning, this block stops firing on later frames.
				if(OpenGLRenderer.state==OpenGLRenderer.STATE_PLAYING)
				{
					if(target==0)// All the target gems have been collected
					{
						// Success.
						ball.frozen=true;
						OpenGLRenderer.state = OpenGLRenderer.STATE_WINNING;
						message = MESSAGE_SUCCESS;

				        // A time-out win adds one point per whole second since the last gem; a gem
				        // taken 7500 ms before time-out adds 7.
				        if(last_gem_time!=0)
				        {
				        	score += (int) ((OpenGLRenderer.get_time() - last_gem_time)/1000);
				        }
						
						last_score = score;
						
						OpenGLRenderer.transition_time = OpenGLRenderer.get_time() + 5000;
					}
					else
					{
						// You lost, dude.
						ball.frozen=true;
						OpenGLRenderer.state = OpenGLRenderer.STATE_TIMING_OUT;
						message = MESSAGE_FAILED_TIME;
						last_score = 0;
						// A time-out loss waits 2000 ms before the transition, against 5000 ms
						// after a time-out win.
						OpenGLRenderer.transition_time = OpenGLRenderer.get_time() + 2000;
					}
				}
			}
	
			// Collecting every gem wins at once. The bonus is (time since last gem + time left) /
			// 1000 in whole seconds, so 3000 ms since the gem with 45000 ms left adds 48.
			if(total==0)// All the gems have been collected.
				if(OpenGLRenderer.state==OpenGLRenderer.STATE_PLAYING)
			{
				// Success.
						ball.frozen=true;
						OpenGLRenderer.state = OpenGLRenderer.STATE_WINNING;
						message = MESSAGE_SUCCESS;
						
				        if(last_gem_time!=0)
				        	score += (int) (OpenGLRenderer.get_time() - last_gem_time + countdown)/1000;
				        
						last_score = score;
				
				OpenGLRenderer.transition_time = OpenGLRenderer.get_time() + 2000;
			}
			
			
			    if(OpenGLRenderer.state==OpenGLRenderer.STATE_PLAYING || OpenGLRenderer.state==OpenGLRenderer.STATE_DYING)
			    {
				    seconds = countdown/1000;
					// Beeps each time the whole-second value changes at 10 or below, so 10, 9, 8
					// and so on each sound once.
					if(seconds<=10 && last_seconds != seconds)
					{
						// Beep, beep, beep, beep, beep!
					    OpenGLRenderer.beep();
					}
					
					last_seconds = seconds;
			    }
	    }
	    
			// The HUD is drawn before the translate so it stays fixed on screen while the world
			// shifts by minus the ball's x and y; objects are drawn only inside a 6 by 8 box
			// around the ball.
			if(center_on_ball)// Usual case.
			{
				center.Set(0.0f, -2.0f, 0.01f);
				Hud.draw(gl, center, 0.0f, score, target, seconds);
				
				// Draw the active objects centered on the ball.
					gl.glTranslatef(-ball.position.x, -ball.position.y, 0.0f);
					
					active_objects.draw(gl, ball.position.x-3, ball.position.y-4, ball.position.x+3, ball.position.y+4);
					game_objects.draw(gl, ball.position.x-3, ball.position.y-4, ball.position.x+3, ball.position.y+4);
			}
			else
			{
				// Menu view: objects are drawn over a fixed 6 by 8 box at the origin, then either
				// the banners or the menu widgets on top.
				active_objects.draw(gl, -3, -4, 3, 4);
				
					if(OpenGLRenderer.splash_mode == OpenGLRenderer.SPLASH_MODE_BANNER)
					{
						// Draw some ads.
						center.Set(-1.0f, -0.25f, 0.0f); 
						Hud.drawFullBanner(gl, center);
						center.Set(-1.0f, -1.75f, 0.0f); 
						Hud.drawFreeBanner(gl, center);
					}
					else
					{
					if(directions==false)
					{
						center.Set(-0.5f, 0.25f, 0.0f); 
						Modes.draw(gl, center);// Draw "Mode" label
						center.Set(-0.5f, -0.875f, 0.0f); 
						Levels.draw(gl, center);// Draw "Level" label
						center.Set(-0.5f, -1.125f, 0.0f); 
						Hud.drawBlack(gl, center);// Clear the area behind the level select locator
						center.Set(0.375f, -1.0875f, 0.0f);// Draw the high scores that match the selected gamemode
						
						
						if(OpenGLRenderer.game_mode==OpenGLRenderer.GAME_MODE_HARDCORE)
						{
							// High score tables are indexed by selected_level + 1.
							int high = OpenGLRenderer.hardcore_high_score[Levels.selected_level + 1];
							NumberDrawer.draw(gl, high, center, 0.14f, true);
						}
						else
							if(OpenGLRenderer.game_mode==OpenGLRenderer.GAME_MODE_ARCADE)
							{
								int high = OpenGLRenderer.arcade_high_score[Levels.selected_level + 1];
								NumberDrawer.draw(gl, high, center, 0.14f, true);
							}
						
						
						center.Set(0.0625f, 1.6875f, 0.0f); 
						Hud.drawHelp(gl, center);// Draw "?" button
						center.Set(0.0625f, 1.3125f, 0.0f); 
						Hud.drawScoreloop(gl, center);// Draw "Scoreloop" button.
						center.Set(0.0625f, 0.9375f, 0.0f); 
						Hud.drawOptions(gl, center);// Draw "more..." button
						center.Set(-0.5f, -1.75f, 0.0f); 
						Hud.drawLevelSelect(gl, center);// Draw "Level Select" button
						
						// The Lavaball label, the Exit4 label, or your score for the last level.
						center.Set(-1.0625f, 0.9375f, 0.0f); 
						
						// Do we have a message?
						switch(message)
						{
							case MESSAGE_QUIT:
								Hud.drawYouQuit(gl, center);// You quit!
								center.Set(-0.2125f, 1.0875f, 0.0f); 
								NumberDrawer.draw(gl, 0, center, 0.18f, true);
							break;
							
							default:
							case MESSAGE_SELECT:
								// The logos alternate on a 15-second cycle: the Exit4 logo after
								// the tenth second (12000 ms into the cycle, for example), and the
								// Lavaball logo otherwise.
								if((OpenGLRenderer.get_time() % 15000) > 10000)
									Hud.drawE4(gl, center);// Exit4 Logo
								else
									Hud.drawLB(gl, center);// Lavaball Logo
							break;
							
							case MESSAGE_FAILED_TIME:
								Hud.drawTimeExpired(gl, center);// You failed!
								center.Set(-0.2125f, 1.0875f, 0.0f); 
								NumberDrawer.draw(gl, 0, center, 0.18f, true);
							break;
							
							case MESSAGE_FAILED_DEATH:
								Hud.drawDied(gl, center);// You failed!
								center.Set(-0.2125f, 1.0875f, 0.0f); 
								NumberDrawer.draw(gl, 0, center, 0.18f, true);
							break;
	
							case MESSAGE_HIGH_SCORE:// Label says "Your Highscore:  9999"
								Hud.drawHighScore(gl, center);
								center.Set(-0.2125f, 1.0875f, 0.0f); 
								NumberDrawer.draw(gl, last_score, center, 0.18f, true);
							break;
							
							case MESSAGE_SUCCESS:// Label says "Your Score:  9999"
								Hud.drawSuccess(gl, center);
								center.Set(-0.2125f, 1.0875f, 0.0f); 
								NumberDrawer.draw(gl, last_score, center, 0.18f, true);
							break;
						}
					}
					else
					{// If directions==true
						center.Set(-1.0625f, 0.9375f, 0.0f); 
						if((OpenGLRenderer.get_time() % 15000) > 10000)
							Hud.drawE4(gl, center);// Exit4 Logo
						else
							Hud.drawLB(gl, center);// Lavaball Logo
	
							center.Set(0.0625f, 1.6875f, 0.0f); 
							Hud.drawHelp(gl, center);// Draw "?" button
							center.Set(0.0625f, 1.3125f, 0.0f); 
							Hud.drawScoreloop(gl, center);// Draw "Scoreloop" button.
							center.Set(0.0625f, 0.9375f, 0.0f); 
							Hud.drawBack(gl, center);// Draw "back" button
							center.Set(-0.75f, -0.25f, 0.0f); 
							Hud.drawCalibrate(gl, center);// Draw "Calibrate" label
							center.Set(-0.75f, -0.875f, 0.0f); 
							Hud.drawVolume(gl, center);// Draw "Volume" label
							center.Set(0.0625f, -0.8375f, 0.0f); 
							
							
							// Volume is shown as a whole number out of ten, truncated, so 0.5
							// shows 5.
							int vol = (int)(OpenGLRenderer.master_volume * 10); 
							
							NumberDrawer.draw(gl, vol, center, 0.19f, false);
							
							center.Set(-0.75f, -1.25f, 0.0f); 
							Hud.drawVibration(gl, center, OpenGLRenderer.vibration_on);
							
							center.Set(-0.75f, 0.375f, 0.0f); 
							Hud.drawDefaults(gl, center);
						
					}
					
					}
					
					// Lava tiles sit nearer the camera on menu screens (-1) than in play (-4).
					z_position = -1;
			}
	
		// The ball position is snapped to a multiple of 6 by integer truncation, which rounds
		// toward zero: x = 13.7 gives 12 and x = -7.5 gives -6. The tiles are then drawn from 12
		// units left of and below that point, so they shift in steps of 6 as the ball travels.
		int ball_x = (int) ball.position.x;
		int ball_y = (int) ball.position.y;
		
		ball_x /= 6;
		ball_y /= 6;
		
		ball_x *= 6;
		ball_y *= 6;

		// The animation frame advances every 50 ms and wraps after 64 frames, which is 3.2
		// seconds.
		frame = (int) (SystemClock.uptimeMillis()/50);
		frame %= 64;
		
			gl.glPushMatrix();
			
			
			gl.glTranslatef( ball_x-12, ball_y-12, z_position);
			LavaTiles.draw(gl, frame);
			gl.glPopMatrix();
			
		if(center_on_ball)
			gl.glPopMatrix();
	}
	
	/**
	 * Writes the view scroll into the first three slots of scroll, so the array needs a length of
	 * 3 or more: the ball's x and y when following the ball, and zeros on menus.
	 */
	public void getScroll(float[] scroll)
	{
		if(center_on_ball == true)
		{
			scroll[0] = ball.position.x;
			scroll[1] = ball.position.y;
			scroll[2] = 0.0f;
		}
		else
		{
			scroll[0] = 0.0f;
			scroll[1] = 0.0f;
			scroll[2] = 0.0f;
		}
	}
	
	public void set_culling(Vector3 lowerLeft, Vector3 upperRight)
	{}
}
