/*
 * Checks that a button click runs menu::show, which opens an Android PopupMenu anchored on the
 * button's view with the added items in order. Picking an item records its id and sends
 * MenuItemSelectedEvent. A host with no view, or a released one, shows nothing new.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

/** The popup menu. */
public class PopupMenuTest extends AppTest {
	@Test
	public void clickShowsMenuAndPickIsHeard() {
		ActivityPanel panel = attachedPanel();
		ButtonComponent button = new ButtonComponent();
		PopupMenuController menu = new PopupMenuController(button);
		Recorder heard = new Recorder(menu);
		guarded(() -> {
			button.setParent(panel);
			button.show();
			// addItem takes the title, then the id; ids 4 and 2 show that the menu keeps insertion
			// order rather than id order.
			menu.addItem("Copy", 4);
			menu.addItem("Paste", 2);
			button.setOnClickAction(menu::show);
		});
		button.getView().performClick();

		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		assertTrue(shadowOf(popup).isShowing());
		assertSame(button.getView(), ReflectionHelpers.getField(popup, "mAnchor"));
		Menu items = popup.getMenu();
		assertEquals(2, items.size());
		assertEquals("Copy", items.getItem(0).getTitle().toString());
		assertEquals(4, items.getItem(0).getItemId());
		assertEquals(2, items.getItem(1).getItemId());

		// Invoking the listener directly simulates picking the second item, Paste.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(1));
		assertEquals(2, menu.getSelectedId());
		assertEquals(1, heard.count(MenuItemSelectedEvent.class));
	}

	@Test
	public void viewlessOrDestroyedHostShowsNothing() {
		TextLabel label = new TextLabel();
		PopupMenuController menu = new PopupMenuController(label);
		guarded(() -> {
			menu.addItem("Copy", 4);
			menu.show();
		});
		assertNull(ShadowPopupMenu.getLatestPopupMenu());

		ActivityPanel panel = attachedPanel();
		guarded(() -> {
			label.setParent(panel);
			menu.show();
		});
		PopupMenu shown = ShadowPopupMenu.getLatestPopupMenu();
		// After release, show neither opens a new popup nor leaves the earlier one showing.
		guarded(() -> {
			label.release();
			menu.show();
		});
		assertFalse(shadowOf(shown).isShowing());
		assertSame(shown, ShadowPopupMenu.getLatestPopupMenu());
	}
}
