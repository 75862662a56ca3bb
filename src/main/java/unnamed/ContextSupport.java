package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.util.TypedValue;

/** Helper for accessing features in {@link android.content.Context} in a backwards compatible way. */
public class ContextSupport {
  /** Helper to load a drawable in a backwards compatible manner. */
  public static final Drawable getDrawableCompat(Context context, int id) {
    // API 21+ and API 16–20 take the id directly. Older versions first resolve it through getValue
    // with reference resolution.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return context.getDrawable(id);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      return context.getResources().getDrawable(id);
    } else {
      final int resolvedId;
      // One TypedValue is shared by all callers, so the lock stops another thread from overwriting
      // it between getValue and reading resourceId.
      synchronized (lock) {
        if (cachedValue == null) cachedValue = new TypedValue();
        context.getResources().getValue(id, cachedValue, true);
        resolvedId = cachedValue.resourceId;
      }
      return context.getResources().getDrawable(resolvedId);
    }
  }

  /** Checks whether the calling process has the given permission. */
  public static int checkSelfPermissionCompat(
      Context context, String permission) {
    // The result compares against PackageManager.PERMISSION_GRANTED.
    return context.checkPermission(
        permission,
        Process.myPid(), 
        Process.myUid());
  }

  private static final Object lock = new Object(); // A lock for changes to cachedValue below.
  private static TypedValue cachedValue; // Cached value for fetching resource IDs.
}
