/*
 * One queued entry: either a NativeRef to notify or a nonzero native handle. OpQueue compares
 * entries by both fields. The class also carries code-point helpers.
 */
package unnamed;

import java.util.ArrayList;

public final class PendingOp {
    
    NativeRef owner = null;
    long handle = 0L;
    
    public PendingOp(NativeRef owner) {
        this.owner = owner;
    }
    
    public PendingOp(long handle) {
        this.handle = handle;
    }
    
    public PendingOp() {
    }
    
    /**
     * Steps by code point, so a surrogate pair becomes one entry.
     */
    public static int[] stringToCodePoints(String string) {
        ArrayList codes = new ArrayList();
        int length = string.length();
        int code;

        for(int offset = 0; offset < length; offset += Character.charCount(code)) {
            code = string.codePointAt(offset);
            codes.add(Integer.valueOf(code));
        }

        return CodePointHelper.toIntArray(codes);
    }
    
    /**
     * Returns null on any failure, including a null array.
     */
    public static int[] bytesToCodePoints(byte[] bytes) {
        int[] out = null;

        try {
            String text = new String(bytes, "UTF-8");
            out = CodePointHelper.stringToCodePoints(text);
        } catch (Exception e) {
        }

        return out;
    }
}
