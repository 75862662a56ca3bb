/*
 * Per-thread flag that records whether a top-level ThreadGuard is open on that thread.
 */
package unnamed;

final class GuardState {
	//-------public------------------------------------------------------
	public boolean active = false;

	private GuardState() {
	}

	GuardState(byte b) {
		this();
	}
}
