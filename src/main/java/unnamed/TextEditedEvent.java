package unnamed;

/**
 * Dispatched by TextFieldComponent when the user edits the text.
 */
public final class TextEditedEvent extends Event {}
