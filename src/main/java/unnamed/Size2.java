/*
 * Width and height pair with value equality; hashCode hashes the same two fields, so equal sizes
 * hash alike.
 */
package unnamed;

import java.util.Objects;

public final class Size2 {
	private int width;
	private int height;

	public Size2(int width_, int height_) {
		width = width_;
		height = height_;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	@Override
	public final boolean equals(Object object) {
		// Anything other than a Size2, null included, is not equal.
		if (!(object instanceof Size2)) {
			return false;
		}

		Size2 other = (Size2)object;
		// Used by MeasuredLayout to tell whether the offered space changed.
		return (width == other.width)
		&& (height == other.height);
	}

	@Override
	public final int hashCode() {
		return Objects.hash(width, height);
	}
}
