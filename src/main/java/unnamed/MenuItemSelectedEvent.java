package unnamed;

/**
 * Sent to a popup menu's links when the user picks an item.
 */
public final class MenuItemSelectedEvent extends Event {}
