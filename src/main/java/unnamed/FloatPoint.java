/*
 * Mutable pair of float coordinates.
 */
package unnamed;

public final class FloatPoint {
	//-------public------------------------------------------------------
	public float x;
	public float y;

	public FloatPoint() {
		this.x = 0.0F;
		this.y = 0.0F;
	}

	/**
	 * The argument is ignored; both coordinates get the same fixed value.
	 */
	public FloatPoint(byte b) {
		this.x = 7.6200004F;
		this.y = 7.6200004F;
	}
}
