/*
 * Empty class with no state or behavior.
 */
package unnamed;

public final class ThreadTag {
	//-------public------------------------------------------------------
	public ThreadTag() {
	}
}
