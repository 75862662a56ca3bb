/*
 * Represents one screen hosted in its own Android activity. Each panel takes a process-wide
 * increasing id and is stored in a static id map. launchActivity sends that id as an intent extra
 * so the started activity can fetch the panel with findById. Title and size calls are forwarded to
 * the attached LauncherActivity when there is one; the title is applied again in onAttached.
 * destroy drops the panel from the map and finishes its activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.AlternateActivity;
import com.DefaultActivity;

import java.util.HashMap;

public final class ActivityPanel extends AbstractScreen {

    /**
     * Next id to hand out; it starts at 1, so no constructed panel ever gets id 0.
     */
    private static long nextId = 1;
    /**
     * Maps each live panel's id to the panel; it is created by the first constructor and loses
     * entries in destroy.
     */
    private static HashMap instances;

    public NavDrawer navDrawer;

    private long id = 0;
    private String title = "";
    /**
     * When true, the next launch starts AlternateActivity instead of DefaultActivity.
     */
    private boolean useAlternateActivity = false;

    /**
     * Panels start disabled and register themselves in instances under a fresh id.
     */
    public ActivityPanel() {
        super();
        state.setEnabled(false);

        id = nextId;
        ++nextId;

        if (instances == null) {
            instances = new HashMap();
        }
        instances.put(id, this);
    }

    /**
     * Starts an activity only when claimLaunchId(id) returns false; any exception is printed and
     * swallowed, so a failed launch leaves the panel unattached.
     */
    public void launchActivity() {
        try {
            boolean claimed = LauncherActivity.claimLaunchId(id);
            if (!claimed) {
                int flags = 0;
                ViewNode vnParent = (ViewNode) parent;
                Context context =
                        vnParent == null ? null : vnParent.context;
                // Without a parent view context, the application context is used instead.
                if (context == null) {
                    context = AppGlobals.getApplicationContext();
                    // starting from a non-activity context needs a new task
                    flags |= Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
                    flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
                }

                Class<?> activityClass = useAlternateActivity
                        ? AlternateActivity.class
                        : DefaultActivity.class;
                Intent intent = new Intent(context, activityClass);
                Bundle extras = new Bundle();
                // The id travels under getLaunchKey() so the new activity can look this panel up.
                extras.putLong(LauncherActivity.getLaunchKey(), id);
                intent.putExtras(extras);
                intent.addFlags(flags);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void enableAlternateActivity() {
        useAlternateActivity = true;
    }

    public void setTitle(String v) {
        this.title = v;
        applyTitle();
    }

    /**
     * Besides the lookup, a panel already attached to a launcher is detached and that launcher is
     * finished once, so the caller can attach the panel to a new activity; unknown ids return
     * null.
     */
    public static ActivityPanel findById(long id) {
        ActivityPanel instance = instances == null
                ? null
                : (ActivityPanel) instances.get(id);
        if (instance != null) {
            LauncherActivity launcher = instance.context;
            if (launcher != null) {
                instance.detach();
                launcher.finishOnce();
            }
        }
        return instance;
    }

    @Override
    public void onAttached() {
        applyTitle();
    }

    /**
     * Returns {x, y, width, height} with the origin fixed at 0,0; width and height stay 0 until a
     * launcher is attached.
     */
    @Override
    public int[] getSize() {
        LauncherActivity launcher = this.context;
        int w = 0;
        int h = 0;
        if (launcher != null) {
            w = launcher.mainView.getAvailableWidth();
            h = launcher.mainView.getAvailableHeight();
        }
        return new int[] { 0, 0, w, h };
    }

    @Override
    public void setSize(int w, int h) {
        LauncherActivity launcher = this.context;
        if (launcher != null && launcher.mainView != null) {
            launcher.mainView.setPreferredSize(w, h);
        }
    }

    @Override
    protected void destroy() {
        if (navDrawer != null) {
            navDrawer.detach(this);
            navDrawer = null;
        }

        // Read before super.destroy() so the launcher can still be finished after teardown.
        LauncherActivity launcher = this.context;

        // The map is not null here because the constructor created it.
        instances.remove(id);

        super.destroy();

        if (launcher != null) {
            launcher.finishOnce();
        }
    }

    private void applyTitle() {
        LauncherActivity launcher = this.context;
        if (launcher != null) {
            launcher.setTitle(title);
        }
    }

    /**
     * After the base back handling, links are told with a PauseEvent.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        notifyLinks(new PauseEvent());
    }

    @Override
    protected void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }
}
