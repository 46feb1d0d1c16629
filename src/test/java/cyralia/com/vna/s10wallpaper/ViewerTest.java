/*
 * Drives ActivitySelect under Robolectric with models from the second category. setUp points
 * external storage and its public folders at the app's cache folder, marks it mounted and fills
 * category two, so mWallpapers holds its thirty models in id order. open starts the viewer with
 * one model packed the way the grids pack it. swipe sends one horizontal gesture, and click runs
 * the main-thread queue after each tap, so toasts, visibility and files are settled before the
 * assertions.
 */
package cyralia.com.vna.s10wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cyralia.com.vna.database.DbWallpaper;
import cyralia.com.vna.model.MainModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;

/**
 * The viewer, opened with the Bundle that the grids send: swipe, its menu, set, save and share.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    /**
     * Index i holds id i + 1, so open(i) starts on the (i + 1)th wallpaper of the category.
     */
    private ArrayList<MainModel> mWallpapers;
    private File mStorage;

    @Before
    public void setUp() {
        // One external storage folder, as a phone has: Robolectric gives the public folders
        // another root than getExternalStorageDirectory(), which FileProvider's paths use.
        mStorage = RuntimeEnvironment.getApplication().getCacheDir();
        Path root = mStorage.toPath();
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DbWallpaper data = new DbWallpaper(RuntimeEnvironment.getApplication());
        // The category is filled here directly, since the viewer reads its category's list without
        // the grid screens having run.
        data.createWallpaperTwoDefault();
        mWallpapers = data.getAllWallpaperTwo();
    }

    private ActivitySelect open(int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vna_obj", mWallpapers.get(index));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelect.class);
        intent.putExtra("vna_data", bundle);
        return Robolectric.buildActivity(ActivitySelect.class, intent).setup().get();
    }

    private static void swipe(ActivitySelect activity, float fromX, float toX) {
        View screen = activity.findViewById(R.id.layout_set);
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time, so they form one gesture 100 ms long at height
        // 200; a larger end x makes it a swipe to the right.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    private static void click(ActivitySelect activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * WallpaperManager keeps an id for each flag, and that id grows each time the wallpaper is
     * set; 0 means it was never set.
     */
    private static int wallpaperId(int which) {
        return WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).getWallpaperId(which);
    }

    @Test
    public void swipeMovesThroughTheCategoryWithToastsAtTheEnds() {
        ActivitySelect activity = open(0);
        // At index 0 a right swipe has nothing before it, so it only shows a toast.
        swipe(activity, 50, 300);
        assertEquals("This is the first Wallpaper!", ShadowToast.getTextOfLatestToast());
        // Left to the next wallpaper, then Home sets the one now on screen.
        swipe(activity, 300, 50);
        // Counting the left swipe above, index 0 moves to 1, this swipe moves it to 2, and the
        // right swipe brings it back to 1, so Home must set mWallpapers.get(1).
        swipe(activity, 300, 50);
        swipe(activity, 50, 300);
        // Set can be reached only with the main menu open, and Home only with Set open.
        click(activity, R.id.fab_select);
        click(activity, R.id.fab_select_set);
        click(activity, R.id.fab_select_set_home);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        assertTrue(manager.hasResourceWallpaper(mWallpapers.get(1).getImgMain()));

        // Index 29 is the last of thirty, so a left swipe shows a toast instead of moving.
        ActivitySelect last = open(29);
        swipe(last, 300, 50);
        assertEquals("This is the last Wallpaper!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainButtonOpensAndClosesTheMenus() {
        ActivitySelect activity = open(3);
        // The Set submenu starts INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lnl_select_set).getVisibility());
        click(activity, R.id.fab_select);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_select_save).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_select_share).getVisibility());
        click(activity, R.id.fab_select_set);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab_select_set_lock).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_select_set_all).getVisibility());
        // A second tap on Set closes its submenu.
        click(activity, R.id.fab_select_set);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lnl_select_set_all).getVisibility());
        // Closing the main menu closes the Set submenu too, and the next Set opens it again.
        click(activity, R.id.fab_select_set);
        click(activity, R.id.fab_select);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lnl_select_save).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.lnl_select_set_home).getVisibility());
        click(activity, R.id.fab_select);
        click(activity, R.id.fab_select_set);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lnl_select_set_home).getVisibility());
    }

    @Test
    public void setsHomeLockAndBoth() {
        ActivitySelect activity = open(4);
        click(activity, R.id.fab_select);
        click(activity, R.id.fab_select_set);
        click(activity, R.id.fab_select_set_home);
        assertTrue(wallpaperId(WallpaperManager.FLAG_SYSTEM) > 0);
        // Setting Home alone leaves the lock wallpaper unset.
        assertEquals(0, wallpaperId(WallpaperManager.FLAG_LOCK));
        click(activity, R.id.fab_select_set);
        click(activity, R.id.fab_select_set_lock);
        int lock = wallpaperId(WallpaperManager.FLAG_LOCK);
        assertTrue(lock > 0);
        // Home is read again after the lock is set, so the comparison below uses its latest id.
        int home = wallpaperId(WallpaperManager.FLAG_SYSTEM);
        click(activity, R.id.fab_select_set);
        click(activity, R.id.fab_select_set_all);
        // Both ids being strictly greater shows that the all option set both wallpapers again.
        assertTrue(wallpaperId(WallpaperManager.FLAG_SYSTEM) > home);
        assertTrue(wallpaperId(WallpaperManager.FLAG_LOCK) > lock);
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(mWallpapers.get(4).getImgMain()));
    }

    @Test
    public void saveWritesThePictureAndSaysWhere() {
        ActivitySelect activity = open(5);
        click(activity, R.id.fab_select);
        click(activity, R.id.fab_select_save);
        // Saved pictures go to Pictures/Note23Wallpaper under the storage root, each named by the
        // number getImgMain returns plus .jpg.
        File folder = new File(mStorage, "Pictures/Note23Wallpaper");
        assertTrue(new File(folder, mWallpapers.get(5).getImgMain() + ".jpg").length() > 0);
        assertEquals("Wallpaper saved to: " + folder.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheFileThroughTheProvider() {
        ActivitySelect activity = open(6);
        click(activity, R.id.fab_select);
        click(activity, R.id.fab_select_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content URI whose authority is the package name plus .provider,
        // not a plain file path.
        assertEquals("cyralia.com.vna.s10wallpaper.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Note23Wallpaper/" + mWallpapers.get(6).getImgMain() + ".jpg"));
        assertTrue(new File(mStorage, "Pictures/Note23Wallpaper/" + mWallpapers.get(6).getImgMain() + ".jpg").length() > 0);
    }

    @Test
    public void saveAndShareSaySoWhenTheFileCannotBeWritten() {
        // A folder under the picture's name, so the picture cannot be written there.
        new File(mStorage, "Pictures/Note23Wallpaper/" + mWallpapers.get(7).getImgMain() + ".jpg").mkdirs();
        // The viewer opens after the blocking folder exists. The failed write makes save and share
        // each show a toast and start nothing, and the null from getNextStartedActivity confirms
        // that no chooser was recorded.
        ActivitySelect activity = open(7);
        click(activity, R.id.fab_select);
        click(activity, R.id.fab_select_save);
        assertEquals("Wallpaper could not be saved", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.fab_select_share);
        assertEquals("Wallpaper could not be shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
