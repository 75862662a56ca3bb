/*
 * Screen whose content lives in a drawer that slides in from the start edge; the drawer is lent to
 * whichever ActivityPanel's activity is current. Panels join through attach, which first moves a
 * panel away from any other NavDrawer. activate makes the drawer that activity's content host,
 * after taking it away from the previous activity. The drawer view is attached to the screen once,
 * on the first activate, and detached on destroy. The panels set and each panel's navDrawer field
 * must agree, and attach and detach check this.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import java.util.HashSet;

public final class NavDrawer extends AbstractScreen implements ItemOwner {
    
	private DrawerContainer drawer;
    private MeasuredLayout drawerView;
    /**
     * True once drawerView has been attached through the first activate; destroy uses it to detach
     * only when needed.
     */
    private boolean shown;
    /**
     * Activity whose content host is currently the drawer, or null when no activity has it.
     */
    private LauncherActivity activeContext;
    /**
     * Panels held by this drawer; each one's navDrawer field points back here.
     */
    private HashSet panels;
    
    public NavDrawer() {
        this.panels = new HashSet();
        this.shown = false;

        this.state.setEnabled(false);
        Context context = AppGlobals.getThemedContext();
        this.drawer = new DrawerContainer(context);
        DrawerLayoutParams lp = new DrawerLayoutParams();
        // The drawer slides in from the start edge.
        lp.gravity = Gravity.START;
        this.drawerView = new MeasuredLayout(context, this);
        // Clickable so the drawer panel takes the touches that land on it.
        this.drawerView.setClickable(true);
        this.drawerView.setBackground(CodePointHelper.createBackground());
        this.drawer.addView(this.drawerView, lp);
    }
    
    public final void show() {
        DrawerContainer drawer = this.drawer;
        View drawerView = drawer.findDrawerView(Gravity.START);
        if(drawerView == null) {
            // Throws if the container has no child with start gravity; the constructor adds one.
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerContainer.gravityToString(Gravity.START));
        } else {
            drawer.openDrawer(drawerView);
        }
    }
    
    public final void hide() {
        DrawerContainer drawer = this.drawer;
        View drawerView = drawer.findDrawerView(Gravity.START);
        if(drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerContainer.gravityToString(Gravity.START));
        } else {
            drawer.closeDrawer(drawerView);
        }
    }
    
    @Override
    public final int[] getSize() {
        // The origin is 0,0; width and height come from the drawer view's available space.
        return new int[]{0, 0, this.drawerView.getAvailableWidth(), this.drawerView.getAvailableHeight()};
    }
    
    @Override
    public final void setSize(int width, int height) {
        // Stored as the drawer view's preferred size, which the view works with when it is
        // measured.
        this.drawerView.setPreferredSize(width, height);
    }
    
    @Override
    public final boolean isFixedSize() {
        return false;
    }
    
    public final void attach(ActivityPanel child) {
        // Attaching a panel this drawer already holds does nothing.
        if(!this.panels.contains(child)) {
            if(child.navDrawer != this) {
                if(child.navDrawer != null) {
                	// The previous owner must clear the child's navDrawer.
                	child.navDrawer.detach(child);
                    Asserts.require(child.navDrawer == null);
                }

                child.navDrawer = this;
            }

            this.panels.add(child);
            // Activates at once only when the panel's activity is the one currently resumed;
            // otherwise activate must be called later.
            if(child.context != null && child.context == LauncherActivity.getResumedInstance()) {
                this.activate(child);
            }
        }

    }
    
    @Override
    protected final void onEvent(Event event, Object sender) {
        super.onEvent(event, sender);
    }
    
    @Override
    public final void onAttached() {
    }
    
    public final void detach(ActivityPanel child) {
        Asserts.require(this.panels.contains(child));
        this.panels.remove(child);
        Asserts.require(this == child.navDrawer);
        child.navDrawer = null;
        // The child's activity gets its content back.
        if(this.activeContext == child.context) {
        	this.clearActive();
        }
    }
    
    private void clearActive() {
        if(this.activeContext != null) {
        	this.activeContext.setContentHost(null);
            this.activeContext = null;
        }
    }
    
    public final void activate(ActivityPanel child) {
        // The panel must have been attached first.
        Asserts.require(this.panels.contains(child));
        LauncherActivity context = child.getContext();
        // Moving to another activity first takes the drawer away from the old one.
        if(this.activeContext != context) {
        	this.clearActive();
        }

        if(!this.shown) {
            this.shown = true;
            // Calls the inherited attach with the activity and view, not the panel attach of this
            // class.
            this.attach(context, this.drawerView);
        }

        context.setContentHost(this.drawer);
        this.activeContext = context;
    }
    
    @Override
    protected final void destroy() {
        // Order: take the drawer from the active activity, detach the view, then detach each
        // panel.
        this.clearActive();
        if(this.shown) {
            this.shown = false;
            this.detach();
        }

        // Uses a fresh iterator each pass, because detach removes from the set being iterated.
        while(!this.panels.isEmpty()) {
            this.detach((ActivityPanel)this.panels.iterator().next());
        }

        Asserts.require(this.panels.isEmpty());
        if(this.drawerView != null) {
            // Clears the view's pointer back to this screen.
            this.drawerView.owner = null;
            this.drawerView = null;
        }

        this.drawer = null;
        super.destroy();
    }
}
