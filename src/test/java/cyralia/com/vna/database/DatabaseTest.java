/*
 * Checks under Robolectric that the wallpaper tables are filled exactly once through the main
 * screen, and that DbPreference keeps an int. The first test starts MainActivity twice and visits
 * every tab, then reads all three tables back. The second test writes a value and reads it through
 * a new DbPreference, through the SharedPreferences file behind it, and for an unknown key.
 */
package cyralia.com.vna.database;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cyralia.com.vna.model.MainModel;
import cyralia.com.vna.s10wallpaper.MainActivity;
import cyralia.com.vna.s10wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void gridsSeedEachCategoryOnceWithItsOwnWallpapers() {
        // Each tab shown twice: the second time its table already holds rows.
        for (int run = 0; run < 2; run++) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
            // Tab one needs no selection because it is the one showing at start; idle runs the
            // fragment work that each switch posts to the main thread.
            navigation.setSelectedItemId(R.id.nav_note23_2);
            shadowOf(Looper.getMainLooper()).idle();
            navigation.setSelectedItemId(R.id.nav_note23_3);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DbWallpaper data = new DbWallpaper(RuntimeEnvironment.getApplication());
        List<ArrayList<MainModel>> categories = List.of(data.getAllWallpaperOne(),
                data.getAllWallpaperTwo(), data.getAllWallpaperThree());
        Set<Integer> images = new HashSet<>();
        for (int type = 1; type <= 3; type++) {
            ArrayList<MainModel> wallpapers = categories.get(type - 1);
            // Thirty rows, not sixty, shows that the second run did not fill the tables again.
            assertEquals(30, wallpapers.size());
            for (int i = 0; i < 30; i++) {
                assertEquals(i + 1, wallpapers.get(i).getIdMain());
                assertEquals(type, wallpapers.get(i).getTypeMain());
                images.add(wallpapers.get(i).getImgMain());
            }
        }
        // Ninety distinct resource ids means no drawable appears in two categories.
        assertEquals(90, images.size());
    }

    @Test
    public void preferenceKeepsAnIntAndGivesMinusOneForAnUnknownName() {
        Context context = RuntimeEnvironment.getApplication();
        new DbPreference(context).addNoAds("no_ads", 1);
        assertEquals(1, new DbPreference(context).getNoAds("no_ads"));
        assertEquals(1, context.getSharedPreferences("preference_data", Context.MODE_PRIVATE).getInt("no_ads", 0));
        // A missing key gives -1, while the raw read above would have given its default of 0.
        assertEquals(-1, new DbPreference(context).getNoAds("never_stored"));
    }
}
