package unnamed;

/**
 * Dispatched by GlComponent on ACTION_DOWN; it carries no coordinates.
 */
public final class TouchEvent extends Event {
}
