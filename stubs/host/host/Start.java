/*
 * The start of either program under Robolectric, the Android host here. It starts the real
 * activity, plays the GL thread's part with GLHost, and plays the rest of the host's part from a
 * script of input lines (the file named by -Dscript, else standard input), one command a line:
 * frames N, tilt X Y Z, touch X Y, drag X1 Y1 X2 Y2, back, menu N, pause, resume.
 * -Dprogram=full starts LavaBallApp, anything else LavaBallFree.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.daltanor.app.lavaball.LavaBallApp;
import com.daltanor.app.lavaballfree.LavaBallFree;
import com.daltanor.app.lavaballfree.R;
import com.daltanor.lavaball.OpenGLRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public ActivityController<? extends Activity> controller;
	public Activity activity;
	public OpenGLRenderer view;
	public GLHost host;
	public Sensor accelerometer;

	/** Starts the program: create, an accelerometer on the sensor manager, start, resume, visible. */
	public void start(boolean full) {
		Class<? extends Activity> program = full ? LavaBallApp.class : LavaBallFree.class;
		controller = Robolectric.buildActivity(program).create();
		activity = controller.get();
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE)).addSensor(accelerometer);
		controller.start().resume().visible();
		view = (OpenGLRenderer) shadowOf(activity).getContentView();
		host = new GLHost(view, view);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Each frame advances the clock a fixed 30 ms and draws once on the calling thread,
			// whereas a real GL thread draws as often as the display allows while the clock runs
			// on its own.
			ShadowSystemClock.advanceBy(Duration.ofMillis(30));
			host.frame();
		}
	}

	public void tilt(float x, float y, float z) {
		// One reading is sent for each tilt command, whereas a real accelerometer keeps sending
		// readings by itself.
		shadowOf((SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE)).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, z })
						.setTimestamp(SystemClock.uptimeMillis()).build());
	}

	public void drag(float x1, float y1, float x2, float y2) {
		long time = SystemClock.uptimeMillis();
		// Down, at most one move and up all carry the same time, so a drag takes no time at all,
		// whereas a finger gives a stream of moves spread over many milliseconds.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		if (x1 != x2 || y1 != y2) {
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x2, y2, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Runs one script line. */
	public void run(String line) {
		String[] w = line.trim().split("\\s+");
		float[] n = new float[w.length];
		for (int i = 1; i < w.length; i++) {
			n[i] = Float.parseFloat(w[i]);
		}
		switch (w[0]) {
		case "frames": frames((int) n[1]); break;
		case "tilt": tilt(n[1], n[2], n[3]); break;
		case "touch": drag(n[1], n[2], n[1], n[2]); break;
		case "drag": drag(n[1], n[2], n[3], n[4]); break;
		case "back": back(); break;
		case "menu": shadowOf(activity).clickMenuItem((int) n[1]); break;
		case "pause": controller.pause(); break;
		case "resume": controller.resume(); break;
		default: throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	/** What a player would see, then what happened since the last call. */
	public String report() throws Exception {
		Object world = field(view, OpenGLRenderer.class, "world");
		Object ball = field(world, world.getClass(), "ball");
		Object position = field(ball, ball.getClass().getSuperclass(), "position");
		StringBuilder out = new StringBuilder(String.format(
				"state %d splash %d mode %d level %d message %d score %s target %s seconds %d ball %.2f %.2f %.2f",
				OpenGLRenderer.state, OpenGLRenderer.splash_mode, OpenGLRenderer.game_mode,
				com.daltanor.numbers.Levels.selected_level, com.daltanor.lavaball.World.message,
				field(world, world.getClass(), "score"), field(world, world.getClass(), "target"),
				(Integer) field(world, world.getClass(), "countdown") / 1000,
				field(position, position.getClass(), "x"), field(position, position.getClass(), "y"),
				field(position, position.getClass(), "z")));
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.append(" | started ").append(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getData());
		}
		if (shadowOf(OpenGLRenderer.vibrator).isVibrating()) {
			out.append(" | vibrated ").append(shadowOf(OpenGLRenderer.vibrator).getMilliseconds()).append(" ms");
		}
		ShadowVibrator.reset();
		if (OpenGLRenderer.sp != null) {
			ShadowSoundPool sounds = shadowOf(OpenGLRenderer.sp);
			String[] names = { "ching", "klick", "knock", "lavamud", "death", "beep" };
			int[] ids = { R.raw.ching, R.raw.klick, R.raw.knock, R.raw.lavamud, R.raw.death, R.raw.beep };
			for (int i = 0; i < ids.length; i++) {
				int count = sounds.getResourcePlaybacks(ids[i]).size();
				if (count > 0) {
					out.append(" | sound ").append(names[i]).append(" x").append(count);
				}
			}
			sounds.clearPlayed();
		}
		if (activity.isFinishing()) {
			out.append(" | finishing");
		}
		return out.toString();
	}

	public static Object field(Object owner, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void main() throws Exception {
		String script = System.getProperty("script");
		BufferedReader in = new BufferedReader(script != null ? new FileReader(script) : new InputStreamReader(System.in));
		start("full".equals(System.getProperty("program")));
		System.out.println("view " + view.getWidth() + " x " + view.getHeight() + " pixels");
		for (String line; (line = in.readLine()) != null;) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				run(line);
				System.out.println("> " + line + "\n  " + report());
			}
		}
	}
}
