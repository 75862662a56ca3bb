/*
 * Dispatched by SliderChangeListener after each user change to the slider.
 */
package unnamed;

public final class SliderEvent extends Event {}
