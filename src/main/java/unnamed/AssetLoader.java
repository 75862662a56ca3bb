/*
 * Reads one packaged asset fully into a byte array, sized by available() and filled by a single
 * read.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.InputStream;

public final class AssetLoader {

    public static byte[] readAsset(String path) {
        AssetManager assets =
            AppGlobals.getApplicationContext().getAssets();

        byte[] buf = null;
        InputStream is = null;
        try {
            boolean opened = true;
            try {
                is = assets.open(path, AssetManager.ACCESS_BUFFER);
                opened = is != null;
            } catch (Exception e) {
                is = null;
            }
            // A failed or null open crashes here, before available() could be called on a null
            // stream.
            Asserts.expect(opened);

            int remaining = is.available();
            buf = new byte[remaining];
            {
                // One read must return every byte and the next read must report end of stream
                // (-1); otherwise the size from available() was wrong and the process crashes.
                int count = is.read(buf);
                Asserts.expect(count == remaining);
            }
            {
                int b = is.read();
                Asserts.expect(b == -1);
            }
        } catch (Exception e) {
            Asserts.expect(false);
        }

        if (is != null) {
            try {
                is.close();
                is = null;
            } catch (Exception e) {
                Asserts.expect(false);
            }
        }

        return buf;
    }
}
