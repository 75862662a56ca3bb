package unnamed;

import com.HostActivity;

// Performs tasks related to finishing activities
public final class FinishActivityHandler extends Node {
  // Initializes a FinishActivityHandler for the given host activity.
  public FinishActivityHandler(HostActivity activity) {
    super();
    this.activity = activity;
    Asserts.require(activity != null);
    // The handler hears both timers; destroy releases them.
    startAction = new DelayedTimer();
    startAction.link(this);
    releaseAction = new DelayedTimer();
    releaseAction.link(this);
  }

  // Finishes the activity immediately without a transition animation.
  private void finishActivity() {
    activity.finish();
    // Must follow finish(); 0, 0 suppresses the exit animation.
    activity.overridePendingTransition(0, 0);
  }

  // Finishes the activity immediately and starts the start timer.
  public final void finishAndStart() {
    finishActivity();
    startAction.start();
  }

  @Override
  public final void onEvent(Event event, Object source) {
    // The cast throws for events that are not TimerFiredEvent, and a null event skips this branch.
    if ((source == startAction) && ((TimerFiredEvent) event != null)) {
      Asserts.require(source != null);
      if (!suppressStart) {
        finishActivity();
        // The timer is restarted on every firing, so finishing repeats until suppressStart is set.
        startAction.start();
      }

    } else if ((source == releaseAction) && ((TimerFiredEvent) event != null)) {
      Asserts.require(source != null);

      AppController.getInstance().reset();

      // The guard is released before onReleased is called.
      HostActivity.guardFor(activity).release();
      HostActivity.onReleased(activity);

    } else {
      // Any other source fails the assertion.
      Asserts.require(false);
    }
  }

  @Override
  protected final void destroy() {
    // Both timers must be non-null here; each one is released and then dropped before the base
    // class is destroyed.
    startAction.release();
    startAction = null;
    releaseAction.release();
    releaseAction = null;
    super.destroy();
  }

  // When set, the start timer firing does not finish the activity.
  public boolean suppressStart = false;

  // Timer that finishes the activity when it fires.
  public DelayedTimer startAction;

  // Timer that releases the host activity when it fires.
  public DelayedTimer releaseAction;

  public final HostActivity activity;
}
