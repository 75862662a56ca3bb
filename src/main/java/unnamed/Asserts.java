/*
 * Crashes the process when a check fails by dividing by a zero field, which throws
 * ArithmeticException. expect and require behave the same way. assertOnMainThread requires the
 * caller to run on the main looper's thread.
 */
package unnamed;

import android.os.Looper;
import android.util.Log;

public final class Asserts {

    // always zero; used as a divisor to crash deliberately
    private static volatile int crashDivisor = 0;

    public static void expect(boolean condition) {
        if (!condition) {
            captureStack();
            forceCrash();
        }
    }

    public static void require(boolean condition) {
        if (!condition) {
            captureStack();
            forceCrash();
        }
    }

    private static String captureStack() {
        try {
            throw new Exception();
        } catch (Exception e) {
            return Log.getStackTraceString(e);
        }
    }

    public static void assertOnMainThread() {
        require(Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    /**
     * 10 / 0 in int arithmetic throws, so the assignment never completes.
     */
    public static void forceCrash() {
        crashDivisor = 10 / crashDivisor;
    }

}
