/*
 * Callbacks MeasuredLayout uses during measuring: layout invalidation and the fixed-size query.
 */
package unnamed;

public interface ItemOwner {
	public void invalidateLayout();

	public boolean isFixedSize();
}
