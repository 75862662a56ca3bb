/*
 * A single-line native text field whose position, size, text and visibility are cached and pushed
 * to an EditText whenever one exists. User edits reach onTextEdited through a TextChangeWatcher
 * and are dispatched as TextEditedEvents. ignoreTextChange is held true during setup and
 * programmatic text changes, so those are not reported. The watcher is added in onViewCreated and
 * removed in onViewDestroyed, and the assertions allow only one per view.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

public final class TextFieldComponent extends ViewComponent {

    @Override
    public final View createView(Activity activity) {
        return new EditText(activity);
    }

    public final void show() {
        this.setVisible(true);
    }

    public final void setText(String value) {
        text = value;
        this.updateText();
    }

    /**
     * Both this setter and setSize lay out the view with all four cached values, so position and
     * size may be set in either order.
     */
    public final void setPosition(int marginLeft, int marginTop) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.updatePosition();
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.updateSize();
    }

    public final void setVisible(boolean value) {
        visible = value;
        this.updateVisibility();
    }

    public final int[] measureContent() {
        // Returns {0, 0} without a view; otherwise the wrap-content size from measureView.
        EditText view = (EditText) this.view;
        int sizeX = 0;
        int sizeY = 0;

        if (view!=null) {
            int[] s = ViewComponent.measureView(view);
            sizeX = s[0];
            sizeY = s[1];
        }

        return new int[]{sizeX, sizeY};
    }

    final void onTextEdited() {
        // Suppressed while setup or updateText holds the flag, so only user edits are dispatched.
        if (!ignoreTextChange) {
            this.dispatch(new TextEditedEvent());
        }
    }

    @Override
    public final void onViewCreated() {
        // The flag covers attaching the watcher and calling setSingleLine, so any text callback
        // they cause is not reported as an edit.
        Asserts.require(!ignoreTextChange);
        ignoreTextChange = true;
        EditText view = (EditText)this.getView();
        Asserts.require(this.watcher == null);
        watcher = new TextChangeWatcher(this);

        view.addTextChangedListener(watcher);
        view.setSingleLine(true);

        ignoreTextChange = false;

        // Cached state is pushed after the flag is cleared, because updateText asserts that it is
        // false and then sets it itself.
        this.updatePosition();
        this.updateSize();
        this.updateText();
        this.updateVisibility();
    }

    @Override
    public final void onViewDestroyed() {
        EditText view = (EditText)this.getView();
        view.setOnClickListener(null);
        // Requires the watcher from onViewCreated; clearing it lets the next view install a fresh
        // one.
        Asserts.require(this.watcher != null);
        view.removeTextChangedListener(watcher);
        this.watcher = null;
    }

    @Override
    protected final void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

    @Override
    protected final void destroy() {
        super.destroy();
    }


    // Programmatic text changes are flagged so the watcher doesn't report them as edits.
    private void updateText() {
        EditText view = (EditText) this.view;
        if (view != null) {
            // Not reentrant: calling setText from a handler of the TextEditedEvent this method's
            // own change would cause fails this check.
            Asserts.require(!ignoreTextChange);
            ignoreTextChange = true;
            view.setText(this.text);
            ignoreTextChange = false;
        }
    }

    private void updatePosition() {
        EditText view = (EditText) this.view;
        if (view != null) {
            layoutView(view, this.marginLeft, this.marginTop, this.width, this.height);
        }
    }

    /**
     * Same as updatePosition: both apply the full rectangle.
     */
    private void updateSize() {
        EditText view = (EditText) this.view;
        if (view != null) {
            layoutView(view, this.marginLeft, this.marginTop, this.width, this.height);
        }
    }

    private void updateVisibility() {
        EditText view = (EditText) this.view;
        if (view != null) {
            view.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
    private TextChangeWatcher watcher;
    private String text = "";
    private int marginLeft = 0;
    private int marginTop = 0;
    private int width = 0;
    private int height = 0;
    private boolean visible = false;

    /**
     * True only while this class itself is changing the view's text.
     */
    private boolean ignoreTextChange = false;

}
