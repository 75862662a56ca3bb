/*
 * Hosts a native OpenGL ES renderer in an Android view. createView builds a GlSurfaceHost whose
 * GlRenderer forwards surface and frame callbacks to the native methods, passing this component's
 * handle. Margins, size and visibility are cached and pushed to the view when it is created and
 * whenever they change while it exists. Frames are drawn only after requestRender, and each
 * touch-down becomes a TouchEvent. The surface is resumed in onViewCreated and paused in
 * onViewDestroyed.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

public final class GlComponent extends ViewComponent {

    @Override
    public final View createView(Activity activity) {
        return new GlSurfaceHost(activity, this);
    }

    public GlComponent() {
        state.setEnabled(false);
    }

    public final void show() {
        this.setVisible(true);
    }

    public final void requestRender() {
        // Does nothing without a view. Because the surface renders only when dirty, this call is
        // what triggers a frame.
        if (this.view != null) {
            getGlView().requestRender();
        }
    }

    public final void setBounds(int iLeft, int iTop, int iRight, int iBottom) {
        // Unchanged values skip the layout update; the third and fourth values are applied as
        // width and height.
        if ((marginLeft != iLeft) || (marginTop != iTop) || (width != iRight) || (height != iBottom)) {
            marginLeft = iLeft;
            marginTop = iTop;
            width = iRight;
            height = iBottom;
            updateBounds();
        }
    }

    public final void setVisible(boolean value) {
        visible = value;
        this.updateVisibility();
    }


    @Override
    public final View findView() {
        return this.view;
    }

    @Override
    protected final void onEvent(Event event, Object source) {
        super.onEvent(event, source);
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN dispatches, but every event, moves and ups included, is reported
        // consumed, so the rest of the gesture keeps coming to this view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dispatch(new TouchEvent());
        }

        return true;
    }

    @Override
    protected final void destroy() {
        super.destroy();

        // super.destroy reaches TreeNode's detach, which ViewComponent turns into detach and view
        // removal, so no view may remain.
        Asserts.require(view == null);
    }

    private GlSurfaceHost getGlView() {
        View view = this.view;
        GlSurfaceHost result;
        // Any other view type fails the assertion and yields null.
        if (view instanceof  GlSurfaceHost) {
            result = (GlSurfaceHost)view;
        } else {
            Asserts.require(false);
            result = null;
        }

        return result;
    }

    @Override
    public final void onViewCreated() {
        GlSurfaceHost gl = this.getGlView();
        gl.setPadding(0,0,0,0);
        // Resumes the GL thread that the surface needs before rendering; onViewDestroyed pauses it
        // again.
        gl.onResume();

        this.updateBounds();
        this.updateVisibility();
    }

    @Override
    public final void onViewDestroyed() {
        GlSurfaceHost gl = this.getGlView();
        gl.onPause();
        // Dropping the renderer's and the view's back-references leaves the removed surface with
        // no path to this component.
        gl.renderer.owner = null;
        gl.renderer = null;
        gl.owner = null;
    }

    // Native renderer callbacks: surface created, surface changed, draw frame.
    public final native void i(long nativeHandle);
    public final native void b(long nativeHandle, int width, int height);
    public final native void h(long nativeHandle);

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

    private int marginLeft = 0;
    private int marginTop = 0;
    private int width = 0;
    private int height = 0;
    private boolean visible = false;



    public final void setNativeHandle(long newHandle) {
        // Same rule as ButtonComponent: set from zero, or clear to zero.
        Asserts.require(nativeHandle == 0 || (nativeHandle != 0 && newHandle == 0));
        nativeHandle = newHandle;
    }

    /**
     * Package-visible so GlRenderer can read it in every callback.
     */
    long nativeHandle = 0;
    ThreadTag scene = new ThreadTag();

}
