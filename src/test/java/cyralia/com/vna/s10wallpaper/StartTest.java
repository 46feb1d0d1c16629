/*
 * Launches the app as a launcher would, starting from the manifest's launch intent. It lets the
 * splash run out and follows the intent the splash starts into MainActivity. Native graphics mode
 * makes views really draw, which the pixel checks on the first thumbnail and the saved screenshots
 * need. save draws the window's decor view into a bitmap and writes it as a PNG into a target
 * folder, which must already exist under the working directory.
 */
package cyralia.com.vna.s10wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, as a launcher does it: the MAIN/LAUNCHER activity of the manifest, its splash
 * running out, and the activity that it opens. Saves a picture of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Null here means the manifest has no MAIN/LAUNCHER activity for the package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        // The class comes from the launch intent, so the test does not name the splash activity
        // itself.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        assertEquals(context.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.txt_pre_app)).getText().toString());
        save(splash, "start-splash.png");

        // The splash waits 2 s on a background thread, then opens the next activity.
        Intent next = null;
        // Polls up to 100 times at 50 ms, about 5 s of real time; real sleeping is needed because
        // idling the looper does not advance that thread.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The activity is built from the recorded intent, so MainActivity gets whatever extras the
        // splash put in it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Twenty steps of 50 ms move the looper clock on by 1 s, which runs work posted with
        // delays up to that long before the grid is read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        RecyclerView grid = main.findViewById(R.id.rcv_main_one);
        assertEquals(30, grid.getAdapter().getItemCount());
        // Thumbnails have rounded corners: clear at the corner, the wallpaper's colour inside.
        ImageView cell = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_cell_wallpaper);
        Bitmap thumbnail = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        // Alpha 0 at pixel (0, 0) shows the corner was cut away, and 255 at the centre shows the
        // picture is opaque there.
        assertEquals(0, Color.alpha(thumbnail.getPixel(0, 0)));
        assertEquals(255, Color.alpha(thumbnail.getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2)));
        save(main, "start-main.png");
    }

    private static void save(Activity activity, String name) throws Exception {
        // Pending layout runs first, because a decor view still 0 wide or 0 high would make
        // createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
