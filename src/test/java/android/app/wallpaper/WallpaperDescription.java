// Stand-in for the host: Robolectric's WallpaperManager shadow names this API 36 class, which the
// SDK 35 android-all jar lacks. Only what the shadow calls.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {
    /**
     * Empty, so the shadow finds no crop hints.
     */
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
