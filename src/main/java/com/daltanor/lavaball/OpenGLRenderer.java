/*
 * Runs the game's render loop and its menu and level state machine, and handles touch input,
 * sound, vibration, tilt input and saved high scores, all on one GLSurfaceView that acts as its
 * own renderer. Touch handlers only set shared static flags and fields (state, next_map,
 * toggle_mode, desired_level, game_mode). The next onDrawFrame consumes these and swaps the
 * current World between the three menu worlds and a level loaded from assets. Tilt readings are
 * smoothed and rotated by a calibration quaternion before they set the projection each frame.
 * Scores live in two 512-byte private files whose bytes are XORed with a repeating pattern, and
 * those scores decide which levels are unlocked.
 */
package com.daltanor.lavaball;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.daltanor.app.lavaballfree.R;
import com.daltanor.math.Quarternion;
import com.daltanor.math.Vector3;
import com.daltanor.numbers.Directions;
import com.daltanor.numbers.Hud;
import com.daltanor.numbers.Levels;
import com.daltanor.numbers.Modes;
import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.ScoreloopManager;
import com.scoreloop.client.android.core.controller.RequestController;
import com.scoreloop.client.android.core.controller.RequestControllerObserver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer
{
	private World world;

	/**
	 * Staged start-up counter for onDrawFrame: 0 draws the loading screen, 1 runs the slow
	 * initialize2, and any higher value runs the game.
	 */
	public int init_state = 0;
	/**
	 * Static so that the static sound, texture and asset helpers can reach resources; each new
	 * renderer overwrites it.
	 */
	private static Context context;
	/**
	 * The GL handle from the most recent loadTextures call, kept so that the static
	 * loadSingleTexture can upload without being passed one.
	 */
	static GL10 last_gl;
	Projection projection = new Projection();
	/**
	 * When true, onDrawFrame uses the fixed standard projection instead of the tilt-driven one.
	 */
	boolean standardview = false;
	int current_level = 1;
	boolean restart = false; // has game been restarted after player died?
	boolean music_playing = false;
	/**
	 * Read by the constructor, initialize, do_level_locks and launchScoreloop to choose the banner
	 * screen, the four-level limit and the score mode.
	 */
	public static boolean free_version = false;
	public static boolean is_initialized = false;

	// used for tracking orientation sensor
	public static float[] mAccelValues = new float[3];
	/**
	 * Exponentially smoothed copy of mAccelValues, updated by setSense.
	 */
	public static float[] smooth_sense = new float[3];
	/**
	 * Set by calibrate and set_calibration and cleared by set_defaults; while false the sense
	 * getters return unrotated values.
	 */
	public static boolean calibrated = false;

	public static Quarternion cal = new Quarternion();
	/**
	 * Scratch vector refilled each frame and passed to the projection, so no per-frame allocation
	 * is needed.
	 */
	Vector3 sense = new Vector3();

	/**
	 * Scratch position reused by start_screen for the two HUD draws.
	 */
	Vector3 center = new Vector3(); 

	/**
	 * The three menu worlds are built once in initialize2 and shared, so switching screens only
	 * reassigns world.
	 */
	public static World intro_world;
	public static World banner_world;
	public static World directions_world;
	
	// crude encryption system based on XOR
	
	int pattern_bytes = 13;
	/**
	 * Used only by load_high_scores and write_high_scores: the index into this array runs on
	 * across a whole file and wraps at pattern_bytes, so both methods must start at 0 and step
	 * identically for a file to round-trip.
	 */
	int pattern[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		
	public int next_map_index = 0;
	
	/**
	 * Filled by world.getScroll each frame and handed to the projection.
	 */
	float scroll[] = new float[3];

	Vector3 lower_left = new Vector3();
	Vector3 upper_right = new Vector3();
	
	/**
	 * Values of state; onDrawFrame and onTouchEvent act on them, and several of them last for only
	 * one frame before onDrawFrame moves on.
	 */
	public static final int STATE_SPLASH = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_DYING = 3;
	public static final int STATE_DEAD = 4;
	public static final int STATE_PAUSED = 5;
	public static final int STATE_RESPAWN = 6;
	public static final int STATE_TIMING_OUT = 7;
	public static final int STATE_WINNING = 8;
	public static final int STATE_QUITING = 9;
	public static final int STATE_DIRECTIONS = 10;
	public static final int STATE_CREDITS = 11;

	/**
	 * Values of splash_mode, which picks which menu world and which touch layout apply while state
	 * is STATE_SPLASH.
	 */
	public static final int SPLASH_MODE_LEVEL_SELECT = 1;
	public static final int SPLASH_MODE_DIRECTIONS = 2;
	public static final int SPLASH_MODE_BANNER = 3;
	
	public static float bounce = 1.0f;
	
	/**
	 * Written by both the touch handler and the draw loop; every transition takes effect on the
	 * next onDrawFrame.
	 */
	public static int state = STATE_SPLASH;
	public static int next_state = STATE_SPLASH;

	
	/**
	 * Deadline in get_time milliseconds that the DYING, WINNING and TIMING_OUT states wait for.
	 */
	public static double transition_time = 0;
	
	/**
	 * Selected on the splash screen by the mode swipe; it is copied into each new World and
	 * decides scoring, locks and level length.
	 */
	public static int game_mode = 0;
	
	
	public static final int GAME_MODE_ARCADE = 0;
	public static final int GAME_MODE_HARDCORE = 1;
	public static final int GAME_MODE_EXPLORE = 2;
	public static final int GAME_MODE_PREVIEW = 3; // used in market previews

	/**
	 * Best score per level number, 128 ints each, so each file holds 512 bytes; slot 0 is read and
	 * written but not used by the lock rules.
	 */
	static int[] arcade_high_score = new int[128];
	static int[] hardcore_high_score = new int[128];
	
	/**
	 * Lock flags indexed by level number and recomputed by do_level_locks from the scores; slot 0
	 * is never set there.
	 */
	public static boolean[] arcade_locked = new boolean[128];
	public static boolean[] explore_locked = new boolean[128];
	public static boolean[] hardcore_locked = new boolean[128];
	/**
	 * Global hardcore gate, cleared once by do_level_locks and never set back to true within this
	 * class.
	 */
	public static boolean is_hardcore_locked = true;
	
	/**
	 * Passed to each score submission; both callbacks are empty, so a failed or successful submit
	 * has no effect here.
	 */
	private class ScoreSubmitObserver implements RequestControllerObserver 
	{
		@Override
		public void requestControllerDidFail(final RequestController requestController, final Exception exception) 
		{
		}

		@Override
		public void requestControllerDidReceiveResponse(final RequestController requestController) 
		{
		}
	}
	
	public static boolean sound_on = true;
	public static boolean is_paused = false;

	/**
	 * Tracks only whether the game is in the playing state; last_lava_volume is snapshotted when
	 * it turns on.
	 */
	static boolean lava_playing = false;
	/**
	 * Switches both the time base and the tilt source: get_time runs ten times slower and touch
	 * drags stand in for the accelerometer.
	 */
	public static boolean emulator = false;
	public static Vector3 accelerometer = new Vector3();

	/**
	 * Sound effects multiply this by their own factor; the settings buttons keep it between 0.0
	 * and 0.9 and set_defaults restores 0.5.
	 */
	public static float master_volume = 0.5f;
	public static boolean vibration_on = true;

	/**
	 * Filter modes for loadGLTexture; every call in this class passes TEX_NEAREST.
	 */
	public final static int TEX_NEAREST = 0;
	public final static int TEX_LINEAR = 1;
	public final static int TEX_MIPMAPPED = 2;

	public static AudioManager audio_manager;
	
	/**
	 * Slot indices into textures, current_textures, candidate_textures and texture_reference; some
	 * names share an index, such as CAVE4 with CAVE3, CAVE6 with CAVE1 and BALL using 4, so they
	 * refer to the same slot.
	 */
	public final static int TEX_CAPE =		0;   
	public final static int TEX_CAVE1 = 	1;    
	public final static int TEX_CAVE2 = 	2;    
	public final static int TEX_CAVE3 = 	3;    
	public final static int TEX_CAVE4 = 	3;    
	public final static int TEX_CAVE5 = 	5;    
	public final static int TEX_CAVE6 = 	1;    
	public final static int TEX_CRACK = 	7;     
	public final static int TEX_JADE = 		8;      
	public final static int TEX_LAVA1 = 	9;      
	public final static int TEX_COPPER1 = 	10;    
	public final static int TEX_COPPER2 = 	11;    
	public final static int TEX_METAL1 = 	12;     
	public final static int TEX_METAL2 = 	13;     
	public final static int TEX_METAL3 = 	14;     
	public final static int TEX_OPAL = 		15; 	     
	public final static int TEX_ORANGE = 	16;    
	public final static int TEX_PLAT1 = 	17;      
	public final static int TEX_PLAT2 = 	18;      
	public final static int TEX_PLAT3 = 	19;      
	public final static int TEX_PLAT4 = 	20;      
	public final static int TEX_QUARTZ = 	21;     
	public final static int TEX_ROSE = 		22;      
	public final static int TEX_RUBY = 		23;   
	public final static int TEX_RUST1 = 	24;   
	public final static int TEX_RUST2 = 	25;   
	public final static int TEX_RUST3 = 	26;   
	public final static int TEX_RUST4 = 	27;   
	public final static int TEX_RUST5 = 	28;   
	public final static int TEX_RUST6 = 	29;   
	public final static int TEX_RUST7 = 	30;   
	public final static int TEX_STEEL = 	31;     
	public final static int TEX_TEXT = 		32;     
	public final static int TEX_LEVEL1 = 	33;
	public final static int TEX_LEVEL2 = 	34;
	public final static int TEX_TEXT2 =		35;
	public final static int TEX_BALL =		4;
	
	/**
	 * textures holds GL names per slot, current_textures marks what is uploaded,
	 * candidate_textures what should be, and texture_reference the drawable resource for the slot.
	 */
	public static int[] textures = new int[40];	
	public static boolean[] current_textures = new boolean[40];
	public static boolean[] candidate_textures = new boolean[40];
	public static int[] texture_reference = new int[40];
	/**
	 * Level number chosen on the splash screen; load_next_map uses it for the asset name, ball
	 * size and countdown.
	 */
	public static int desired_level = 1;
	/**
	 * Raised by a tap on the start button; onDrawFrame turns it into STATE_LOADING and clears it.
	 */
	public 	static  boolean next_map = false;
	/**
	 * Raised by touches and consumed by onDrawFrame, which advances splash_mode one step.
	 */
	public static boolean toggle_mode = false;

	public static int splash_mode = SPLASH_MODE_LEVEL_SELECT;	
	
	public static  int levellength = 0;
	public static  int countdown = 0;
	/**
	 * SoundPool sample IDs, set in initialize2; -1 until then.
	 */
	public static int ching_id = -1;
	public static int groan_id = -1;
	public static int beep_id = -1;
	public static int knock_id = -1;
	public static int roll_id = -1;
	public static int lava_id = -1;
	public static int klick_id = -1;
	public static float lava_volume = 0;
	public static float last_lava_volume = 0;
	/**
	 * Created in initialize2, so the static sound helpers must not be called before that.
	 */
	public static SoundPool sp;
	/**
	 * Recorded on each touch-down.
	 */
	long down_time;
	public static boolean scrolling = true;

	public static Vibrator vibrator;
	/**
	 * Game clock in milliseconds of uptime, which is not advanced while the device sleeps;
	 * emulator mode divides by ten, so every deadline and elapsed time runs ten times slower
	 * there.
	 */
	public static long get_time()
	{
		long time = SystemClock.uptimeMillis();
		
		if (emulator == true)
		{
			time = time/10;
		}
		return time;
	}
	
    /**
     * Resets the static game fields, because statics outlive a previous renderer instance, and
     * then registers this object as its own renderer so the GL callbacks start.
     */
    public OpenGLRenderer(Context context) 
    { 
        super(context); 
    	
    	is_initialized = false;
    	desired_level = 1;
    	current_level = 1;
    	next_map = false;
    	toggle_mode = false;
    	levellength = 0;
    	countdown = 0;
    	scrolling = true;
    	ching_id = -1;
    	klick_id = -1;
    	groan_id = -1;
    	beep_id = -1;
    	knock_id = -1;
    	roll_id = -1;    	
    	state = STATE_SPLASH;
    	next_state = STATE_SPLASH;
    	// The free build starts on the banner screen and the full build on level select;
    	// initialize and initialize2 repeat this choice.
    	if (free_version == true)
    	{
    		splash_mode = SPLASH_MODE_BANNER;
    	}
    	else
    	{
    		splash_mode = SPLASH_MODE_LEVEL_SELECT;
    	}
    	transition_time = 0;
    	
    	// Must be stored before setRenderer, because the callbacks it starts load resources
    	// through this static.
    	OpenGLRenderer.context = context;
        setRenderer(this);
    }
    
    // smooth sensors
    
    public static void setSense(float val[])
    {
    	
    	// Keeps the latest raw reading and moves each smoothed axis a quarter of the way toward
    	// it: from 0, readings of 8 give 2, then 3.5, then 4.625.
    	for (int i=0;i<3;i++)
    	{
    		mAccelValues[i] = val[i];
    		smooth_sense[i] = smooth_sense[i]+(mAccelValues[i]-smooth_sense[i])/4f;
    	}
    }
    
    /**
     * Copies the latest raw axes with no calibration, which calibrate needs so that an earlier
     * calibration does not skew the new one.
     */
    public static void getRawSense(Vector3 val)
    {
    	val.x = mAccelValues[0];
    	val.y = mAccelValues[1];
    	val.z = mAccelValues[2];
    }
    
    /**
     * Raw reading, rotated by the calibration quaternion when one is set.
     */
    public static void getSense(Vector3 val)
    {
    	val.x = mAccelValues[0];
    	val.y = mAccelValues[1];
    	val.z = mAccelValues[2];
    	
    	if (calibrated)
    	{
        	// Writes its result back into val, so the caller's vector holds the rotated value.
        	cal.multiply(val, val);
    	}
    	
    }
    
    /**
     * Same as getSense but from the smoothed values; the per-frame projection uses this one.
     */
    public static void getSmoothSense(Vector3 val)
    {    	
    	val.x = smooth_sense[0];
    	val.y = smooth_sense[1];
    	val.z = smooth_sense[2];
    	
    	if (calibrated)
    	{
        	cal.multiply(val, val);
    	}
    	
    }
    
	/**
	 * Builds a rotation that turns the current raw gravity direction onto (0, 0, -1). The axis is
	 * their normalized cross product and the angle is the arc cosine of their dot product. The
	 * unsmoothed reading is used.
	 */
	public static void calibrate()
	{
		// Fresh vectors here avoid clobbering the instance field sense, which the frame loop
		// reuses.
		Vector3 down = new Vector3();
		Vector3 sense = new Vector3();
		Vector3 cross = new Vector3();
		
        // used by calibration
        
        
        down.x = 0;
        down.y = 0;
        down.z = -1;
        
        getRawSense(sense);
        Vector3.normalize(sense, sense);
    
        Vector3.cross_product(cross, sense, down);    
        Vector3.normalize(cross, cross);
        
        // Both vectors are unit length, so the dot product is the cosine of the angle between
        // them; a reading along -y gives 0 and an angle of pi/2.
        float dot = Vector3.dot_product(sense, down);
        
        float angle = (float)Math.acos(dot);
        
        // Both ways of setting cal, here and in set_calibration, call fill_matrix after the
        // components change and before calibrated is raised.
        cal.set(angle, cross);
        cal.fill_matrix();
		calibrated = true;		
	}
	
	/**
	 * Takes back the quaternion's components as get_calibration gave them.
	 */
	public static void set_calibration(float w, float x, float y, float z)
	{
		cal.w = w;
		cal.x = x;
		cal.y = y;
		cal.z = z;
		cal.fill_matrix();
		
		calibrated = true;		
	}
	
	/**
	 * Copies the calibration into out and returns true; without one it writes w=0, x=0, y=0, z=1
	 * and returns false.
	 */
	public static boolean get_calibration(Quarternion out)
	{
		if (calibrated == true)
		{
			out.w = cal.w;
			out.x = cal.x;
			out.y = cal.y;
			out.z = cal.z;			
		}
		else
		{
			out.w = 0;
			out.x = 0;
			out.y = 0;
			out.z = 1;			
		}
		
		return calibrated;
	}
	
    //Call back when the surface is first created or re-created
    public void onSurfaceCreated(GL10 gl, EGLConfig config) 
    {
    	// glInit sets depth and shading state first; initialize then creates the lights and
    	// uploads textures.
    	glInit(gl);
    	initialize(gl);
    	// Raises the priority of the thread that is running this callback, which is the render
    	// thread.
    	Thread.currentThread().setPriority(Thread.MAX_PRIORITY);     

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) 
    {
    	// Recomputes the projection for the new size and applies it at once with the current tilt,
    	// so the first frame after a resize is already correct.
    	projection.setScreen(width, height);
        projection.projectionInit();
        
        if (emulator == false)
		{
        	getSmoothSense(sense);
		}
		else
		{
			// In emulator mode the touch-driven vector replaces the sensor and is normalized
			// before use.
			Vector3.copy(sense, accelerometer);
			Vector3.normalize(sense, sense);
		}		
        projection.setProjection(gl, sense, light0, scroll);
    }

    /**
     * Case 1 reloads the scores, sets levels 0 to 20 inclusive (21 slots) to 500 in arcade and
     * saves; case 2 zeroes every slot in both modes and saves; any other value does nothing.
     */
    public void high_score_cheat(int cheat)
    {
    	switch (cheat)
    	{
    	case 1:
    		// Loading first keeps the saved hardcore scores, because write_high_scores writes both
    		// arrays.
    		load_high_scores();
    		
    		for (int n=0;n<=20;n++)
    		{
    			arcade_high_score[n] = 500;
    		}
    		
    		write_high_scores();
    		
    		break;
    		
    	case 2:
    		for (int n=0;n<128;n++)
    		{
    			arcade_high_score[n] = 0;
    			hardcore_high_score[n] = 0;
    		}
    		
    		write_high_scores();
    		break;
    		
    	}
    	

    }
    
    /**
     * Runs on every surface creation; it recreates the lights and re-uploads textures for the
     * current GL context.
     */
    public void initialize(GL10 gl)
    {
        createLights(gl);
        
        // create world
        
        if (free_version == true)
        {
            splash_mode = SPLASH_MODE_BANNER;
            // On the first creation these statics are not built until initialize2, but onDrawFrame
            // does not use world until initialize2 has reassigned it.
            world = banner_world;
        }
        else
        {
            splash_mode = SPLASH_MODE_LEVEL_SELECT;
            world = intro_world;
        }
        
        // Marking every slot as not loaded makes loadTextures upload every candidate again for the
        // new context, rather than deleting names from a context that no longer exists.
        clearCurrentTextures();
        init_texture_references();
        setDefaultCandidateTextures();
        
        loadTextures(gl);
    	
    }
    
    /**
     * Called once from the second frame so the loading screen is drawn first; it loads scores and
     * sounds, builds the menu worlds and raises is_initialized.
     */
    public void initialize2(GL10 gl)
    {
        load_high_scores();
        
    	// Up to six sounds can play at once, all on the music stream.
    	sp = new SoundPool(6, AudioManager.STREAM_MUSIC,0);
    	
        audio_manager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audio_manager.setMode(AudioManager.MODE_NORMAL);
    	
        // load returns an ID at once; the sample may still be decoding when play is first called.
        ching_id = sp.load(context, R.raw.ching, 8);
        
    	klick_id = sp.load(context, R.raw.klick, 8);
    	knock_id = sp.load(context, R.raw.knock, 8);
    	lava_id = sp.load(context, R.raw.lavamud, 8);
        
        groan_id = sp.load(context, R.raw.death, 8);
           	
        beep_id = sp.load(context, R.raw.beep, 8);
        
        // Must run before the worlds are built below.
        LavaTiles.init();
        
        load_intro(gl);
        load_directions(gl);
        load_banner(gl);
    	// message is a static field of World (it is also assigned through the class), so setting
    	// it here applies whichever world is shown.
    	world.message = World.MESSAGE_SELECT;
    	World.message_start_time = 0;
    	
        if (free_version == true)
        {
            splash_mode = SPLASH_MODE_BANNER;
            world = banner_world;
        }
        else
        {
           	splash_mode = SPLASH_MODE_LEVEL_SELECT;
            world = intro_world;
        }
        
        
        // Set last, once sounds, worlds and scores are all ready.
        is_initialized = true;
    }
    
    public void start_screen(GL10 gl)
    {
    	// Sets up culling, client arrays and lighting for this one loading frame.
    	gl.glFrontFace(GL10.GL_CCW);	// Front face in counter-clockwise orientation
		gl.glEnable(GL10.GL_CULL_FACE);		// Enable cull face
		gl.glCullFace(GL10.GL_BACK);		// What faces to remove with the face culling

        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);  
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glEnable(GL10.GL_LIGHTING);	// Enable lighting              
        
        gl.glLoadIdentity();

        
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		
		//Always Start with Identity Matrix
    	gl.glLoadIdentity();
    	
		gl.glEnable(GL10.GL_TEXTURE_2D); 
    	
		center.Set(-0.5f, 0.0f, 0.0f);    	
		// Halves the vertical scale before the two HUD draws, so their positions are also given in
		// the halved space.
		gl.glScalef(1.0f, 0.5f, 1.0f);
		Hud.drawLB(gl, center);		
		
		center.Set(-0.5f, -0.5f, 0.0f); 
		Hud.drawLoad(gl, center);
    }
    

    
	/**
	 * Rebuilds each score from four bytes, low byte first, each XORed with the next pattern entry;
	 * a missing or unreadable file leads to write_high_scores, which writes the current arrays out
	 * as a fresh file.
	 */
	public void load_high_scores() 
	{
		
		int i;
		int n;
		int a;
		int b;
		
		n = 0;
		
		try
		{				
			FileInputStream fis = context.openFileInput("arcade.lvb");

			for (i=0;i<128;i++)
			{
				a = 0;				
				// read returns a value of 0 to 255 for each byte, so each XORed byte adds into its
				// own 8-bit field of a.
				b = fis.read();
				
				b = b^pattern[n];
				// The pattern index is not reset per score: score 0 uses entries 0 to 3, score 1
				// uses entries 4 to 7, and score 3 wraps from entry 12 back to 0.
				n = (n+1) % pattern_bytes;
				a+= b;
				
				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				a+= (b<<8);

				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				a+= (b<<16);

				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				// Shifting the last byte into bits 24 to 31 restores the sign bit, so negative
				// values round-trip.
				a+= (b<<24);
				
				
				arcade_high_score[i] = a;
			}
			fis.close();
		}
		catch (IOException e)
		{
			System.out.println("Problem reading high scores file - "+e);			
			// The write also creates whichever file is missing, so the next load finds a file of
			// the right length.
			write_high_scores();
		}
		
		
		// Each file starts the pattern again at entry 0, matching write_high_scores.
		n = 0;
		
		try
		{				
			FileInputStream fis = context.openFileInput("hardcore.lvb");

			for (i=0;i<128;i++)
			{
				a = 0;				
				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				a+= b;
				
				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				a+= (b<<8);

				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				a+= (b<<16);

				b = fis.read();
				
				b = b^pattern[n];
				n = (n+1) % pattern_bytes;
				a+= (b<<24);
				
				
				hardcore_high_score[i] = a;
			}
			fis.close();
			
		}
		catch (IOException e)
		{
			System.out.println("Problem reading high scores file - "+e);			
			write_high_scores();
		}
		
		// Locks are recomputed from the freshly loaded scores.
		do_level_locks();    	

	}
	
	/**
	 * Writes each score as four bytes, low byte first, XORed with the running pattern, so
	 * load_high_scores can reverse it exactly.
	 */
	public void write_high_scores() 
	{
		int i;
		int n;
		int a;
		int b;
		
		n = 0;

		try
		{
						
			// Mode 0 opens a private file and replaces its contents.
			FileOutputStream fos = context.openFileOutput("arcade.lvb", 0);
			
			for (i=0;i<128;i++)
			{
				a = arcade_high_score[i];
				
				// write keeps only the low 8 bits of b, so for 300 the bytes before masking are
				// 44, 1, 0, 0.
				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				// An arithmetic shift: negative scores keep their sign bits, and the four bytes
				// still rebuild the exact int.
				a = a>>8;
				
				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;

				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;

				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;
				
			}
			
			fos.close();
		}
		catch (IOException e)
		{
			System.out.println("Problem writing high scores file - "+e);
		}
		
		// The pattern restarts at entry 0 for the second file.
		n = 0;
		
		try
		{
						
			FileOutputStream fos = context.openFileOutput("hardcore.lvb", 0);
			
			for (i=0;i<128;i++)
			{
				a = hardcore_high_score[i];
				
				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;
				
				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;

				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;

				b = (a^pattern[n]);
				n = (n+1) % pattern_bytes;				
				fos.write(b);
				a = a>>8;
				
			}
			
			fos.close();
		}
		catch (IOException e)
		{
			System.out.println("Problem writing high scores file - "+e);
		}
		
    	

	}


	/**
	 * Sums all 128 slots including slot 0; launchScoreloop submits this total.
	 */
	public int total_arcade_scores()
	{
		int n;
		int total = 0;
		
		for (n=0;n<128;n++)
		{
			total += arcade_high_score[n];
		}
		
		return total;
	}
	
	public int total_hardcore_scores()
	{
		int n;
		int total = 0;
		
		for (n=0;n<128;n++)
		{
			total += hardcore_high_score[n];
		}
		
		return total;
	}

	/**
	 * Builds the level-select backdrop: a frozen ball at a fixed spot on the intro map, explore
	 * mode, no countdown and a camera that does not follow the ball.
	 */
	public void load_intro(GL10 gl)
	{
		intro_world = new World(gl);
		
		intro_world.ball.set_position(1.625f, 0.125f, 0.255f);
		intro_world.ball.frozen = true;
		LBMap map = new LBMap();
		
		AssetManager assets = context.getAssets();
		
		try {			
			InputStream in = assets.open("intro.lbm");
			map.load_from_stream(in);
			in.close();

		} catch (IOException iox) 
		{
			System.out.println("Problem reading file - "+iox);
		}
		
		intro_world.loadMap(map);
		intro_world.countdown = 0;
		intro_world.game_mode = GAME_MODE_EXPLORE;
		intro_world.score = 0;
		intro_world.center_on_ball = false;

		
	}
	
	/**
	 * Same setup as load_intro, but for the directions and settings screen.
	 */
	public void load_directions(GL10 gl)
	{
		directions_world = new World(gl);
		
		directions_world.ball.set_position(1.625f, 0.125f, 0.255f);
		directions_world.ball.frozen = true;
		LBMap map = new LBMap();
		
		AssetManager assets = context.getAssets();
		
		try {			
			InputStream in = assets.open("directions.lbm");
			map.load_from_stream(in);
			in.close();

		} catch (IOException iox) 
		{
			System.out.println("Problem reading file - "+iox);
		}
		
		directions_world.loadMap(map);
		directions_world.countdown = 0;
		directions_world.game_mode = GAME_MODE_EXPLORE;
		directions_world.score = 0;
		directions_world.center_on_ball = false;

		
	}
	
	/**
	 * Same setup as load_intro, but for the banner screen.
	 */
	public void load_banner(GL10 gl)
	{
		banner_world = new World(gl);
		
		banner_world.ball.set_position(1.625f, 0.125f, 0.255f);
		banner_world.ball.frozen = true;
		LBMap map = new LBMap();
		
		AssetManager assets = context.getAssets();
		
		try {			
			InputStream in = assets.open("help.lbm");
			map.load_from_stream(in);
			in.close();

		} catch (IOException iox) 
		{
			System.out.println("Problem reading file - "+iox);
		}
		
		banner_world.loadMap(map);
		banner_world.countdown = 0;
		banner_world.game_mode = GAME_MODE_EXPLORE;
		banner_world.score = 0;
		banner_world.center_on_ball = false;

		
	}
	
	/**
	 * Builds the world for desired_level from its asset, resets the texture set, and sets the
	 * countdown and target for the chosen game mode.
	 */
	public World load_next_map(GL10 gl)
	{
		float ball_radius = 0.2f;
		
		
		LBMap map = new LBMap();
		AssetManager assetManager = context.getAssets();
		
		try {
			
			// The asset name comes from the level number, so level 7 reads "level7.lbm".
			InputStream in = assetManager.open("level"+desired_level+".lbm");
			
			// Level 20 uses a ball of radius 0.5 instead of 0.2; this is set only after the asset
			// has opened.
			if (desired_level == 20)
			{
				ball_radius = 0.5f;
			}
			
			map.load_from_stream(in);
			
			in.close();

		} catch (IOException iox) 
		{
			System.out.println("Problem reading file - "+iox);
		}
		
		// The world is built after the map has been read, because the ball radius must be known at
		// construction.
		World new_world = new World(gl, ball_radius);
		
		// Resets the wanted set to the defaults, so any slot loaded on demand by loadSingleTexture
		// that is not a default is deleted here.
		clearCandidateTextures();
		setDefaultCandidateTextures();
		loadTextures(gl);
		
		new_world.loadMap(map);

		new_world.game_mode = game_mode;
	    // The countdown starts at the full level length in milliseconds.
	    new_world.levellength = getlevellength(desired_level);
	    new_world.countdown = new_world.levellength;
	        
		new_world.score = 0;
		new_world.dead = false;
		new_world.calculate_target();
		return new_world;
	}
	
	/**
	 * Returns the time limit in milliseconds: level 4 gives 210 * 1000 = 210000, or 190000 in
	 * hardcore; levels above 32 get 120000 before the hardcore cut.
	 */
	public int getlevellength(int level)
	{
		int lengths[] = {90, 120, 150, 210,
				100, 150, 120, 150,
				110, 140, 180, 180,
				150, 150, 110, 150,				
				120, 150, 90, 90,
				150, 150, 150, 160,
				130, 150, 160, 160,
				120, 180, 180, 180};
		int levellength;
		
		// level must be at least 1, because level 1 maps to index 0.
		if (level <= 32)
		{
			levellength = lengths[level-1]*1000;
		}
		else
		{
			levellength = 120000;
		}
		
		// adjust level length based on what mode they are playing
		if (game_mode == GAME_MODE_HARDCORE)
		{
			levellength -= 20000;
		}
		
		
		return levellength;
	}
	
	/**
	 * Valid only for levels 1 to 32, which index the table directly.
	 */
	public int gettargetgems(int level)
	{
		int targets[] = {20, 30, 30, 25, 
				25, 30, 30, 40, 
				32, 30, 180, 180,
				150, 150, 110, 40,
				120, 150, 90, 90,
				150, 150, 150, 160,
				130, 150, 160, 160,
				120, 180, 180, 180};
		return targets[level-1];
	}

    // Called for drawing the current frame.
    public void onDrawFrame(GL10 gl) 
    {
		// The loading screen gets a frame of its own before the heavy initialize2 runs on the next
		// frame.
		if (init_state == 0)
		{
			start_screen(gl);						
			init_state++;
		}		
		else if (init_state == 1)
		{
			initialize2(gl);
			init_state++;
		}
		else
		{
			// The state checks below are plain ifs in order, so a state set by an earlier block
			// can be handled later in the same frame, while one set by a later block waits for the
			// next frame.
			if (state == STATE_LOADING)
			{
				world = load_next_map(gl);
				current_level = desired_level;
	            state = STATE_PLAYING;
	            
	            // set start time
	            
	        	World.start_time = get_time();
	        	// A zero last_gem_time means no gem yet, which the quit handling checks before
	        	// adding a time bonus.
	        	World.last_gem_time = 0;
                speed1();
	            
	            // Asks for a collection right after a level load, away from active play.
	            System.gc();
	            
			}
			
			// Puts the ball back 0.2 above the respawn point with no velocity and resumes play at
			// once.
			if (state == STATE_RESPAWN)
			{
				Vector3.copy(world.ball.position, world.respawn);
				world.ball.position.z += 0.2f;
				world.ball.velocity.x = 0;
				world.ball.velocity.y = 0;
				world.ball.velocity.z = 0;
				world.dead = false;
				world.ball.dead = false;
				state = STATE_PLAYING;
				
			}
			
			if (state == STATE_DYING)
			{
				// Waits for transition_time; non-hardcore modes respawn, and hardcore ends the run
				// at the splash screen with the death message.
				if (get_time() > transition_time)
				{
					if (game_mode != GAME_MODE_HARDCORE)
					{
						state = STATE_RESPAWN;
						world.message = World.MESSAGE_SELECT;
					}
					else
					{
						state = STATE_SPLASH;
						world = intro_world;
						world.ball.frozen = true;
						world.message = World.MESSAGE_FAILED_DEATH;
						next_map = false;
					}
				}
			}
			
			if (state == STATE_QUITING)
			{
				
				boolean set_quit = true;
				
				// A quit counts as a win only in arcade or hardcore with no targets left; then the
				// score is finalized and checked against the high scores.
				if ((game_mode != GAME_MODE_EXPLORE) &&
					(game_mode != GAME_MODE_PREVIEW) &&
					(world.target == 0))														
				{
					set_quit = false;
					world.ball.frozen = true;
					state = STATE_WINNING;
					world.message = World.MESSAGE_SUCCESS;
					
					if (World.last_gem_time != 0)
					{
						// Adds whole seconds since the last gem: a last gem at 10000 ms with the
						// clock at 25500 adds 15.
						world.score += (int)((get_time()-World.last_gem_time)/1000L);
					}
					
					
			        World.last_score = world.score;
			        
			        check_high_score();
				}
				
				// Whatever the branch above set, the quit always ends at the splash screen on the
				// intro world.
				state = STATE_SPLASH;
			    world = intro_world;
				
				// The quit message is shown only when no win was recorded; explore and preview
				// return to the plain select message.
				if (set_quit == true)
				{
					if ((game_mode == GAME_MODE_ARCADE) ||
						(game_mode == GAME_MODE_HARDCORE))
					{
						world.message = World.MESSAGE_QUIT;
					}
					else
					{
						world.message = World.MESSAGE_SELECT;
					}
				}
				
				next_map = false;
				
			}
			
			// Waits until the deadline, then returns to the splash screen and checks for a high
			// score.
			if (((state == STATE_WINNING) || (state == STATE_TIMING_OUT)) &&
					(get_time() > transition_time))
			{
                state = STATE_SPLASH;
			    world = intro_world;
			    		        
			    check_high_score();
					
				next_map = false;
				
			}
			
		
			// The level itself loads on the next frame through STATE_LOADING, so one frame of the
			// intro world with the loading message is drawn first.
			if (next_map == true)
			{
	            state = STATE_LOADING;
	        	world.message = World.MESSAGE_LOADING;
	            world = intro_world;
				next_map = false;
			}
			
			// Cycles the menus: banner to level select, level select to directions, and directions
			// back to level select.
			if (toggle_mode == true)
			{
				if (splash_mode == SPLASH_MODE_BANNER)
				{
					splash_mode = SPLASH_MODE_LEVEL_SELECT;
					World.directions = false;
					World.credits = false;
					World.message = World.MESSAGE_SELECT;
					world = intro_world;
				}
				else
				{
					if (splash_mode == SPLASH_MODE_LEVEL_SELECT)
					{
						splash_mode = SPLASH_MODE_DIRECTIONS;
						World.directions = true;
						World.credits = false;
						World.message = World.MESSAGE_DIRECTIONS;
						world = directions_world;
						
					}
					else
					{
						splash_mode = SPLASH_MODE_LEVEL_SELECT;
						World.directions = false;
						World.credits = false;
						World.message = World.MESSAGE_SELECT;
						world = intro_world;
					}
				}
								
				toggle_mode = false;
			}
			
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
            
            // The tilt path reads the smoothed, calibrated sensor on a device, or the normalized
            // touch vector in emulator mode.
            if (standardview == true)
            {
            	projection.setStandardProjection(gl);
            }
            else
            {
        		if (emulator == false)
        		{
        			getSmoothSense(sense);
        		}
        		else
        		{
        			Vector3.copy(sense, accelerometer);
        			Vector3.normalize(sense, sense);
        		}
        		
        		world.getScroll(scroll);
        		        		
                projection.setProjection(gl, sense, light0, scroll);
            }

    		gl.glMatrixMode(GL10.GL_MODELVIEW);
    		
    		gl.glLoadIdentity();

    		gl.glEnable(GL10.GL_TEXTURE_2D); 
    		
    		
    		// Only a flag tracks entering and leaving the playing state, with a volume snapshot on
    		// entry.
    		if (state == STATE_PLAYING)
    		{
    			if (lava_playing == false)
    			{
    				last_lava_volume = lava_volume;
    				lava_playing = true;
    			}
    		}
    		else
    		{
    			if (lava_playing == true)
    			{
    				lava_playing = false;
    			}
    		}
            // The world is stepped before drawing, so each frame shows the state after this
            // frame's move.
            world.move();
                      
            world.draw(gl);	
		
		}
    }
    
    /**
     * Stores the last score for current_level when it is strictly higher than the saved one in
     * arcade or hardcore, then saves both files and recomputes locks; explore and preview never
     * record.
     */
    public void check_high_score()
    {
        if (game_mode == GAME_MODE_ARCADE)
        {
        	if (World.last_score > arcade_high_score[current_level])
        	{
        		
        		arcade_high_score[current_level] = World.last_score;
        		write_high_scores();
        		world.message = World.MESSAGE_HIGH_SCORE;
        		do_level_locks();
        	}
        }
        else if (game_mode == GAME_MODE_HARDCORE)
        {
        	if (World.last_score > hardcore_high_score[current_level])
        	{
        		hardcore_high_score[current_level] = World.last_score;        		
        		write_high_scores();
        		world.message = World.MESSAGE_HIGH_SCORE;
        		do_level_locks();
        	}
        } 
    }
    
    /**
     * Free build: levels 1 to 4 open in arcade and explore and all of hardcore locked. Full build:
     * explore fully open, levels 1 to 6 open per mode, and each later level open when more than
     * 0.666 of the levels below it have a nonzero score.
     */
    public void do_level_locks()
    {
    	// need to work out what levels are unlocked
    	
    	int n;
    	int finished = 0;    	
    	int unfinished = 0;
    	
    	float test;
    	
    	if (free_version == true)
    	{
    		
    		
    		for (n=1;n<128;n++)
    		{
    			hardcore_locked[n] = true;
    			
    			if (n <= 4)
    			{
    				explore_locked[n] = false;
    				arcade_locked[n] = false;
    			}
    			else
    			{
    				explore_locked[n] = true;
    				arcade_locked[n] = true;
    			}
    		}

    		return;
    	}
    	
    	// arcade locks
    	
    	for (n=1;n<128;n++)
    	{
    		explore_locked[n] = false;
    		
    		if (n <= 6)
    		{
    			arcade_locked[n] = false;
    		}
    		else
    		{
    			// The counts cover only levels below n: at level 7, 4 of 6 finished gives 0.667
    			// and unlocks it, while 3 of 6 gives 0.5 and keeps it locked.
    			test = ((float)finished)/((float)(finished+unfinished));
    			
    			if (test > 0.666f)
    			{
    				arcade_locked[n] = false;
    			}
    			else
    			{
    				arcade_locked[n] = true;
    			}
    			
    			// At level 31 the ratio is over levels 1 to 30, so 20 finished (0.667) unlocks
    			// hardcore mode as a whole.
    			if ((n == 31) && (test > 0.666f))
    			{
    				is_hardcore_locked = false;
    			}
    		}
    		
    		
    		// Counted after the lock decision, so a level's own score never affects its own lock.
    		if (arcade_high_score[n] != 0)
    		{
    			finished++;
    		}
    		else
    		{
    			unfinished++;
    		}
    	}
    	
    	finished = 0;
    	unfinished = 0;
    	
    	for (n=1;n<128;n++)
    	{
    		
    		if (n <= 6)
    		{
    			hardcore_locked[n] = false;
    		}
    		else
    		{
    			// Hardcore locks use the same rule, counted from hardcore scores.
    			test = ((float)finished)/((float)(finished+unfinished));
    			
    			if (test > 0.666f)
    			{
    				hardcore_locked[n] = false;
    			}
    			else
    			{
    				hardcore_locked[n] = true;
    			}
    			
    		}
    		
    		if (hardcore_high_score[n] != 0)
    		{
    			finished++;
    		}
    		else
    		{
    			unfinished++;
    		}
    	}
    	

    }
    
    public void clearCurrentTextures()
    {
    	int i;
    	
    	for (i=0;i<=39;i++)
    	{
    		current_textures[i] = false;
    	}
    }

    public void clearCandidateTextures()
    {
    	int i;
    	
    	for (i=0;i<=39;i++)
    	{
    		candidate_textures[i] = false;
    	}
    }
    
    /**
     * The default set is marked wanted; METAL3 has a reference but is not in this set.
     */
    public void setDefaultCandidateTextures()
    {
    	candidate_textures[TEX_TEXT] = true;
    	candidate_textures[TEX_CAPE] = true;    	
    	candidate_textures[TEX_CAVE1] = true;
    	candidate_textures[TEX_CAVE2] = true;
    	candidate_textures[TEX_CAVE3] = true;
    	candidate_textures[TEX_CAVE5] = true;
    	candidate_textures[TEX_CRACK] = true;    	
    	candidate_textures[TEX_JADE] = true;    	
    	candidate_textures[TEX_LAVA1] = true;
    	
    	candidate_textures[TEX_COPPER1] = true;
    	candidate_textures[TEX_COPPER2] = true;
    	candidate_textures[TEX_METAL1] = true;
    	candidate_textures[TEX_METAL2] = true;    	
    	candidate_textures[TEX_OPAL] = true;
    	candidate_textures[TEX_ORANGE] = true;
    	candidate_textures[TEX_PLAT1] = true;
    	candidate_textures[TEX_PLAT2] = true;
    	
    	candidate_textures[TEX_PLAT3] = true;
    	candidate_textures[TEX_PLAT4] = true;
    	candidate_textures[TEX_QUARTZ] = true;
    	candidate_textures[TEX_ROSE] = true;
    	
    	candidate_textures[TEX_RUBY] = true;
    	candidate_textures[TEX_RUST1] = true;
    	candidate_textures[TEX_RUST2] = true;
    	candidate_textures[TEX_RUST3] = true;
       	candidate_textures[TEX_RUST4] = true;
       	candidate_textures[TEX_RUST5] = true;
    	candidate_textures[TEX_RUST6] = true;
    	candidate_textures[TEX_RUST7] = true;
    	
    	candidate_textures[TEX_STEEL] = true;
    	
    	candidate_textures[TEX_LEVEL1] = true;    	 
    	candidate_textures[TEX_LEVEL2] = true;
    	candidate_textures[TEX_TEXT2] = true;
    	
    	candidate_textures[TEX_BALL] = true;
    	
    }

    /**
     * Maps each slot to its drawable; must be filled before loadTextures or loadSingleTexture
     * upload anything.
     */
    public void init_texture_references()
    {
    	texture_reference[TEX_TEXT] = R.drawable.hud;
    	texture_reference[TEX_CAPE] = R.drawable.cape;    	
    	texture_reference[TEX_CAVE1] = R.drawable.cave1;
    	texture_reference[TEX_CAVE2] = R.drawable.cave2;
    	texture_reference[TEX_CAVE3] = R.drawable.cave3;
    	texture_reference[TEX_CAVE5] = R.drawable.cave5;
    	texture_reference[TEX_CRACK] = R.drawable.crack;    	
    	texture_reference[TEX_JADE] = R.drawable.jade;    	
    	texture_reference[TEX_LAVA1] = R.drawable.lava1;
    	
    	texture_reference[TEX_COPPER1] = R.drawable.copper1;
    	texture_reference[TEX_COPPER2] = R.drawable.copper2;
    	texture_reference[TEX_METAL1] = R.drawable.metal1;
    	texture_reference[TEX_METAL2] = R.drawable.metal2;    	
    	texture_reference[TEX_METAL3] = R.drawable.metal3;
    	texture_reference[TEX_OPAL] = R.drawable.opal;
    	texture_reference[TEX_ORANGE] = R.drawable.orange;
    	texture_reference[TEX_PLAT1] = R.drawable.plat1;
    	texture_reference[TEX_PLAT2] = R.drawable.plat2;
    
    	texture_reference[TEX_PLAT3] = R.drawable.plat3;
    	texture_reference[TEX_PLAT4] = R.drawable.plat4;
    	texture_reference[TEX_QUARTZ] = R.drawable.quartz;
    	texture_reference[TEX_ROSE] = R.drawable.rose;
    	
    	texture_reference[TEX_RUBY] = R.drawable.ruby;
    	texture_reference[TEX_RUST1] = R.drawable.rust1;
    	texture_reference[TEX_RUST2] = R.drawable.rust2;
    	texture_reference[TEX_RUST3] = R.drawable.rust3;
       	texture_reference[TEX_RUST4] = R.drawable.rust4;
       	texture_reference[TEX_RUST5] = R.drawable.rust5;
       	texture_reference[TEX_RUST6] = R.drawable.rust6;
    	texture_reference[TEX_RUST7] = R.drawable.rust7;
    	
    	texture_reference[TEX_STEEL] = R.drawable.steel;
    	
    	texture_reference[TEX_LEVEL1] = R.drawable.levels1;    	 
    	texture_reference[TEX_LEVEL2] = R.drawable.levels2;
    	texture_reference[TEX_TEXT2] = R.drawable.hud2;
    	
    	texture_reference[TEX_BALL] = R.drawable.ball;
    	
    }

    /**
     * Makes the uploaded textures match candidate_textures slot by slot: names that are no longer
     * wanted are deleted, newly wanted ones are uploaded, and the rest are left alone.
     */
    public void loadTextures(GL10 gl)
    {
    	int type = TEX_NEAREST;
    	
    	for (int n=0;n<=39;n++)
    	{
    		if ((current_textures[n] == true) && (candidate_textures[n] != true))
    		{
    			// delete
    			
    			temp_tex[0] = textures[n];
    			
    			// temp_tex is a reusable one-element buffer for the delete call.
    			gl.glDeleteTextures(1, temp_tex, 0);    			
    		}
    		
    		if ((current_textures[n] != true) && (candidate_textures[n] == true))
    		{
    			// load
    			loadGLTexture(n, gl, texture_reference[n], type);
    		}
    		
    		// Copying the wanted flags records what is now uploaded, which the next call diffs
    		// against.
    		current_textures[n] = candidate_textures[n];
    	}
    	
    	// Saved for loadSingleTexture, which can only upload after this has run.
    	last_gl = gl;
    }
	
	/**
	 * Uploads one slot on demand with the saved GL handle; indices of 40 and above are ignored,
	 * and a slot already loaded is left as it is.
	 */
	public static void loadSingleTexture(int number)
	{
		if (number < 40)
		{
			if (current_textures[number] == false)
			{
				loadGLTexture(number, last_gl, texture_reference[number], TEX_NEAREST);
				
				current_textures[number] = true;
			}
		}
	}
	
	/**
	 * Creates four lights but turns on only the white light0 and the red light1; light0 is also
	 * passed to the projection each frame.
	 */
	public void createLights(GL10 gl)
	{		
		float ambient0[] = {0.2f, 0.2f, 0.2f, 1.0f};
		float diffuse0[] = {1.0f, 1.0f, 1.0f, 1.0f};
		float dir0[] = {0.0f,1.0f,2.0f,1.0f};		
		
		light0 = new Light(GL10.GL_LIGHT0, ambient0, diffuse0, dir0);			
		light0.turnOn(gl);
		
		float ambient1[] = {0.1f, 0.0f, 0.0f, 1.0f};
		float diffuse1[] = {0.8f, 0.0f, 0.0f, 1.0f};
		float dir1[] = {0.0f,-3.0f,-2.0f,1.0f};		
		
		light1 = new Light(GL10.GL_LIGHT1, ambient1, diffuse1, dir1);			
		light1.turnOn(gl);

		float ambient2[] = {0.0f, 0.0f, 0.3f, 1.0f};
		float diffuse2[] = {0.0f, 0.0f, 0.8f, 1.0f};
		float dir2[] = {-1.0f,-1.0f,0.0f,1.0f};		
		
		light2 = new Light(GL10.GL_LIGHT2, ambient2, diffuse2, dir2);			

		float ambient3[] = {0.0f, 0.3f, 0.0f, 1.0f};
		float diffuse3[] = {0.0f, 0.6f, 0.0f, 1.0f};
		float dir3[] = {1.0f,1.0f,0.0f,1.0f};		
		
		light3 = new Light(GL10.GL_LIGHT3, ambient3, diffuse3, dir3);
	}

	// Sets the clear values, shading and depth testing
	public void glInit(GL10 gl)
	{			
		//Clear Screen To Black
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		
		//Shade model
		gl.glShadeModel(GL10.GL_SMOOTH);
		
		//Depth buffer clear value
		gl.glClearDepthf(1.0f);
		
		//Enables depth testing
		gl.glEnable(GL10.GL_DEPTH_TEST);
		
		//The type of depth testing to do
		gl.glDepthFunc(GL10.GL_LEQUAL);		
		//really nice perspective calculations
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);				
	}	
	
	/**
	 * Each sound helper plays its sample once at master_volume times its own factor, with priority
	 * 1, no loop and normal rate, and only while sound is on.
	 */
	public static void ching()
	{
		if (OpenGLRenderer.sound_on == true)
		{
			OpenGLRenderer.sp.play(OpenGLRenderer.ching_id, OpenGLRenderer.master_volume*0.8f, OpenGLRenderer.master_volume*0.8f, 1, 0, 1.0f);
		}
	}
	
	public static void klick()
	{
		if (OpenGLRenderer.sound_on == true)
		{
			OpenGLRenderer.sp.play(OpenGLRenderer.klick_id, OpenGLRenderer.master_volume*0.5f, OpenGLRenderer.master_volume*0.5f, 1, 0, 1.0f);
		}
	}
	
	public static void beep()
	{
		if (OpenGLRenderer.sound_on == true)
		{
			OpenGLRenderer.sp.play(OpenGLRenderer.beep_id, OpenGLRenderer.master_volume*0.6f, OpenGLRenderer.master_volume*0.6f, 1, 0, 1.0f);
		}
	}

	
	public static void speed1()
	{
	}

	/**
	 * Vibrates only while vibration is enabled.
	 */
	public static void vibrate(int ms)
	{
		if (vibration_on == true)
		{
			vibrator.vibrate(ms);
		}
	}
	
	/**
	 * Turns an impact size into feedback: the buzz length grows with change and the knock volume
	 * follows change above 0.02.
	 */
	public static void bump(float change)
	{
		
		long amount = 10;
		
		if (vibration_on == true)
		{
			// 10 ms plus 100 ms per unit of change, capped at 30: a change of 0.1 gives 20 ms and
			// 0.5 gives 30.
			amount += (long)(100.0f*change);
			
			if (amount > 30)
			{
				amount = 30;
			}
			
			vibrator.vibrate(amount);			
		}

		
		if (sound_on == true)
		{
			// A change of 0.1 gives (0.1 - 0.02) * 10 = 0.8 of the master volume; values above 1.0
			// are capped at 1.0.
			float volume = (change-0.02f)*10f;
			
			if (volume > 1.0f)
			{
				volume = 1.0f;				
			}
			
			sp.play(knock_id, master_volume*volume, master_volume*volume, 1, 0, 1.0f);			
		}

	}
	
	public static void groan()
	{
		if (OpenGLRenderer.sound_on == true)
		{
			OpenGLRenderer.sp.play(OpenGLRenderer.groan_id, OpenGLRenderer.master_volume*0.5f, OpenGLRenderer.master_volume*0.5f, 1, 0, 1.0f);
		}
	}
    
	/**
	 * Scratch array for glDeleteTextures in loadTextures.
	 */
	int[] temp_tex  = new int[1];

	Light light0;
    Light light1;
    Light light2;
    Light light3;
    
    MediaPlayer mp;

    int action = 0;
  
	/**
	 * Decodes a raw image resource, creates one GL texture, stores its name in textures[name],
	 * sets filters by type, uploads the image and recycles the bitmap.
	 */
	public static void loadGLTexture(int name, GL10 gl, int source, int type)
	{
		//Get the texture from the Android resource directory
		
		Bitmap bitmap = null;
		InputStream is = context.getResources().openRawResource(source);
		
		try 
		{
			//BitmapFactory is an Android graphics utility for images
			bitmap = BitmapFactory.decodeStream(is);
		
		} finally {
			//Always clear and close
		
			try 
			{
				is.close();
				is = null;
			} catch (IOException e) {
			
			}
		}

		//Generate one texture pointer...
		int[] texture_name = new int[1];
		// The new name replaces any earlier one in that slot without deleting it, so callers check
		// current_textures first.
		gl.glGenTextures(1, texture_name, 0);
		//...and store it in our array
		
		OpenGLRenderer.textures[name] = texture_name[0];

		switch(type)
		{
		case TEX_MIPMAPPED:
		{
			//create mipmaps
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_name[0]);
			
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_NEAREST);			
			// Hardware mipmap generation needs GL11; with a plain GL10 handle only the nearest
			// filters are set.
			if (gl instanceof GL11)
			{
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, GL10.GL_TRUE);			
			
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			}
			else
			{
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

			}
			
			break;
		}
		case TEX_LINEAR:
		{
			
			
			//Create Linear Filtered Texture
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_name[0]);
			
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
						
			break;			
		}
		case TEX_NEAREST:
		{   
			
			
			//Create Nearest Filtered Texture
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture_name[0]);
			
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);

			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
						
			break;			
		}
		
		}

		// Safe to recycle here, because texImage2D has already copied the pixels into GL.
		bitmap.recycle();
	}
	
	/**
	 * Records when the pause began, so the resume path in onTouchEvent can shift the level timers
	 * by the paused length.
	 */
	public static void pause_time()
	{
		is_paused = true;
		pause_time = get_time();
		
	}
	
	public static long pause_time;
	
	public static void unpause_time()
	{
		is_paused = false;
		pause_time = get_time();
	}

    
    /**
     * Uploads the bitmap as level 0 and then halves it for each further level until one side
     * reaches 1: 64x32 gives six levels, ending at 2x1.
     */
    private void buildMipmap(GL10 gl, Bitmap bitmap) 
    {
        int level = 0;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        while (height >= 1 || width >= 1) 
        {
            //First of all, generate the texture from our bitmap and set it to the according level
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, bitmap, 0);

            if (height == 1 || width == 1) 
          {
                break;
            }

            //Increase the mipmap level
            level++;

            height /= 2;
            width /= 2;
            Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, true);

            //Clean up
            bitmap.recycle();
            // Each bitmap, including the one passed in, is recycled once its scaled copy exists,
            // so a caller must not use its bitmap after this call.
            bitmap = bitmap2;
        }
    }
	
	/**
	 * Splash-screen swipe state: whether a drag is active, whether it went far enough to count as
	 * a swipe rather than a tap, and whether it changes levels or modes.
	 */
	boolean swiping = false;
	boolean swipe_complete = false;

	float oldX;
    float oldY;

	boolean level_swipe = true;
	
	/**
	 * Values of the selection when the finger went down, so the drag offset is always measured
	 * from the touch-down point.
	 */
	int base_level = 1;
	int base_mode = 1;
	int base_page = 1;
	int base_cpage = 1;
	
	boolean tap = true;
	
    /**
     * Maps touches into a centred space where the view height spans -2 to 2 with y up; menu
     * selection, taps, pause and resume, preview dragging and emulator tilt all use it.
     */
    @Override 
    public boolean onTouchEvent(MotionEvent event) 
    { 
        float x = event.getX();
        float y = event.getY();

        float amount;
        float rx;
        float ry;
        
        
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	
        	// On an 800x480 view a touch at pixel (400, 240) maps to (0, 0), and one at (800, 0)
        	// maps to about (3.33, 2).
        	amount = 4.0f/getHeight();
        	
	    	ry = getHeight()-y;					
	    	ry = (ry-(getHeight()/2f))*amount;			
			rx = (x-(getWidth()/2f))*amount;
			
			
        	// get current y value

        	oldY = ry;
    		oldX = rx;
        	
        	down_time = get_time();
        	
        	tap = true;
        	
        	// On the splash screen the band below 0.1875 starts a level swipe and the band from
        	// 0.1875 to 0.6875 a mode swipe; touches elsewhere are only taps.
        	if (state == STATE_SPLASH)
        	{
        		base_page = Directions.selected_page;
        		if ((ry > -0.9375f) && (ry < 0.1875f))
        		{
        			base_level = Levels.selected_level;
        			swiping = true;
        			level_swipe = true;
        			last_level = base_level;
        			swipe_complete = false;
        		}
        		else if ((ry > 0.1875f) && (ry < 0.6875f))
        		{
        			Modes.selected_mode = game_mode;
        			base_mode = Modes.selected_mode;
        			level_swipe = false;
        			swiping = true;
        			last_mode = base_mode;
        			swipe_complete = false;
        		}
        		else
        		{
        			swiping = false;
        		}
        	}

        	
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
        	
        	if (state == STATE_SPLASH)
        	{
	        	if (swiping == true)
	        	{        	        		
	        		amount = 4.0f/getHeight();
		        	
			    	ry = getHeight()-y;					
			    	ry = (ry-(getHeight()/2f))*amount;	
					
					rx = (x-(getWidth()/2f))*amount;
					
					// Dragging left makes mx positive, and oldX is not updated here, so the offset
					// keeps growing from the touch-down point.
					float mx = oldX-rx;
					
					
					if (splash_mode == SPLASH_MODE_LEVEL_SELECT)
					{
						if (level_swipe == true)
						{
							// Three steps per unit of drag: moving 0.5 left gives 1.5, which
							// selects base_level + 1 and marks the swipe complete so the release
							// is not read as a tap.
							mx *= 3;
							
							if (Math.abs(mx) > 1)
							{
								swipe_complete = true;
							}
							
							// keep_in_bounds clamps the value, and a buzz fires only when the
							// clamped selection actually changes.
							Levels.selected_level = base_level+(int)(mx);
							
							Levels.keep_in_bounds();
							
							if (Levels.selected_level != last_level)
							{
								vibrate(10);
							}
							
							last_level = Levels.selected_level;
						}
						else
						{
							mx *= 2;
							
							if (Math.abs(mx) > 1)
							{
								swipe_complete = true;
							}
							
		        			Modes.selected_mode = base_mode+(int)(mx);
		        			
		        			Modes.keep_in_bounds();
		        			
		        			game_mode = Modes.selected_mode;
		        			
							if (Modes.selected_mode != last_mode)
							{
								vibrate(10);
							}
							
							last_mode = Modes.selected_mode;
						}
					}
					else if (splash_mode == SPLASH_MODE_DIRECTIONS)
					{
						// Directions pages move at 1.5 steps per unit, with the same tap
						// suppression.
						mx *= 1.5f;
						
						if (Math.abs(mx) > 1)
						{
							swipe_complete = true;
						}
						
						Directions.selected_page = base_page+(int)(mx);
						
						Directions.keep_in_bounds();
					}
	        	}
        	}
        	else if (state == STATE_PLAYING)
        	{
        		// Preview mode moves the ball directly by twice the drag; oldX and oldY are
        		// updated, so each move applies only the latest step.
        		if (game_mode == GAME_MODE_PREVIEW)
        		{        	        		
	        		amount = 4.0f/getHeight();
		        	
			    	ry = getHeight()-y;					
			    	ry = (ry-(getHeight()/2f))*amount;	
					
					rx = (x-(getWidth()/2f))*amount;
					
					float mx = oldX-rx;
					float my = oldY-ry;
					
					
					world.ball.position.x += mx*2f;
					world.ball.position.y += my*2f;
					
			   		oldX = rx;
		    		oldY = ry;
	        	}
        	}
        	else if (emulator == true)
        	{
	        	amount = 4.0f/getHeight();
	        	
		    	ry = getHeight()-y;					
		    	ry = (ry-(getHeight()/2f))*amount;			
				rx = (x-(getWidth()/2f))*amount;
				
				accelerometer.x = rx;
				accelerometer.y = ry;
				accelerometer.z = -2;
        	}
        }
        
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
			

        	if (state == STATE_PLAYING)
	        {  
        		// In explore mode, releasing within 0.4 of the centre on both axes pauses play,
        		// freezes the ball and records the pause time.
        		if (game_mode == GAME_MODE_EXPLORE)
        		{
        			// check for pause
        			
        			amount = 4.0f/getHeight();
       	        	
       		    	ry = getHeight()-y;					
       		    	ry = (ry-(getHeight()/2f))*amount;			
       				rx = (x-(getWidth()/2f))*amount;
       				
       				if ((rx < 0.4f) && (rx > -0.4f))
       				{
       					if ((ry < 0.4f) && (ry > -0.4f))
       					{
       						// pause
       						
       						state = STATE_PAUSED;
       						world.ball.frozen = true;
       						is_paused = true;
       						pause_time = get_time();

       					}
       				}
        		}


	        }
	        else if (state == STATE_PAUSED)
	        {
				
        		// resume          		
        		
        		state = STATE_PLAYING;
        		// Any release while paused resumes, and shifting both timers by the paused length
        		// keeps the pause out of the countdown and gem bonus: a 5000 ms pause moves both
        		// forward by 5000.
        		world.ball.frozen = false;
        		is_paused = false;
        		
        		long pause_duration = get_time()-pause_time;
        		
        		World.start_time += pause_duration;
				World.last_gem_time += pause_duration;
        		
        		pause_time = 0;
	        	
	        }
        	
        	
	        
	        // The paused branch above sets STATE_PLAYING, so a resume tap never also counts as a
	        // splash tap.
	        if (state == STATE_SPLASH)
	        {
	        	amount = 4.0f/getHeight();
	 
		    	ry = getHeight()-y;					
		    	ry = (ry-(getHeight()/2f))*amount;	
				
				rx = (x-(getWidth()/2f))*amount;
				
				if (splash_mode == SPLASH_MODE_BANNER)
				{
					// On the banner screen the upper area opens a market search and the lower area
					// switches to level select through toggle_mode.
					if ((ry > -0.25f) && (ry < 1.75f))
					{
						// more games
						vibrate(20);
						klick();
                        
		    			Uri marketUri = Uri.parse("market://search?q=pub:samplestudio");
		    	    	Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
		    	    	context.startActivity(intent);						
					}
					else if ((ry > -1.75f) && (ry < -0.75f))
					{
						vibrate(20);
						toggle_mode = true;
						klick();
					}
				}
				else
				{
					
		        	if (swiping == true)
		        	{
						// A completed mode swipe commits the selection into game_mode.
						if (swipe_complete == true)
						{
			    			if (level_swipe == false)
			    			{
			    				game_mode = Modes.selected_mode;
			    			}
						}
		        	}
		        	
		        	// Buttons respond only when the touch was not a completed swipe.
		        	if (swipe_complete == false)
		        	{
		        		
		        	
			        	if (splash_mode == SPLASH_MODE_LEVEL_SELECT)
			        	{
			        		
			        			
					        	if ((ry > -1.9375f) && (ry < -1.4375f) && (rx > -0.625f) && (rx < 0.625f))
					        	{
					        		{
					        			// desired_level is one more than Levels.selected_level,
					        			// and the lock arrays are indexed with it.
					        			desired_level = Levels.selected_level+1;
	
					        			// The level starts only when it is open in the chosen
					        			// mode; hardcore needs both the global gate and the
					        			// per-level flag, and preview ignores locks. A refused
					        			// start beeps and buzzes for 50 ms.
					        			if ((game_mode == GAME_MODE_ARCADE) && (arcade_locked[desired_level] == false))
					        			{
					        				next_map = true;
					        			}
					        			else if ((game_mode == GAME_MODE_HARDCORE) && (is_hardcore_locked == false) && (hardcore_locked[desired_level] == false))
					        			{
					        				next_map = true;
					        			}
					        			else if ((game_mode == GAME_MODE_EXPLORE) && (explore_locked[desired_level] == false))
					        			{
					        				next_map = true;
					        			}
					        			else if (game_mode == GAME_MODE_PREVIEW)
					        			{
					        				next_map = true;
					        			}
	
					        			if (next_map == true)
					        			{
					        				// go
					        				vibrate(20);
					        				klick();
	
					        			}
					        			else
					        			{
					        				beep();
					        				vibrate(50);
					        			}
					        		}
					        	}
					        	else if ((ry > 0.875f) && (ry < 1.25f) && (rx > 0.0625f) && (rx < 1.0f))
					        	{
					        		// directions
					        		toggle_mode = true;
					        		// Switches to the directions screen on the next frame.
					        		vibrate(20);
					        		klick();
					        	}
				        		else if ((ry > 1.625f) && (ry < 2.0f) && (rx > 0.0f) && (rx < 1.0f))
					        	{
					        		// help
				        			vibrate(20);
		        					klick();
		        			
		        					Intent intent = new Intent(context, Help.class);		    	    		
		        					context.startActivity(intent);

					        	}
				        		else if ((ry > 1.25f) && (ry < 1.625f) && (rx > 0.0f) && (rx < 1.0f))
					        	{
					        		// high scores
				        			vibrate(20);
		        					klick();
		        					launchScoreloop();
					        	}
					        	else if ((ry > 0.875f) && (ry < 2.0f) && (rx > -1.0f) && (rx < 0.0f))
					        	{
					        		// banner or more games
		        					vibrate(20);
		        					// The free build shows its banner screen here, and the full
		        					// build opens a market search instead.
		        					klick();
		        					
		        					if (free_version == true)
		        					{
		        						splash_mode = SPLASH_MODE_BANNER;
		        						world = banner_world;
		        					}
		        					else
		        					{
		        						market_search();
		        					}
					        	}

					        	
			        	}
			        	else if (splash_mode == SPLASH_MODE_DIRECTIONS)
			        	{
			        		// On the directions screen the upper buttons match level select, with
			        		// the back button at the directions spot, and the lower area holds the
			        		// settings controls.
			        		if ((ry > 0.875f) && (ry < 1.25f) && (rx > 0.0625f) && (rx < 1f))
				        	{
				        		// back to level select
				        		toggle_mode = true;
				        		
				        		vibrate(20);
				        		klick();
				        	}
			        		else if ((ry > 1.625f) && (ry < 2f) && (rx > 0f) && (rx < 1f))
				        	{
				        		// help
			        			vibrate(20);
	        					klick();
	        			
	        					Intent intent = new Intent(context, Help.class);		    	    		
	        					context.startActivity(intent);

				        	}
			        		else if ((ry > 1.25f) && (ry < 1.625f) && (rx > 0f) && (rx < 1f))
				        	{
				        		// high scores
			        			vibrate(20);
	        					klick();
	        					launchScoreloop();
				        	}
				        	else if ((ry > 0.875f) && (ry < 2.0f) && (rx > -1.0f) && (rx < 0.0f))
					        {
					        		// manual
		        					vibrate(20);
		        					klick();
		        					Intent intent = new Intent(context, Help.class);
									context.startActivity(intent);
				        	}
					        	else if ((ry > -1.3125f) && (ry < -0.9375f) && (rx > -0.75f) && (rx < 0.75f))
					        	{
					        		// vibrate
					        		klick();
					        		// Toggles vibration; turning it on buzzes once as
					        		// confirmation.
					        		toggle_vibrate();
					        	}
					        	else if ((ry > -0.9375f) && (ry < -0.3125f) && (rx > -0.75f) && (rx < 0.0f))
					        	{
					        		volume_down();
					        	}
					        	else if ((ry > -0.9375f) && (ry < -0.3125f) && (rx > 0.0f) && (rx < 0.75f))
					        	{
					        		volume_up();
					        	}
					        	else if ((ry > -0.3125f) && (ry < 0.3125f) && (rx > -0.75f) && (rx < 0.75f))
					        	{
					        		
					        		// calibrate steering
					        		vibrate(20);
					        		klick();
		    	        			// Calibrates against the way the device is held at the moment
		    	        			// of the tap.
		    	        			calibrate();
					        	}
					        	else if ((ry > 0.3125f) && (ry < 0.6875f) && (rx > -0.75f) && (rx < 0.75f))
					        	{
					        		// set defaults
					        		vibrate(20);
					        		klick();
					        		
					        		set_defaults();
					        	}

			        	}
		        	}
		        	

			    	// Every splash release ends the swipe, so the next touch-down starts a fresh
			    	// one.
			    	swiping = false;
			    	swipe_complete = false;
			    	
		        	tap = true;
		          	
	            }
	        
	        
	        }
        }

        // Returning true consumes every event, so the later move and up events of the same gesture
        // keep arriving here.
        return true; 
    } 

	public void toggle_vibrate()
	{
	
		if (OpenGLRenderer.vibration_on == true)
		{
			OpenGLRenderer.vibration_on = false;
		}
		else
		{
			OpenGLRenderer.vibration_on = true;
			// Called after the flag is set to true, so this confirmation buzz passes the
			// vibration_on check.
			vibrate(25);
		}

	}
	
	public void set_defaults()
	{
		// Only the flag is cleared; cal keeps its old values but the sense getters stop applying
		// it.
		OpenGLRenderer.calibrated = false;
		OpenGLRenderer.vibration_on = true;
		OpenGLRenderer.master_volume = 0.5f;
	}
	
	/**
	 * Steps down by 0.1 with a floor of 0 and plays a ching at the new volume as feedback; at 0
	 * nothing changes or plays.
	 */
	public static void volume_down()
	{
		if (OpenGLRenderer.master_volume > 0.0f)
		{
			OpenGLRenderer.master_volume -= 0.1f;
			
			if (OpenGLRenderer.master_volume < 0.0f)
			{
				OpenGLRenderer.master_volume = 0.0f;
			}
			
			ching();
		}
	}
	
	/**
	 * Steps up by 0.1 and caps at 0.9, so 0.85 becomes 0.9; at the cap nothing changes or plays.
	 */
	public static void volume_up()
	{
		if (OpenGLRenderer.master_volume < 0.9f)
		{
			OpenGLRenderer.master_volume += 0.1f;
			
			if (OpenGLRenderer.master_volume > 0.9f)
			{
				OpenGLRenderer.master_volume = 0.9f;
			}
			ching();
		}
		
		
	}
	
	/**
	 * The last value that triggered a buzz during the current swipe, so repeated moves within the
	 * same step stay silent.
	 */
	int last_level;
	int last_mode;
	
	/**
	 * Submits the score totals through the Scoreloop manager and then opens its high-score screen;
	 * the free build submits its arcade total under the explore mode number.
	 */
	public void launchScoreloop()
	{
		if (free_version == true)
		{
	        ScoreloopManager.submitScore(total_arcade_scores(), GAME_MODE_EXPLORE, new ScoreSubmitObserver());
		}
		else
		{
			ScoreloopManager.submitScore(total_arcade_scores(), GAME_MODE_ARCADE, new ScoreSubmitObserver());
			ScoreloopManager.submitScore(total_hardcore_scores(), GAME_MODE_HARDCORE, new ScoreSubmitObserver());
		}
    	// The activity starts right after the submit calls return; it does not wait for their
    	// results.
    	Intent intent = new Intent(context, HighscoresActivity.class);		    	    		
    	context.startActivity(intent);
	}
	
	/**
	 * Opens a market search through an ACTION_VIEW intent.
	 */
	public void market_search()
	{
		Uri marketUri = Uri.parse("market://search?q=pub:Sample Studio");
    	Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
    	context.startActivity(intent);		
	}
	
	/**
	 * Opens the web address in whatever app handles ACTION_VIEW for it.
	 */
	public void link_to_web()
	{
		Uri webUri = Uri.parse("http://www.samplestudio.example");
    	Intent intent = new Intent(Intent.ACTION_VIEW, webUri);
    	context.startActivity(intent);
	}
	
}
