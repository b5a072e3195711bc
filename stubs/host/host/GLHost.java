/*
 * Stand-in for the device's GL thread and GL10 driver, which are the host's on a phone and are
 * not rebuilt here. GL10 is a proxy whose glGenTextures hands out fresh texture names and whose
 * every other call does nothing. The thread's part is played on the caller's thread: surface
 * created, surface changed with the view's size, then one onDrawFrame per frame.
 */
package host;

import android.opengl.GLSurfaceView;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class GLHost {
	private int nextTexture = 1;
	private final GLSurfaceView.Renderer renderer;
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glGenTextures")) {
					int[] names = (int[]) args[1];
					for (int i = 0; i < (Integer) args[0]; i++) {
						names[(Integer) args[2] + i] = nextTexture++;
					}
				}
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type.isPrimitive() && type != void.class ? 0 : null;
			});

	public GLHost(GLSurfaceView.Renderer renderer, View view) {
		this.renderer = renderer;
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, view.getWidth(), view.getHeight());
	}

	public void frame() {
		renderer.onDrawFrame(gl);
	}
}
