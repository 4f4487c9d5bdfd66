// Engine stand-in: the 2D engine's region factory, which places asset images in atlases.
package o4;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class b_2 {
    private static String basePath = "";

    private b_2() {
    }

    public static void e(String path) {
        basePath = path;
    }

    // The region takes the image's size, read from the asset's header without decoding it.
    public static s4.c_2 a(a_2 atlas, Context context, String file, int x, int y) {
        String path = basePath + file;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(path)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot open asset " + path, e);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("Cannot read the image size of asset " + path);
        }
        // No pixels are loaded and the region is not checked against the atlas size, while the
        // engine throws when a region goes past the atlas edge.
        return new s4.c_2(atlas, path, x, y, bounds.outWidth, bounds.outHeight);
    }
}
