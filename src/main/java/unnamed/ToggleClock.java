package unnamed;

import android.os.SystemClock;

/**
 * Holds a per-instance enabled flag and provides a process-wide elapsed timestamp.
 */
public final class ToggleClock {

  private static Object lock = new Object();

  /** Constructs an enabled clock. */
  public ToggleClock() {
    nextId();
  }

  // Whether this clock is enabled.
  public final boolean getEnabled() {
    // A single static lock guards every instance's flag as well as the shared statics.
    synchronized (lock) {
      return enabled;
    }
  }
  public final void setEnabled(boolean value) {
    synchronized (lock) {
      enabled = value;
    }
  }
  private boolean enabled = true;


  // Returns the milliseconds elapsed since the first call.
  public static long getTimestamp() { 
    long timestamp;
  
    timestamp = SystemClock.elapsedRealtime();
    synchronized (lock) {
      // The first call fixes the base, so it returns 0.
      if (baseTimestamp == 0) {
        baseTimestamp = timestamp;
      }

      return timestamp - baseTimestamp;
    }
  }

  private static long baseTimestamp = 0;
  private static Integer counter = 1;
  private static int nextId() {
    synchronized (lock) {
      // Incrementing a boxed Integer is not atomic, so the lock keeps ids unique.
      return counter++;
    }
  }
}
