package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Tells its links with a ChangeEvent when a permission request has a result.
 */
public final class PermissionManager extends Node {
	private static HashSet instances = new HashSet();

	public PermissionManager() {
		instances.add(this);
	}

	@Override
	protected final void destroy() {
		instances.remove(this);
		super.destroy();
	}

	public static void notifyPermissionChanged() {
		ThreadGuard guard = new ThreadGuard();
		// Iterates over a copy so a link may release its manager.
		for (Iterator iterator = new HashSet(instances).iterator(); iterator.hasNext();) {
			((PermissionManager) iterator.next()).notifyLinks(new ChangeEvent());
		}
		guard.release();
	}
}
