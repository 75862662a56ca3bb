package unnamed;

public final class ThreadTag {
	//-------public------------------------------------------------------
	public ThreadTag() {
		long instanceId = Thread.currentThread().getId();
	}
}
