/*
 * Gives views the time interpolator of a plain ValueAnimator, created on first use. Also hands out
 * one reusable Rect per thread, reset to empty on each request.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

public final class AnimationUtil implements ViewInterpolator {
	
	private TimeInterpolator interpolator;
	
	private static ThreadLocal rectCache;

	AnimationUtil() {
		this.interpolator = null;
	}
	
	@Override
	public final void apply(View view) {
		if(this.interpolator == null) {
			this.interpolator = new ValueAnimator().getInterpolator();
		}
		
		view.animate().setInterpolator(this.interpolator);
	}
	
	/**
	 * Every caller on the same thread gets the same Rect object, so a caller must be done with it
	 * before the next call on that thread empties it.
	 */
	public static Rect obtainEmptyRect() {
		if(rectCache == null) {
			rectCache = new ThreadLocal();
		}

		Rect value = (Rect)rectCache.get();
		if(value == null) {
			value = new Rect();
			rectCache.set(value);
		}

		value.setEmpty();
		return value;
	}
}
