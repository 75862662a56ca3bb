/*
 * Covers the small helpers, one test each: native handles and references, the ThreadGuard, the
 * delayed timer, application globals, hex and code-point conversion, parcel creators, animation
 * defaults, array searches and display unit conversion. Where a helper's rule is broken, the tests
 * expect ArithmeticException, and event counts come from a Recorder.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The helpers. */
public class HelpersTest extends AppTest {
	@Test
	public void nativeRefFinishesOnceOnRelease() {
		NativeRef ref = new NativeRef();
		Recorder heard = new Recorder(ref);
		guarded(() -> {
			// Starting twice inside one guard sends nothing yet; the finish is delivered once,
			// when the guard ends.
			ref.start();
			ref.start();
			assertTrue(heard.events.isEmpty());
			// A second ThreadGuard cannot be opened while one is active.
			assertThrows(ArithmeticException.class, ThreadGuard::new);
		});
		assertEquals(1, heard.count(FinishEvent.class));
		// An empty guard adds no further FinishEvent, and after it no guard remains active.
		guarded(() -> { });
		assertEquals(1, heard.events.size());
		assertFalse(ThreadGuard.isActive());
		// start outside any guard is expected to throw.
		assertThrows(ArithmeticException.class, ref::start);
	}

	@Test
	public void delayedTimerFiresAfterItsDelay() {
		DelayedTimer timer = new DelayedTimer();
		Recorder heard = new Recorder(timer);
		timer.setDelay(100);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Restarting at 50 ms counts the 100 ms delay again from there, so the timer fires at 150
		// ms: not after 50 + 99, but one millisecond later.
		timer.start();
		looper.idleFor(Duration.ofMillis(50));
		timer.start();
		looper.idleFor(Duration.ofMillis(99));
		assertTrue(heard.events.isEmpty());
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(1, heard.count(TimerFiredEvent.class));
		// stop right after start cancels the pending fire, so 200 ms later the count is still one.
		timer.start();
		timer.stop();
		looper.idleFor(Duration.ofMillis(200));
		assertEquals(1, heard.events.size());
	}

	@Test
	public void nativeNodeHandleRules() {
		NativeNode unset = new NativeNode();
		// Without a handle, both onEvent and release are expected to throw, and a handle can be
		// set only once.
		assertThrows(ArithmeticException.class, () -> unset.onEvent(new Event(), null));
		assertThrows(ArithmeticException.class, unset::release);
		NativeNode node = new NativeNode();
		node.setNativeHandle(5);
		assertThrows(ArithmeticException.class, () -> node.setNativeHandle(6));
		node.onEvent(new Event(), null);
		node.release();
	}

	@Test
	public void appGlobalsThemeAndFlags() throws Exception {
		Resources.Theme theme = AppGlobals.getTheme();
		// The theme and the themed context are each made once and returned again, and the context
		// carries that same theme.
		assertSame(theme, AppGlobals.getTheme());
		Context themed = AppGlobals.getThemedContext();
		assertSame(themed, AppGlobals.getThemedContext());
		assertSame(theme, themed.getTheme());
		// Setting the same application context again is accepted; a different context is expected
		// to throw.
		AppGlobals.setApplicationContext(app);
		assertThrows(ArithmeticException.class,
				() -> AppGlobals.setApplicationContext(new ContextWrapper(app)));
		assertSame(app, AppGlobals.getApplicationContext());

		// initCalled is cleared by reflection so the test can see setInitialized set it, whatever
		// value setInitialized is given.
		Field called = AppGlobals.class.getDeclaredField("initCalled");
		called.setAccessible(true);
		called.set(null, false);
		assertFalse(AppGlobals.hasInitCalled());
		AppGlobals.setInitialized(false);
		assertTrue(AppGlobals.hasInitCalled());
		assertFalse(AppGlobals.isInitialized());
		AppGlobals.setInitialized(true);
		assertTrue(AppGlobals.isInitialized());
	}

	@Test
	public void appVersionNameComesFromTheManifest() {
		assertEquals("1.0", TaskFactory.getAppVersionName());
	}

	@Test
	public void hexOfTheFirstBytes() {
		byte[] data = {0x00, (byte) 0xAB, -1, 0x10};
		// Each of the first n bytes becomes two upper-case hex digits, so three bytes give six
		// characters. An n of 0 gives an empty string, and an n beyond the array or below zero is
		// expected to throw.
		assertEquals("00ABFF", HexUtils.toHex(data, 3));
		assertEquals("", HexUtils.toHex(data, 0));
		assertThrows(ArithmeticException.class, () -> HexUtils.toHex(data, 5));
		assertThrows(ArithmeticException.class, () -> HexUtils.toHex(data, -1));
	}

	@Test
	public void codePointsCountSurrogatePairsOnce() {
		// The letter a, then U+1F600 written as a surrogate pair, then U+00E9: the pair must count
		// as one code point, whether read from the string or from its UTF-8 bytes.
		String text = "a\uD83D\uDE00\u00E9";
		int[] expected = {'a', 0x1F600, 0xE9};
		byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(expected, CodePointHelper.stringToCodePoints(text));
		assertArrayEquals(expected, PendingOp.stringToCodePoints(text));
		assertArrayEquals(expected, CodePointHelper.bytesToCodePoints(utf8));
		assertArrayEquals(expected, PendingOp.bytesToCodePoints(utf8));
		assertNull(CodePointHelper.bytesToCodePoints(null));
	}

	@Test
	public void parcelCreatorsHandOnToTheFactory() {
		// got records what the factory received, and made is the one object it returns, so
		// identity checks show that the creators pass results through unchanged.
		Object[] got = new Object[2];
		String[] made = new String[3];
		ParcelFactory factory = new ParcelFactory() {
			@Override
			public Object createFromParcel(Parcel source, ClassLoader loader) {
				got[0] = source;
				got[1] = loader;
				return made;
			}

			@Override
			public Object[] newArray(int size) {
				// newArray answers only size 3, which the creators must forward as given.
				return size == 3 ? made : null;
			}
		};
		Parcel parcel = Parcel.obtain();
		ClassLoader loader = getClass().getClassLoader();
		ClassLoaderParcelCreator withLoader = new ClassLoaderParcelCreator(factory);
		assertSame(made, withLoader.createFromParcel(parcel, loader));
		assertArrayEquals(new Object[] {parcel, loader}, got);
		// The one-argument form on the loader-aware creator passes a null loader.
		assertSame(made, withLoader.createFromParcel(parcel));
		assertArrayEquals(new Object[] {parcel, null}, got);
		// got[1] is set back to a loader so the next check proves the plain creator overwrote it
		// with null.
		got[1] = loader;
		ParcelCreator plain = new ParcelCreator(factory);
		assertSame(made, plain.createFromParcel(parcel));
		assertArrayEquals(new Object[] {parcel, null}, got);
		assertSame(made, withLoader.newArray(3));
		assertSame(made, plain.newArray(3));
		parcel.recycle();
	}

	@Test
	public void animationUtil() {
		View view = new View(app);
		// The interpolator a new ValueAnimator uses is the default that apply must restore over
		// the linear one set below.
		TimeInterpolator standard = new ValueAnimator().getInterpolator();
		view.animate().setInterpolator(new LinearInterpolator());
		new AnimationUtil().apply(view);
		assertSame(standard, view.animate().getInterpolator());
		// obtainEmptyRect returns one shared Rect and empties it on each call, so the values set
		// here are gone by the next call.
		Rect rect = AnimationUtil.obtainEmptyRect();
		rect.set(1, 2, 3, 4);
		assertSame(rect, AnimationUtil.obtainEmptyRect());
		assertTrue(rect.isEmpty());
	}

	@Test
	public void arrayHelpers() {
		assertEquals(14, ArrayHelpers.idealByteArraySize(10));
		assertEquals(2, ArrayHelpers.idealByteArraySize(2));
		assertTrue(ArrayHelpers.equalObjects(null, null));
		assertTrue(ArrayHelpers.equalObjects("a", new String("a")));
		assertFalse(ArrayHelpers.equalObjects(null, "a"));
		assertFalse(ArrayHelpers.equalObjects("a", null));
		int[] ints = {2, 5, 9, 0};
		// Only the first three ints are searched, so the trailing 0 that would break the order is
		// ignored. A miss returns the complement of the insertion point: 6 fits at 2, and 10 goes
		// past the end at 3.
		assertEquals(1, ArrayHelpers.binarySearchInts(ints, 3, 5));
		assertEquals(~2, ArrayHelpers.binarySearchInts(ints, 3, 6));
		assertEquals(~3, ArrayHelpers.binarySearchInts(ints, 3, 10));
		long[] longs = {-4L, 1L << 40};
		// Values beyond the int range are compared as longs; -5 sorts before -4, so its insertion
		// point is 0.
		assertEquals(1, ArrayHelpers.binarySearchLongs(longs, 2, 1L << 40));
		assertEquals(~0, ArrayHelpers.binarySearchLongs(longs, 2, -5L));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void pixelsOfTheActivityDisplay() {
		LauncherActivity activity = attachedPanel().getContext();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// xhdpi has density 2, so 12 dip is 24 px; millimetres are converted through inches of
		// 25.4 mm at the horizontal dpi.
		assertEquals(24, LauncherActivity.dipToPx(new View(activity), 12));
		assertEquals(10 * metrics.xdpi / 25.4f, LauncherActivity.mmToPx(activity, 10), 0.01f);
		// A view whose context is the application, not a LauncherActivity, is expected to fail the
		// cast.
		assertThrows(ClassCastException.class, () -> LauncherActivity.dipToPx(new View(app), 12));
	}
}
