/*
 * Builds a PopupMenu from a list of label and value entries, anchors it to the host's current view
 * and shows it. It also records the id of the picked item for listeners that
 * PopupItemClickListener notifies. Each show replaces any menu still open. destroy dismisses the
 * menu and drops the entries and the host.
 */
package unnamed;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;

public final class PopupMenuController extends Node {

    public PopupMenuController(ComponentHost host) {
        this.host = host;
    }

    public final void addItem(String label, int value) {
        // Duplicate values are kept, so several items could report the same id.
        this.items.add(new TimeSample(label, value));
    }

    public final void show() {
        this.dismissMenu();

        // The host must also be a RefCounted. Once the host is destroyed, or while it has no view,
        // show leaves nothing open.
        if (!((RefCounted) host).destroyed) {

            {
                final View view = host.findView();
                if (null != view) {

                    this.popupMenu = new PopupMenu(view.getContext(), view);
                    popupMenu.setOnMenuItemClickListener(new PopupItemClickListener(this));
                    {
                        Menu menu = popupMenu.getMenu();
                        for (TimeSample entry : this.items) {
                            // Every item uses group 0 and order 0; the value becomes the item id
                            // reported on selection.
                            menu.add(0, entry.value, 0, entry.label);
                        }
                    }
                    {
                        this.popupMenu.show();
                    }
                }
            }
        }
    }

    public final int getSelectedId() {
        return this.selectedId;
    }

    @Override
    protected final void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

    private ArrayList<TimeSample> items = new ArrayList<>();
    private PopupMenu popupMenu;
    private ComponentHost host;
    /**
     * Stays 0 until an item is picked.
     */
    int selectedId = 0;

    private void dismissMenu() {

        if (this.popupMenu != null) {
            // Removing the listener first means the old menu can no longer update selectedId.
            this.popupMenu.setOnMenuItemClickListener(null);
            this.popupMenu.dismiss();
            this.popupMenu = null;
        }
    }

    @Override
    protected final void destroy() {
        this.dismissMenu();

        this.items = null;

        this.host = null;
        super.destroy();
    }
}
