/*
 * A GLSurfaceView for a GlComponent that requests an OpenGL ES 2 context, installs a GlRenderer
 * for the same owner and forwards touches to that owner.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

final class GlSurfaceHost extends GLSurfaceView {
    public GlSurfaceHost(Context context, GlComponent owner) {
        super(context);
        this.owner = owner;

        enableState = new ToggleClock();
        enableState.setEnabled(false);

        this.setEGLContextClientVersion(2);
        // Asks for 8-bit red, green and blue with no alpha, a 16-bit depth buffer and no stencil.
        setEGLConfigChooser(8,8,8,0,16,0);

        this.renderer = new GlRenderer(owner);
        setRenderer(this.renderer);
        // Must follow setRenderer. Rendering when dirty means frames are drawn only after
        // requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        Asserts.require(owner != null);
        return this.owner.onTouchEvent(e);
    }


    private ToggleClock enableState;
    GlComponent owner;
    GlRenderer renderer;

}
