/*
 * Routes a popup menu choice to its PopupMenuController. The item id is stored before
 * MenuItemSelectedEvent goes to the links, so listeners that read getSelectedId see the new
 * choice. Returning true marks the click as handled.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    PopupItemClickListener(PopupMenuController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        ThreadGuard threadGuard = new ThreadGuard();
        owner.selectedId = id;
        owner.notifyLinks(new MenuItemSelectedEvent());
        threadGuard.release();

        return true;
    }

    private PopupMenuController owner;

}
