/*
 * Runs a DelayedTimer's expiry: it clears the pending task, then dispatches TimerFiredEvent on the
 * timer.
 */
package unnamed;

final class TimerRunnable implements Runnable {

    private DelayedTimer owner;

    TimerRunnable(DelayedTimer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stop();
        owner.dispatch(new TimerFiredEvent());
    }
}
