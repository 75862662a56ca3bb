/*
 * Gives each thread its own GuardState, which starts out inactive.
 */
package unnamed;

final class GuardStateLocal extends ThreadLocal {
	//-------protected---------------------------------------------------
	@Override
	protected final Object initialValue() {
		return new GuardState((byte) 0);
	}
}
