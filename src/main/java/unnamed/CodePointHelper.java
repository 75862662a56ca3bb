/*
 * Converts strings and UTF-8 bytes into arrays of Unicode code points. Also looks up drawables
 * from a view's theme or from the application theme's window background.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;

public final class CodePointHelper {
	public static int[] stringToCodePoints(String string) {
		ArrayList codes = new ArrayList();
		int length = string.length();
		int offset = 0;
		int code;
		// Steps forward by one or two chars, so a surrogate pair gives one code point; for example
		// "a" followed by an emoji outside the BMP is three chars and gives two entries.
		for (; offset < length; offset += Character.charCount(code)) {
			code = string.codePointAt(offset);
			codes.add(Integer.valueOf(code));
		}
		return CodePointHelper.toIntArray(codes);
	}

	public static int[] bytesToCodePoints(byte[] bytes) {
		int[] out = null;
		try {
			// Any exception, including the one thrown for a null array, is swallowed and null is
			// returned.
			String text = new String(bytes, "UTF-8");
			out = CodePointHelper.stringToCodePoints(text);
		} catch (Exception e) {
		}

		return out;
	}

	/**
	 * Unboxes each element in order; an element that is not an Integer throws ClassCastException.
	 */
	public static int[] toIntArray(ArrayList codes) {
		int[] out = new int[codes.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = ((Integer) codes.get(i)).intValue();
		}
		return out;
	}

	// The drawable that the view's theme gives for attr, or null where the theme has none.
	public static Drawable getThemeDrawable(View view, int attr) {
		TypedArray values = view.getContext().obtainStyledAttributes(new int[] {attr});
		int id = values.getResourceId(0, 0);
		values.recycle();
		return id == 0 ? null : ContextSupport.getDrawableCompat(view.getContext(), id);
	}

	// A new drawable of the application theme's window background.
	public static Drawable createBackground() {
		Resources.Theme theme = AppGlobals.getTheme();
		// The window background attribute is read from the shared application theme, and the
		// drawable is loaded through the themed context.
		TypedArray values = theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		int id = values.getResourceId(0, 0);
		values.recycle();
		return ContextSupport.getDrawableCompat(AppGlobals.getThemedContext(), id);
	}
}
