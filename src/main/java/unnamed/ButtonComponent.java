/*
 * A native-backed button whose Android view depends on whether the native side returns a snapshot.
 * If it does, the view is a borderless ImageButton drawn through SnapshotDrawable; if not, it is a
 * plain text Button. Bounds, text and visibility are kept in fields so they can be set before any
 * view exists. onViewCreated pushes them all onto a new view, and each setter pushes its value at
 * once while a view is present. updateMode switches modes at run time and recreates the view when
 * its type no longer matches.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public final class ButtonComponent extends ViewComponent {
    /**
     * ButtonClickListener reads this on each click; null means clicks do nothing.
     */
    Runnable onClickAction;

    @Override
    public final View createView(Activity activity) {
        // A non-null 1×1 probe snapshot selects an ImageButton; otherwise a plain Button is built.
        return this.hasSnapshot() ? new ImageButton(
                activity, null, android.R.attr.borderlessButtonStyle) : new Button(activity);
    }

    public ButtonComponent() {
        state.setEnabled(false);

        // Starts by drawing the unhinted snapshot; updateMode can switch this to native sizing.
        useNativeSize = false;
    }

    public final void show() {
        this.setVisible(true);
    }

    public final void setText(String value) {
        text = value;
        this.updateText();
    }

    public final String getText() {
        return text;
    }

    public final void setBounds(int iLeft, int iTop, int iRight, int iBottom) {
        // Only a real change reaches the view. The third and fourth values are stored and applied
        // as width and height.
        if ((marginLeft != iLeft) || (marginTop != iTop) || (width != iRight) || (height != iBottom)) {
            marginLeft = iLeft;
            marginTop = iTop;
            width = iRight;
            height = iBottom;
            this.updateBounds();
        }
    }

    public final void setVisible(boolean value) {
        visible = value;
        this.updateVisibility();
    }

    public final void setOnClickAction(Runnable value) {
        onClickAction = value;
    }

    /**
     * Returns {0, 0} when there is no view. ImageButton is not a Button subclass, so at most one
     * of the two branches sets the size.
     */
    public final int[] measureContent() {
        Button button = findButton();
        int sizeX = 0;
        int sizeY = 0;

        if (button!=null) {
            int[] s = ViewComponent.measureView(button);
            sizeX = s[0];
            sizeY = s[1];
        }

        ImageButton ib = findImageButton();
        if (ib!=null) {
            // Native size converts the createMinimumSize dimensions from mm to pixels; otherwise
            // the full-size snapshot gives the size.
            if (useNativeSize) {
                FloatPoint minimumSize = LauncherActivity.createMinimumSize();
                sizeX = (int)LauncherActivity.mmToPxForView(ib, minimumSize.x);
                sizeY = (int)LauncherActivity.mmToPxForView(ib, minimumSize.y);
            } else {
                // The unhinted (0, 0) snapshot gives the size, and a null result fails the
                // assertion.
                Bitmap snapshot = snapshot(0,0);
                Asserts.require(snapshot != null);
                sizeX = snapshot.getWidth();
                sizeY = snapshot.getHeight();
            }
        }

        return new int[] {sizeX, sizeY};
    }

    @Override
    public final View findView() {
        return this.view;
    }

    @Override
    protected final void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

    @Override
    protected final void destroy() {
        // A native handle must still be set here; it is zeroed before the base teardown.
        Asserts.require(nativeHandle != 0);
        nativeHandle = 0;

        super.destroy();
    }

    @Override
    public final void onViewCreated() {
        View view = this.getView();

        Button button = this.findButton();
        if (button!=null) {
            // Keeps the label's case as given instead of the button style's uppercase.
            button.setAllCaps(false);
        }

        ImageButton imgButton = this.findImageButton();

        if (null != imgButton) {
            // Zero padding and the theme's borderless selectable background let the snapshot fill
            // the view. If the theme has no such drawable, the default background stays.
            imgButton.setPadding(0,0,0,0);
            final Drawable background = CodePointHelper.getThemeDrawable(imgButton, android.R.attr.selectableItemBackgroundBorderless);
            if (null != background) {
                imgButton.setBackground(background);
            }
        }

        // Each new view gets its own listener, which onViewDestroyed removes.
        view.setOnClickListener(new ButtonClickListener(this));

        // Replays the values set while no view existed.
        this.updateBounds();
        this.updateText();
        this.updateVisibility();

        // A text Button needs no drawable, so any leftover one is released. An ImageButton reuses
        // the existing drawable or creates one.
        if (imgButton == null) {
            this.releaseDrawable();
        } else {
            if (this.drawable == null) {
                this.drawable = new SnapshotDrawable(this);
            }
            imgButton.setImageDrawable(this.drawable);
        }
    }

    @Override
    public final void onViewDestroyed() {
        View view = this.getView();
        // Unhooking the listener and the drawable breaks their references back to this component
        // before the view is removed.
        view.setOnClickListener(null);
        this.releaseDrawable();
    }

    private void updateText() {
        Button button = this.findButton();
        // Skips the update when the Button already shows this text, so onStart, which starts
        // ViewComponent's lifecycle reference, runs only on a real change.
        if ((null != button) && !button.getText().toString().equals(this.text)) {
            button.setText(this.text);

            onStart();
        }
    }

    private void updateBounds() {
        View view = this.view;
        if (view != null) {
            layoutView(view, this.marginLeft, this.marginTop, this.width, this.height);
        }
    }

    private void updateVisibility() {
        View view = this.view;
        if (view != null) {
            view.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void releaseDrawable() {
        if (this.drawable != null) {
            // A drawable still held by an old view then keeps neither this component nor the
            // cached bitmap.
            this.drawable.owner = null;
            this.drawable.bitmap = null;
            this.drawable = null;
        }

    }

    /**
     * When true, SnapshotDrawable renders at width and height and measureContent uses the minimum
     * millimetre size. When false, the unhinted snapshot sets both.
     */
    boolean useNativeSize;

    private SnapshotDrawable drawable;
    private String text = "";
    private int marginLeft = 0;
    private int marginTop = 0;
    /**
     * Package-visible so SnapshotDrawable can read the requested render size.
     */
    int width = 0;
    int height = 0;
    private boolean visible = false;


    public final Bitmap snapshot(int widthHint, int heightHint) {
        return a(this.nativeHandle, widthHint, heightHint);
    }

    public final native Bitmap a(long nativeHandle, int widthHint, int heightHint);

    private boolean hasSnapshot() {
        // Only whether the 1×1 probe is null matters; its pixels are discarded.
        return null != snapshot(1, 1);
    }

    private ImageButton findImageButton() {
        return (this.view instanceof ImageButton) ? (ImageButton)this.view : null;
    }

    private Button findButton() {
        return (this.view instanceof Button) ? (Button)this.view : null;
    }

    /**
     * Stores the mode and, if a view exists, recreates it when its type no longer matches the
     * snapshot probe, drops the cached bitmap so the next draw renders again, and requests a
     * redraw. Without a view, only the mode is stored, for the next creation.
     */
    final void updateMode(boolean nativeSize, boolean restart) {
        this.useNativeSize = nativeSize;
        View view = this.view;
        if (null != view) {
            if (this.hasSnapshot()) {
                if (findImageButton() == null) {
                    recreateView();
                }
            } else {
                if (findButton() == null) {
                    recreateView();
                }
            }

            if (drawable != null) {
                drawable.bitmap = null;
            }

            // Uses getView rather than the local variable, because recreateView may have replaced
            // the view.
            this.getView().invalidate();

            if (restart) {
                this.onStart();
            }
        }
    }

    public final void setNativeHandle(long newHandle) {
        // A handle may be set only from zero, and otherwise only cleared: 0→5 and 5→0 pass, 5→7
        // fails.
        Asserts.require(nativeHandle == 0 || (nativeHandle != 0 && newHandle == 0));
        nativeHandle = newHandle;
    }

    private long nativeHandle = 0;

}
