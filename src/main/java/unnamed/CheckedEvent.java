/*
 * Field-less event that SwitchView dispatches after the user toggles the switch.
 */
package unnamed;

public final class CheckedEvent extends Event {
}
