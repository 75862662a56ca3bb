package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.BaseActivity;

/**
 * Activity that hosts the views of an ActivityPanel and forwards lifecycle events to it.
 */
public class LauncherActivity extends Activity implements ItemOwner, PermissionCallback {
  public LauncherActivity() {
    clock.setEnabled(false);
  }

  // Despite the name, the value is interpreted in scaled pixels (sp).
  public static int dipToPx(View host, int dip) { 
    Activity activity;
    Window window;
    WindowManager wm;
    Display display;
    DisplayMetrics displayMetrics;

    // The view's context must be an Activity; any other context fails this cast.
    activity = (Activity) host.getContext();

    window = activity.getWindow();
    wm = window.getWindowManager();
    display = wm.getDefaultDisplay();

    displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    // SP scales by scaledDensity and the result is truncated, e.g. scaledDensity 2.0 turns 12 into
    // 24 px.
    return (int) TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_SP,
          dip,
          displayMetrics);
  }

  // Converts millimetres to pixels for the activity's display.
  public static float mmToPx(Activity activity, float mm) { 
    WindowManager wm;
    Display display;
    DisplayMetrics displayMetrics;

    wm = activity.getWindowManager();
    display = wm.getDefaultDisplay();

    displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    // MM scales by xdpi / 25.4, e.g. xdpi 254 turns 10 mm into 100 px.
    return TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_MM,
          mm,
          displayMetrics);
  } 

  public static float mmToPxForView(View view, float mm) { 
    // Same rule as dipToPx: the view's context must be an Activity.
    return mmToPx((Activity) view.getContext(), mm);
  } 

  public static FloatPoint createMinimumSize() {
    return new FloatPoint((byte) 0);
  }

  /**
   * Null unless some instance is between onResume and onPause.
   */
  public static LauncherActivity getResumedInstance() {
    return resumedInstance;
  }

  /**
   * Extras key under which onCreate reads the launch id.
   */
  public static String getLaunchKey() {
    return "mA9ajVQv";
  }

  /**
   * The id must be non-zero. This only succeeds while onCreate holds activeInstance during reset()
   * for a launcher intent, and it consumes that slot, so a second claim returns false.
   */
  public static boolean claimLaunchId(long id) {
    Asserts.require(id != 0);
    if (activeInstance != null) {
      Asserts.require(activeInstance.launchId == 0);
      activeInstance.launchId = id;
      activeInstance = null;
      return true;
    }
    return false;
  }

  // Reparents the view to nothing.
  public static void detachFromParent(View view) {
    ViewGroup parent;

    // Assumes any parent is a ViewGroup; a view without a parent is left as is.
    parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
  }

  /** Sets the parent of the view, possibly removing it from its existing parent. */
  private static void reparent(View view, ViewGroup newParent, ViewGroup.LayoutParams layoutParams) {
    detachFromParent(view);
    newParent.addView(view, layoutParams);
  }

  private static LauncherActivity activeInstance;
  private static LauncherActivity resumedInstance = null;

  private long launchId;
  private boolean finishing = false;

  /**
   * Passing the current host does nothing and passing null detaches it; a new host may only be set
   * while none is attached.
   */
  public final void setContentHost(DrawerContainer newContent) {
    if (contentHost != newContent) {
      final MeasuredLayout mainView;

      if (newContent == null) {
        detachContent();
        return;
      }

      Asserts.require(contentHost == null);
      detachContent();

      // Update the content host.
      contentHost = newContent;

      // Insert the main view as the first child of the content.
      mainView = this.mainView;
      // A view can have only one parent, so mainView must leave rootLayout before addView, which
      // otherwise throws.
      detachFromParent(mainView);
      // Index 0 puts mainView before the host's other children, so it is drawn beneath them.
      contentHost.addView(mainView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

      // Put the content into the root layout.
      reparent(contentHost, rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Puts mainView back into rootLayout before the host is dropped; does nothing when no host is
   * attached.
   */
  private void detachContent() {
    if (contentHost != null) {
      // Add the main view back to the root.
      reparent(mainView, rootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

      // Remove the content from the root and forget about it.
      detachFromParent(contentHost);
      contentHost = null;
    }
  }

  private DrawerContainer contentHost;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent;
    ThreadGuard threadGuard;
    boolean hasLaunchId = true;

    AppGlobals.setApplicationContext(getApplicationContext());

    // Window features must be requested before any content is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

    super.onCreate(savedInstanceState);

    intent = this.getIntent();
    Asserts.require(intent != null);

    boolean launcher = false;

    // Only a MAIN intent with the LAUNCHER category counts as a fresh launch; getCategories() may
    // return null.
    if ((Intent.ACTION_MAIN.equals(intent.getAction()))
        && ((intent.getCategories() != null) && (intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)))) {
      launcher = true;
    }

    if (launcher) {
      // While this instance is active, claimLaunchId() may assign its launch id.
      activeInstance = this;

      threadGuard = new ThreadGuard();

      AppController.getInstance().reset();

      threadGuard.release();
      // Cleared right after reset(), so later claimLaunchId() calls return false.
      activeInstance = null;

    } else {
      Bundle extras;

      extras = this.getIntent().getExtras();
      if (extras == null) {
        hasLaunchId = false;

      } else {
        // getLong returns 0 for a missing key, and 0 is treated as no launch id.
        launchId = extras.getLong(getLaunchKey());
        if (launchId == 0) {
          hasLaunchId = false;
        }
      }
    }

    threadGuard = new ThreadGuard();

    // Every onCreate pauses the controller, even when the activity finishes at once; onDestroy
    // resumes it.
    AppController.getInstance().pause();    

    if (hasLaunchId) {
      // An unknown id leaves panel null and the activity finishes without any views.
      panel = ActivityPanel.findById(launchId);
      if (panel != null) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);

        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.width = LayoutParams.MATCH_PARENT;
        
        rootLayout = new FrameLayout(this);
        this.setContentView(rootLayout, layoutParams);

        mainView = new MeasuredLayout(this, this);
        rootLayout.addView(mainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        panel.attach(this, mainView);

      } else {
        finishOnce();
      }
    } else {
      finishOnce();
    }

    threadGuard.release();
  }

  @Override
  public final void invalidateLayout() {
    if (panel != null) {
      panel.invalidateLayout();
    }
  }

  @Override
  public final boolean isFixedSize() {
    return this instanceof BaseActivity;
  }

  // Finishes the activity, making sure the request is only recorded once.
  public final void finishOnce() {
    // finishing is never reset, so later calls do nothing.
    if (!finishing) {
      finishing = true;
      panel = null;
      finishIfPending();
    }
  }

  // Calls finish() if finishing was requested; returns whether it did.
  private boolean finishIfPending() {
    if (finishing) {
      finish();
      return true;
    }
    return false;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Re-issues finish() on each lifecycle callback while finishing is set.
    finishIfPending();
  }

  @Override
  protected void onRestart() {
    super.onRestart();
    finishIfPending();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (finishIfPending()) {
      // nothing
    } else {
      ThreadGuard threadGuard;

      // Reached only when not finishing, and in that case onCreate left panel non-null.
      resumedInstance = this;

      threadGuard = new ThreadGuard();

      if (panel.navDrawer != null) {
        panel.navDrawer.activate(panel);
      }

      threadGuard.release();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only clear the slot if another instance has not already taken it in its own onResume.
    if (resumedInstance == this) {
      resumedInstance = null;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (panel != null) {
      // The panel is detached before the views it draws into are torn down.
      panel.detach();
    }

    if (contentHost != null) {
      detachContent();
      Asserts.require(contentHost == null);
    }

    if (mainView != null) {
      // Clears the views' back-references so they do not keep this activity alive.
      mainView.owner = null;
      mainView = null;
    }

    if (rootLayout != null) {
      rootLayout = null;
    }

    AppController.getInstance().resume();  
  }

  @Override
  public void onBackPressed() {
    ThreadGuard threadGuard;

    threadGuard = new ThreadGuard();

    if (panel != null) {
      panel.onBackPressed();
    }

    threadGuard.release();
  }

  @Override    
  public void onRequestPermissionsResult(int requestCode, String [] permissions, int [] grantResults) {
    // The request code and results are not inspected; any result just triggers a notification.
    PermissionManager.notifyPermissionChanged();
  }

  // Per-instance clock, disabled in the constructor.
  private ToggleClock clock = new ToggleClock();

  private ActivityPanel panel;

  // The view the panel draws into; a child of rootLayout or of contentHost.
  public MeasuredLayout mainView;

  // The root view set as the activity's content.
  private FrameLayout rootLayout;
}
