/*
 * Text watcher for a TextFieldComponent that ignores the before and during callbacks. After every
 * change it calls onTextEdited, which decides whether a TextEditedEvent is sent.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
    public TextChangeWatcher(TextFieldComponent owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.onTextEdited();
    }

    private TextFieldComponent owner;
}
