package unnamed;

import android.util.Log;

/** Converts binary data to a Hex String. */
public final class HexUtils {

  /**
   * Converts the specified bytes to a hex string.
   *
   * @param data An array of bytes to be converted
   * @param length The number of bytes, up to {@code data.length}, that should be converted to
   *               hex in the same order.
   */
  public static String toHex(byte[] data, int length) {
    final char[] buf;
    final char[] digits;
    int i;

    // A length of 0 yields an empty string.
    Asserts.require(length >= 0 && length <= data.length);

    // Two characters per byte, e.g. length 3 gives 6 chars.
    buf = new char[length << 1];
    digits = HEX_DIGITS;

    for (i=0; i< length; i++) {
      int val;

      // Masking avoids sign extension: byte -1 becomes 255 and encodes as "FF".
      val = data[i] & 0xFF;
      buf[i << 1] = digits[val >>> 4];
      buf[(i << 1) + 1] = digits[val & 0xf];
    }

    return new String(buf);
  }

  // The HEX_DIGITS array is used to encode values as hex.
  private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  // Sends a message to the Android DEBUG log.
  public static void logDebug(String msg) {
    Log.d("mgns", msg);
  }

}
