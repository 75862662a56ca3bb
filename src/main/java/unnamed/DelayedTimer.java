/*
 * One-shot timer node: start posts a TimerRunnable on a Handler after delayMillis, and when that
 * task runs it clears itself and dispatches TimerFiredEvent.
 */
package unnamed;

import android.os.Handler;

public final class DelayedTimer extends Node {

    private long delayMillis = 60 * 60 * 1000 * 60; // 60 hours

    private Handler handler;
    private Runnable task;

    public DelayedTimer() {
        super();
        state.setEnabled(false);
        // The Handler is bound to the looper of the thread that constructs the timer, so tasks run
        // on that thread.
        handler = new Handler();
    }

    public void setDelay(long millis) {
        delayMillis = millis;
    }

    public long getDelay() {
        return delayMillis;
    }

    public void start() {
        // Cancelling first keeps at most one task pending, so calling start again restarts the
        // delay.
        stop();

        task = new TimerRunnable(this);
        handler.postDelayed(task, delayMillis);
    }

    public void stop() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }

    public void onEvent(Event event, Object source) {
    }

    @Override
    protected void destroy() {
        stop();
        handler = null;
        super.destroy();
    }
}
