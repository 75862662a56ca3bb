/*
 * Event carrying a string message; the constructor without arguments leaves the message null.
 */
package unnamed;

public final class MessageEvent extends Event {
	//-------public------------------------------------------------------
	public String message;

	public MessageEvent(String message) {
		this.message = message;
	}

	public MessageEvent() {
	}
}
