/*
 * A tree node that owns one Android view inside the MeasuredLayout it was attached with. Attaching
 * creates the view and adds it to the host, filling the layout. Detaching, or leaving the parent
 * while attached, removes it. Subclasses build and configure the view through the ComponentHost
 * methods. onStart starts the lifecycle reference, and on a finish event a ReadyEvent goes to the
 * links. measureView and layoutView are shared helpers for natural size and for margins and size.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class ViewComponent extends ViewNode implements ComponentHost {

    @Override
    public void setParent(ViewNode parent) {
        super.setParent(parent);

        // Joining a parent that is already attached attaches this node at once, so its view
        // appears without waiting for another attach pass.
        if (null != parent) {

            LauncherActivity context = parent.context;
            if (context != null) {
                attach(context, parent.getHost());
            }
        }
    }

    @Override
    protected final void detachFromParent() {
        // context is non-null only while attached, so an unattached node just unlinks from its
        // parent.
        if (context != null) {
            detach();
        }

        super.detachFromParent();
    }

    @Override
    public void onStart() {
        super.onStart();

        lifecycle.start();
    }

    @Override
    public final void attach(LauncherActivity context, MeasuredLayout host) {
        super.attach(context, host);
        // Attach must start with no view, and super.attach must have stored a non-null host.
        Asserts.require(null == view);
        Asserts.require(this.host != null);
        // Children are attached inside super.attach, so their views are added to the shared host
        // before this one.
        this.createView();
    }

    @Override
    public final void detach() {
        // The view is removed before super.detach clears the host, because removeView needs
        // getHost.
        this.removeView();
        super.detach();
    }

    public final void recreateView() {
        this.removeView();
        this.createView();
    }

    public final View getView() {
        View view = this.view;
        Asserts.require(view != null);
        return view;
    }

    @Override
    public View findView() {
        return this.view;
    }

    private void removeView() {
        if (null != this.view) {
            // onViewDestroyed runs while the view is still in the host, so subclasses unhook
            // listeners from a live view.
            this.onViewDestroyed();
            this.getHost().removeView(view);
            this.view = null;
        }
    }

    private void createView() {
        Asserts.require(null == view);
        Asserts.require(this.getHost() != null);

        this.view = this.createView(this.getContext());
        // MATCH_PARENT is only the starting size; the subclasses here apply their own bounds
        // through layoutView in onViewCreated.
        this.getHost().addView(this.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.onViewCreated();
    }

    // Measures the view's natural size with wrap_content, then restores its layout params.
    public static int[] measureView(View view) {
        // The view's params must be MarginLayoutParams. They are restored at the end, so measuring
        // leaves the layout as it was.
        ViewGroup.MarginLayoutParams oldLayout = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        final ViewGroup.MarginLayoutParams layout = new ViewGroup.MarginLayoutParams(0,0);
        layout.leftMargin = 0;
        layout.topMargin = 0;
        layout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        view.setLayoutParams(layout);

        {
            // An UNSPECIFIED spec puts no bound on either axis, so the measured size is the view's
            // natural wrap-content size.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(measureSpec, measureSpec);
        }

        int iSizeX = view.getMeasuredWidth();
        int iSizeY = view.getMeasuredHeight();

        view.setLayoutParams(oldLayout);
        return new int[] {iSizeX,iSizeY};
    }

    public static void layoutView(View view, int iLeft, int iTop, int iWidth, int iHeight) {
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layout == null) {
            Asserts.require(false);
            layout = new ViewGroup.MarginLayoutParams(0,0);
        }

        // Params are replaced only on a change, so pushing unchanged bounds requests no new
        // layout.
        if ((layout.leftMargin != iLeft) ||
                (layout.topMargin != iTop) ||
                (layout.width != iWidth) ||
                (layout.height != iHeight)) {
            layout.leftMargin = iLeft;
            layout.topMargin = iTop;
            layout.width = iWidth;
            layout.height = iHeight;
            view.setLayoutParams(layout);
        }
    }

    View view;

    protected ViewComponent() {
        // Linked at construction, so onEvent sees this reference as the source of its events.
        lifecycle.link(this);
    }

    @Override
    protected void destroy() {
        this.lifecycle.release();
        this.lifecycle = null;

        super.destroy();
        // Detachment during the base teardown must already have removed the view.
        Asserts.require(null == view);
    }

    @Override
    protected void onEvent(Event event, Object source) {
        super.onEvent(event, source);

        if (source == this.lifecycle) {
            FinishEvent stopEvent = (FinishEvent) event;
            if (stopEvent != null) {
                notifyLinks(new ReadyEvent());
            }
        }
    }

    private NativeRef lifecycle = new NativeRef();

}
