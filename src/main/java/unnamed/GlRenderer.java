/*
 * A GLSurfaceView renderer that forwards surface creation, resize and each frame to the owning
 * GlComponent's native methods, passing its handle. Each callback requires an owner with a nonzero
 * handle. The handle must therefore be set before the surface renders, and the owner must stay
 * linked while it does.
 */
package unnamed;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class GlRenderer implements GLSurfaceView.Renderer {
    GlRenderer(GlComponent owner) {
        enableState.setEnabled(false);
        this.owner = owner;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        Asserts.require(owner != null);
        Asserts.require(owner.nativeHandle != 0);

        owner.h(owner.nativeHandle);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        Asserts.require(owner != null);
        Asserts.require(owner.nativeHandle != 0);
        owner.b(owner.nativeHandle, w, h);
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Asserts.require(owner != null);
        Asserts.require(owner.nativeHandle != 0);
        owner.i(owner.nativeHandle);
    }

    private ToggleClock enableState = new ToggleClock();
    GlComponent owner;
}
