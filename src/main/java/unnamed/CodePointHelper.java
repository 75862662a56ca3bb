package unnamed;

import java.util.ArrayList;

public final class CodePointHelper {
	public static int[] stringToCodePoints(String string) {
		ArrayList codes = new ArrayList();
		int length = string.length();
		int offset = 0;
		int code;
		// Surrogate pairs count as one code point.
		for (; offset < length; offset += Character.charCount(code)) {
			code = string.codePointAt(offset);
			codes.add(Integer.valueOf(code));
		}
		return CodePointUtil.toIntArray(codes);
	}

	public static int[] bytesToCodePoints(byte[] bytes) {
		Object out = null;
		// Returns null if the conversion throws.
		try {
			String text = new String(bytes, "UTF-8");
			out = CodePointUtil.stringToCodePoints(text);
		} catch (Exception e) {
		}

		return (int[]) out;
	}

}
