package unnamed;

/** Event carrying a success flag and a message; created already handled. */
public final class ResultEvent2 extends Event {
  public ResultEvent2(boolean success, String message) {
    super();
    this.success = success;
    this.message = message;
    // Every instance starts handled, and nothing here clears the flag.
    handled = true;
  }

  public boolean success;
  public String message;
}
