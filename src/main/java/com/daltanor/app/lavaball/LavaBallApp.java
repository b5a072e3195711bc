/*
 * Main game activity that links saved settings, the accelerometer and the OpenGL view. onCreate
 * loads preferences into static fields of OpenGLRenderer, Modes and Levels, then builds the
 * renderer view. onResume registers for accelerometer events, takes the wake lock and moves World
 * timers forward by the time spent paused. onPause reverses each step and writes the settings
 * back. onSensorChanged passes every sample to the renderer and keeps raw and smoothed copies in
 * static arrays, which other code reads through getSense and getSmoothSense.
 */
package com.daltanor.app.lavaball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.daltanor.lavaball.Credits;
import com.daltanor.lavaball.Help;
import com.daltanor.lavaball.OpenGLRenderer;
import com.daltanor.lavaball.World;
import com.daltanor.math.Quarternion;
import com.daltanor.math.Vector3;
import com.daltanor.numbers.Levels;
import com.daltanor.numbers.Modes;
import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.ScoreloopManager;

/**
 * Implements the legacy SensorListener interface, whose callbacks identify sensors by int
 * constants rather than Sensor objects.
 */
public class LavaBallApp extends Activity implements SensorListener {
	
	
    SensorManager mSensorManager;
    GLSurfaceView mView;
    protected PowerManager.WakeLock wl;

    boolean registered = false;
    private boolean firstRun = true;
    private int relNoteVersion = 5;   
    
    
    /**
     * rawValues is only read here, by setDown, which copies it into down.
     */
    private static float[] rawValues = new float[3];
    private static float[] down = new float[3];
    private static float origin[] = new float[3];
    
    /**
     * Holds the latest accelerometer sample. The array is static, so the static getters can read
     * it without a reference to the activity.
     */
    private static float mAccelValues[] = new float[3];
    /**
     * An exponentially smoothed copy of mAccelValues, updated in onSensorChanged.
     */
    private static float smoothValues[] = new float[3];

	/**
	 * Name of the SharedPreferences file that onCreate reads and onPause writes. Every key used
	 * below lives in it.
	 */
	public static final String PREFS_NAME = "LbFull";
	public static int lastMode = 1;
	public static boolean soundOn = true;
	public static int lastLevel = 1;
	public static float volume = 0.5f;
	private static final float MAX_ANGLE = 60;
	
	public static boolean vibration = true;
	public static boolean calibration_on = false;
	public static float cal_angle = 0;
	public static float cal_x = 0;
	public static float cal_y = 0;
	public static float cal_z = -1;
	
	/**
	 * Copied into OpenGLRenderer.free_version in onCreate. That is the only place this class uses
	 * it.
	 */
	private static final boolean free_version = false;

    
	/**
	 * Copies the newest raw accelerometer reading into the caller's vector, so the caller owns the
	 * storage and no new object is allocated.
	 */
	public static void getSense( Vector3 val )
	{
		val.x = mAccelValues[0];
		val.y = mAccelValues[1];
		val.z = mAccelValues[2];
		
	}

	/**
	 * Same as getSense, but returns the low-pass filtered values.
	 */
	public static void getSmoothSense( Vector3 val )
	{
		val.x = smoothValues[0];
		val.y = smoothValues[1];
		val.z = smoothValues[2];
		
	}
	
	/**
	 * Records rawValues as the current "down" reference vector.
	 */
	public static void setDown()
	{
		down[0] = rawValues[0];
		down[1] = rawValues[1];
		down[2] = rawValues[2];
		
	}
	
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String GAME_ID = "YOUR_GAME_ID";
        String GAME_SECRET = "YOUR_GAME_SECRET";
        
        ScoreloopManager.init(this, GAME_ID, GAME_SECRET);

    	// Tells the score service to expect two game modes.
    	ScoreloopManager.setNumberOfModes(2);
        
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,0);
      

        
       firstRun = settings.getBoolean("firstRun", true);
        relNoteVersion = settings.getInt("relNoteVersion", 5);
		
		// If no mode was saved, this defaults to 0, even though the field starts at 1.
		lastMode = settings.getInt("lastMode", 0);
		volume = settings.getFloat("volume", 0.5f);
		lastLevel = settings.getInt("lastLevel", 1);
		soundOn = settings.getBoolean("soundOn", true);
		vibration = settings.getBoolean("vibration", true);
		calibration_on = settings.getBoolean("calibration", false);
		cal_angle = settings.getFloat("cal_angle", 0);
		cal_x = settings.getFloat("cal_x", 0);
		cal_y = settings.getFloat("cal_y", 0);
		cal_z = settings.getFloat("cal_z", 1);
		
		// The saved calibration quaternion is applied only when the saved flag says calibration
		// was on. Otherwise the renderer keeps its own default.
		if( calibration_on )
			OpenGLRenderer.set_calibration( cal_angle, cal_x, cal_y, cal_z );

		// The saved mode goes through Modes.keep_in_bounds(), and the resulting
		// Modes.selected_mode is copied back. This way the renderer uses whatever value Modes
		// settled on, not the raw stored integer.
		OpenGLRenderer.game_mode = lastMode;
		Modes.selected_mode = OpenGLRenderer.game_mode;
		Modes.keep_in_bounds();
		OpenGLRenderer.game_mode = Modes.selected_mode;
		
		Levels.selected_level = lastLevel;
		Levels.keep_in_bounds();
		
		OpenGLRenderer.master_volume  = volume;
		OpenGLRenderer.vibration_on = vibration;
		OpenGLRenderer.sound_on = soundOn;
		
		OpenGLRenderer.free_version = free_version;
		
		OpenGLRenderer.calibrated = calibration_on;
		
        // The renderer keeps the system vibrator in a static field so it can trigger haptics
        // itself.
        Vibrator vibrator =
            (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        OpenGLRenderer.vibrator = vibrator;
		

        
        // Makes the hardware volume keys adjust the music stream instead of the ringer while this
        // activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
	    Levels.set_number_levels( 31);
        
        mSensorManager = (SensorManager)getSystemService(Activity.SENSOR_SERVICE);
        origin[0] = 0;
        origin[1] = 0;
        origin[2] = 0;
        down[0] = 0;
        down[1] = 0;
        down[2] = 0;
                
	    /* Keeps the screen on while the activity is in the foreground;
	     * acquired in onResume() and released in onPause(). */
	    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // FULL_WAKE_LOCK keeps the screen and keyboard lit. ACQUIRE_CAUSES_WAKEUP turns the screen
	    // on at acquire time. ON_AFTER_RELEASE keeps it lit for a short time after release.
	    this.wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
	    		| PowerManager.ACQUIRE_CAUSES_WAKEUP
	    		| PowerManager.ON_AFTER_RELEASE, "LavaBall");
        
	    
        // OpenGLRenderer is the GLSurfaceView subclass that becomes the whole content view. mView
        // keeps it so onResume can forward lifecycle calls to it.
        mView = new OpenGLRenderer(this);        
        setContentView(mView);
      
    }
    
    @Override public void onStart() {
        super.onStart();
    }
    /**
     * The registered flag stops a second listener registration, and a second mView.onResume(), if
     * onResume runs again without an onPause in between.
     */
    protected void onResume() {
        super.onResume();
        if (!registered) {
        	mSensorManager.registerListener( this, 
            		SensorManager.SENSOR_ACCELEROMETER, 
            		SensorManager.SENSOR_DELAY_FASTEST);

            mView.onResume();
            
            
        }
        registered = true; 
        
	    // Acquired on every resume and paired with the release in onPause.
	    this.wl.acquire();
	    
	    // Shifts both World timestamps forward by the length of the pause, so paused time does not
	    // count. For example, pausing at 1000 and resuming at 1600 adds 600 to start_time and to
	    // last_gem_time.
	    World.last_gem_time += OpenGLRenderer.get_time()-OpenGLRenderer.pause_time;
	    World.start_time+= OpenGLRenderer.get_time()-OpenGLRenderer.pause_time;
	    
	    OpenGLRenderer.is_paused = false;
	    // Clearing pause_time after the shift means the next resume adds nothing unless onPause
	    // has recorded a new time.
	    OpenGLRenderer.pause_time = 0;
	    
    }

    /**
     * Saves the settings before stopping the sensor, so the values the renderer currently holds
     * survive if the process is killed.
     */
    @Override public void onPause() {
        super.onPause();
        SharedPreferences settings = getSharedPreferences(PREFS_NAME,0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("lastMode", OpenGLRenderer.game_mode);
        // The release-notes version is written as 8 whatever value was read in onCreate.
        editor.putInt("relNoteVersion", 8);
        editor.putBoolean("soundOn", OpenGLRenderer.sound_on);
        editor.putInt("lastLevel", Levels.selected_level);
        editor.putFloat("volume", OpenGLRenderer.master_volume);
        editor.putInt("lastMode", OpenGLRenderer.game_mode);
        editor.putBoolean("vibration", OpenGLRenderer.vibration_on);
        editor.putBoolean("calibration", OpenGLRenderer.calibrated);

        
		// get_calibration fills the reusable calibration quaternion and returns whether there is
		// one. Only then are the four floats stored. Its w component becomes cal_angle, which
		// onCreate passes first to set_calibration.
		if( OpenGLRenderer.get_calibration(calibration) )
		{
	        editor.putFloat("cal_angle", calibration.w);
	        editor.putFloat("cal_x", calibration.x);
	        editor.putFloat("cal_y", calibration.y);
	        editor.putFloat("cal_z",  calibration.z);
		}
        // commit() writes synchronously and returns only after the preferences file is updated.
        editor.commit();
        

        OpenGLRenderer.is_paused = true;
        // This timestamp is what onResume subtracts to work out how long the game was paused.
        OpenGLRenderer.pause_time = OpenGLRenderer.get_time();
        // Unregistering and clearing registered lets the next onResume register again.
        mSensorManager.unregisterListener(this, 
        		SensorManager.SENSOR_ACCELEROMETER);
        registered = false;
        
	    this.wl.release();
        
    }
    
    @Override public void onStop() {
        super.onStop();
    }
    @Override public void onDestroy() {
        super.onDestroy();
        
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before API 5 the framework never calls onBackPressed, so an initial back press is routed
        // to it by hand and consumed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Take care of calling this method on earlier versions of
            // the platform where it doesn't exist.
            onBackPressed();
            return true;
        }

        if( KeyEvent.KEYCODE_CAMERA == keyCode )
        {
        	
        	if( event.getRepeatCount() == 0 )
        	{
        	}
        }
        
        if( KeyEvent.KEYCODE_SEARCH == keyCode )
        {
        	
        	if( event.getRepeatCount() == 0 )
        	{
        	}
        }
        
        
        // Every other key, including camera and search, falls through to the default Activity
        // handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // In any state other than splash or directions, back sets quitting and stays in the
        // activity. Only splash and directions finish it.
        if (OpenGLRenderer.state != OpenGLRenderer.STATE_SPLASH && OpenGLRenderer.state != OpenGLRenderer.STATE_DIRECTIONS) {
        	
            OpenGLRenderer.state = OpenGLRenderer.STATE_QUITING; 
            return;
        }
        finish();
    }
    
    /**
     * Reused as an output argument on every onPause, so no quaternion is allocated per save.
     */
    public Quarternion calibration = new Quarternion();

    /**
     * Accuracy changes are ignored. Only the values matter.
     */
    public void onAccuracyChanged(int sensor, int accuracy) {
    }
    
    // Menu item identifiers.
    private static final int HELP_ID = Menu.FIRST;
    /**
     * The IDs are consecutive offsets from Menu.FIRST, so each case in onMenuItemSelected matches
     * exactly one item.
     */
    private static final int CREDITS_ID = Menu.FIRST+1;
    private static final int HIGHSCORE_ID = Menu.FIRST+2;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        
        menu.add(0, HELP_ID, 0, "Help");
       
        
        menu.add(0, CREDITS_ID, 0, "Credits");
        menu.add(0, HIGHSCORE_ID, 0, "High Scores");
      
        return true;
    }
	
   @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Each recognised item starts its own activity. Unknown IDs start nothing, and every
        // selection still reaches the superclass.
        switch (item.getItemId()) {
       
        
        case (HELP_ID) :
        {
            Intent intent = new Intent(this, Help.class);
            startActivity(intent);
            break;
        }
        case (CREDITS_ID) :
        {
            Intent intent = new Intent(this, Credits.class);
            startActivity(intent);
            break;
        }
        case (HIGHSCORE_ID) :
        {
            Intent intent = new Intent(this, HighscoresActivity.class);
            startActivity(intent);
            break;
        }
        
        }

        return super.onMenuItemSelected(featureId, item);
    }

    
    /**
     * Runs on each accelerometer event at the fastest delay. The synchronized block keeps the copy
     * and the smoothing steps of two callbacks from interleaving on this instance.
     */
    public void onSensorChanged(int sensor, float[] values) {
        synchronized (this) {
            if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            	
            	// The renderer gets the raw array before any filtering.
            	OpenGLRenderer.setSense(values);
          
        
	        
            mAccelValues[0] = values[0];
            mAccelValues[1] = values[1];
            mAccelValues[2] = values[2];
            
            // Each axis moves a quarter of the way toward the new reading. For example, a smoothed
            // 0 with readings of 8 gives 2, then 3.5, then 4.625.
            for( int i = 0; i<3; i++)
            	smoothValues[i] += (mAccelValues[i]-smoothValues[i])/4.0f;
            

        }
        }
    }
    
    
    
}
