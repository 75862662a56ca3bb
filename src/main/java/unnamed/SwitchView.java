/*
 * Holds a switch's position, size, visibility and checked state and mirrors them onto an Android
 * Switch when one exists. While no view exists the setters only store values, and onViewCreated
 * pushes all of them at once. User toggles flow the other way: the listener copies the widget's
 * state into checked and dispatches a CheckedEvent. The updatingChecked flag keeps changes made by
 * the code itself from doing so.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

public final class SwitchView extends ViewComponent {

    private int startX = 0;
    private int startY = 0;
    private int width = 0;
    private int height = 0;
    /**
     * Starts false, so a new switch stays INVISIBLE until show or setVisible(true) is called.
     */
    private boolean visible = false;

    @Override
    public View createView(Activity activity) {
        return new Switch(activity);
    }

    public SwitchView() {
        super();
        state.setEnabled(false);
    }

    public void show() {
        setVisible(true);
    }

    public void setPosition(int x, int y) {
        startX = x;
        startY = y;
        applyBounds();
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
        applySize();
    }

    public void setVisible(boolean v) {
        visible = v;
        applyVisibility();
    }

    boolean checked = false;
    /**
     * True only while applyChecked sets the widget, so the listener can tell the code's own change
     * from a user's.
     */
    boolean updatingChecked = false;

    public void setChecked(boolean v) {
        checked = v;
        applyChecked();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public View findView() {
        return view;
    }

    // 0: width
    // 1: height
    public int[] measure() {
        // Both values are 0 when no Switch view exists.
        Switch sw = getSwitch();
        int outerW = 0;
        int outerH = 0;
        if (sw != null) {
            int[] size = measureView(sw);
            outerW = size[0];
            outerH = size[1];

            // The result is at least the createMinimumSize point converted by mmToPxForView, so the
            // switch never measures below that floor.
            FloatPoint pt = LauncherActivity.createMinimumSize();
            int w = (int) LauncherActivity.mmToPxForView(sw, pt.x);
            int h = (int) LauncherActivity.mmToPxForView(sw, pt.y);
            outerW = Math.max(outerW, w);
            outerH = Math.max(outerH, h);
        }
        return new int[] { outerW, outerH };
    }

    @Override
    protected void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    @Override
    public void onViewCreated() {
        Switch sw = requireSwitch();

        sw.setPadding(0, 0, 0, 0);

        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton b, boolean isChecked) {
                // ignore changes made by applyChecked()
                if (!updatingChecked) {
                    checked = requireSwitch().isChecked();
                    dispatch(new CheckedEvent());
                }
            }
        });

        // Stored bounds, size and visibility are applied first and checked last; the checked
        // change goes through the guard, so no CheckedEvent fires for the initial state.
        applyBounds();
        applySize();
        applyVisibility();
        applyChecked();
    }

    @Override
    public void onViewDestroyed() {
        Switch sw = requireSwitch();
        // With the listener removed, later changes to the widget no longer reach this component.
        sw.setOnCheckedChangeListener(null);
    }

    private void applyBounds() {
        View v = view;
        if (v != null) {
            layoutView(v, startX, startY, width, height);
        }
    }

    /**
     * Same as applyBounds: both lay out the view with the full stored position and size, so either
     * setter refreshes both.
     */
    private void applySize() {
        View v = view;
        if (v != null) {
            layoutView(v, startX, startY, width, height);
        }
    }

    private void applyVisibility() {
        View v = view;
        if (v != null) {
            // INVISIBLE, unlike GONE, keeps the view's laid-out space.
            v.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void applyChecked() {
        Switch sw = getSwitch();
        if (sw != null) {
            // Example: setChecked(true) with a view present sets the flag, the widget fires
            // onCheckedChanged, the listener sees the flag and skips the event, and then the flag
            // is cleared.
            updatingChecked = true;
            sw.setChecked(checked);
            updatingChecked = false;
        }
    }

    private Switch getSwitch() {
        View v = view;
        if (v instanceof Switch) {
            return (Switch) v;
        }
        return null;
    }

    /**
     * Crashes through Asserts.require when no Switch view is present; used where a view must
     * exist.
     */
    final Switch requireSwitch() {
        Switch sw = getSwitch();
        Asserts.require(sw != null);
        return sw;
    }
}
