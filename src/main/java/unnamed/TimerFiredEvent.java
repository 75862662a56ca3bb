/*
 * Field-less event that TimerRunnable dispatches when a DelayedTimer's delay elapses.
 */
package unnamed;

public final class TimerFiredEvent extends Event {
}
