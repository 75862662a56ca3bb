/*
 * Paints a ButtonComponent's native snapshot inside its ImageButton. Without native sizing, it
 * requests the unhinted snapshot on every draw. With native sizing, it caches a bitmap rendered
 * for the owner's width and height. It renders again only when that size changes or the cache has
 * been cleared, as ButtonComponent.updateMode does.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

final class SnapshotDrawable extends Drawable {

    SnapshotDrawable(ButtonComponent owner) {
        enableState.setEnabled(false);

        this.owner = owner;
    }

    @Override
    public final void draw(Canvas canvas) {
        Asserts.require(owner != null);

        if (!owner.useNativeSize) {
            Bitmap bmp = owner.snapshot(0,0);
            Asserts.require(bmp != null);

            // Drawn at the bitmap's own pixel size from the top-left corner, whatever the view's
            // size.
            canvas.drawBitmap(bmp, null, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), null);
        } else {
            int sizeX = owner.width;
            int sizeY = owner.height;
            // Re-render the snapshot only when the requested size changed.
            if ((lastWidth != sizeX) || (lastHeight != sizeY) || (this.bitmap == null)) {
                lastWidth = sizeX;
                lastHeight = sizeY;
                // A zero width or height takes no snapshot. The size is still recorded, and any
                // bitmap already cached is drawn unchanged.
                if (lastWidth != 0 && lastHeight != 0) {
                    this.bitmap = owner.snapshot(lastWidth, lastHeight);
                    Asserts.require(this.bitmap != null);
                    // The result must fit the requested box and fill it along at least one axis.
                    // For 200×100, both 200×60 and 150×100 pass, but 150×60 fails.
                    Asserts.require(this.bitmap.getWidth() <= lastWidth);
                    Asserts.require(this.bitmap.getHeight() <= lastHeight);
                    Asserts.require((this.bitmap.getHeight() == lastHeight) || (this.bitmap.getWidth() == lastWidth));
                }
            }

            if (bitmap != null) {
                Rect destination = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(bitmap, null, destination, null);
            }
        }
    }

    @Override
    public final void setBounds(Rect r) {
        // This override and the colour filter and alpha overrides fail the assertion whenever they
        // are called.
        Asserts.require(false);
    }

    @Override
    public final int getOpacity() {
        // TRANSLUCENT makes the framework blend this drawable rather than treat it as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        Asserts.require(false);
    }

    @Override
    public final void setAlpha(int alpha) {
        Asserts.require(false);
    }


    ButtonComponent owner;

    Bitmap bitmap;
    private int lastWidth = 0, lastHeight = 0;
    private ToggleClock enableState = new ToggleClock();

}
