/*
 * Tests the GL component's view with shadows that append to the shared calls list instead of
 * running native code or a GL thread. One test traces a touch and a full renderer cycle to the
 * native calls for handle 7. Another checks that drawing without a handle or without a view makes
 * no native call. A third checks that a label's overlay lets a tap through to its text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * The GL view. Robolectric gives GLSurfaceView no surface, so its GL thread never calls
 * the renderer: the tests call the renderer's callbacks as that thread would, and shadows record
 * requestRender and the native calls.
 */
@Config(shadows = {GlTest.NativeCalls.class, GlTest.RenderRequests.class})
public class GlTest extends AppTest {
	// Static because Robolectric creates the shadows and they have no reference to the test
	// instance; it is cleared before each test.
	static final ArrayList<String> calls = new ArrayList<>();

	// Replaces i, b and h on GlComponent so that each call appends a labelled line carrying its
	// handle and, for b, the size.
	@Implements(GlComponent.class)
	public static class NativeCalls {
		@Implementation
		protected void i(long handle) {
			calls.add("created " + handle);
		}

		@Implementation
		protected void b(long handle, int width, int height) {
			calls.add("changed " + handle + " " + width + "x" + height);
		}

		@Implementation
		protected void h(long handle) {
			calls.add("draw " + handle);
		}
	}

	// Logs each requestRender into the same list, so its order against the native calls can be
	// checked.
	@Implements(GLSurfaceView.class)
	public static class RenderRequests extends ShadowGLSurfaceView {
		@Implementation
		protected void requestRender() {
			calls.add("render");
		}
	}

	private static MotionEvent touch(int action) {
		// An event at 5,5 with no meta state; only the action differs between calls.
		return MotionEvent.obtain(0, 0, action, 5, 5, 0);
	}

	@Before
	public void clearCalls() {
		calls.clear();
	}

	@Test
	public void touchesAndFramesReachTheNativeCore() {
		ActivityPanel panel = attachedPanel();
		GlComponent gl = new GlComponent();
		Recorder heard = new Recorder(gl);
		guarded(() -> {
			gl.setNativeHandle(7);
			gl.setParent(panel);
			gl.setBounds(0, 0, 320, 240);
			gl.show();
			gl.requestRender();
		});
		GlSurfaceHost view = (GlSurfaceHost) gl.getView();
		assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, view.getRenderMode());

		// Down and move are both consumed, yet only one TouchEvent is expected to reach the
		// recorder.
		assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
		assertTrue(view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE)));
		assertEquals(1, heard.count(TouchEvent.class));

		// The renderer callbacks take a GL10, and none is available, so a proxy whose every method
		// returns null takes its place.
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
				new Class<?>[] {GL10.class}, (proxy, method, args) -> null);
		view.renderer.onSurfaceCreated(gl10, null);
		view.renderer.onSurfaceChanged(gl10, 320, 240);
		view.renderer.onDrawFrame(gl10);
		// The render request is logged first, then the three callbacks with handle 7 and the
		// 320x240 size.
		assertEquals(Arrays.asList("render", "created 7", "changed 7 320x240", "draw 7"), calls);
	}

	@Test
	public void noViewOrHandleNoCall() {
		GlComponent gl = new GlComponent();
		// Requesting a render before any view exists is expected to do nothing rather than fail.
		guarded(gl::requestRender);
		ActivityPanel panel = attachedPanel();
		guarded(() -> gl.setParent(panel));
		GlRenderer renderer = ((GlSurfaceHost) gl.getView()).renderer;
		// Drawing before a handle is set is expected to throw, and so is drawing after the handle
		// is set but the component is detached.
		assertThrows(ArithmeticException.class, () -> renderer.onDrawFrame(null));

		guarded(() -> {
			gl.setNativeHandle(7);
			gl.setParent(null);
		});
		assertThrows(ArithmeticException.class, () -> renderer.onDrawFrame(null));
		// No shadow logged anything, so neither case reached the native methods.
		assertEquals(0, calls.size());
	}

	@Test
	public void labelOverlayPassesTouchesOn() {
		ActivityPanel panel = attachedPanel();
		TextLabel label = new TextLabel();
		guarded(() -> label.setParent(panel));
		ViewGroup frame = (ViewGroup) label.getView();
		TextView text = (TextView) frame.getChildAt(0);
		int[] clicks = {0};
		text.setOnClickListener(v -> clicks[0]++);

		View overlay = frame.getChildAt(1);
		// The overlay declines the down, so it does not take the touch. Idling the looper runs the
		// queued work before the one click on the text is counted.
		assertFalse(overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN)));
		overlay.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, clicks[0]);
	}
}
