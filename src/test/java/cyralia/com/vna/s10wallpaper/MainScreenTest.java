/*
 * Starts MainActivity under Robolectric and checks what each control shows or starts. start runs
 * the whole lifecycle and then the queued main-thread work, so each test sees a settled screen.
 * Started intents are recorded in a queue rather than delivered. getNextStartedActivity, called
 * directly or through nextData, takes the oldest one off, so the reads must follow the order of
 * the clicks. Only the store-less rate test turns on activity checking, so in the other tests an
 * intent that no app could handle is still recorded.
 */
package cyralia.com.vna.s10wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cyralia.com.vna.model.MainModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The main screen: its tabs and grids, the banner frame, the app menu and the rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * This one path is shared by the market URI and the web link, and both name the app's package.
     */
    private static final String STORE_PAGE = "details?id=cyralia.com.vna.s10wallpaper";

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String nextData(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void tabsSwapTheGridsAndThumbnailsOpenTheirWallpaper() {
        MainActivity activity = start();
        // Startup requests read and then write storage permission, and comparing the lists also
        // fixes that order.
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        int[] tabs = {R.id.nav_note23_1, R.id.nav_note23_2, R.id.nav_note23_3};
        int[] grids = {R.id.rcv_main_one, R.id.rcv_main_two, R.id.rcv_main_three};
        Class<?>[] fragments = {FragmentOne.class, FragmentTwo.class, FragmentThree.class};
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        // The first tab is shown at start; then three, two and back to one.
        for (int tab : new int[]{0, 2, 1, 0}) {
            // The tabs run in the order 0, 2, 1, 0, and a tab that is already current is not
            // selected again, which happens only to tab one on the first pass. The return to tab
            // one on the last pass shows that its grid is built again after being replaced.
            if (navigation.getSelectedItemId() != tabs[tab]) {
                navigation.setSelectedItemId(tabs[tab]);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(fragments[tab], shown.getClass());
            RecyclerView grid = shown.getView().findViewById(grids[tab]);
            assertEquals(30, grid.getAdapter().getItemCount());

            // Position 1 is the second cell, so the model sent must have id 2;
            // findViewHolderForAdapterPosition returns null for a cell that has not been laid out.
            grid.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent select = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivitySelect.class.getName(), select.getComponent().getClassName());
            // The model travels as a Serializable under vna_obj inside a Bundle under vna_data.
            MainModel model = (MainModel) select.getBundleExtra("vna_data").getSerializable("vna_obj");
            assertEquals(2, model.getIdMain());
            // Each category number is the tab index plus one.
            assertEquals(tab + 1, model.getTypeMain());
        }
    }

    @Test
    public void bannerShowsOnlyWithANetwork() {
        // Robolectric's default network is active, so the frame shows. On an activity started
        // after that network is made inactive, the frame is GONE, not merely INVISIBLE.
        assertEquals(View.VISIBLE, start().findViewById(R.id.frm_main_ads_one).getVisibility());
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        assertEquals(View.GONE, start().findViewById(R.id.frm_main_ads_one).getVisibility());
    }

    @Test
    public void menuRowsSendTheirIntents() {
        MainActivity activity = start();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());

        // Each row click records one intent, which is read off right away so the next assertion
        // sees the next row's intent.
        menu.findViewById(R.id.lnl_menu_rate).performClick();
        assertEquals("market://" + STORE_PAGE, nextData(activity));
        menu.findViewById(R.id.lnl_menu_more).performClick();
        assertEquals("market://search?q=pub: Sample Studio", nextData(activity));
        menu.findViewById(R.id.lnl_menu_share).performClick();
        // Share goes through a chooser titled Share via, which wraps a plain-text SEND whose text
        // holds the store web link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/" + STORE_PAGE));
        menu.findViewById(R.id.lnl_menu_policy).performClick();
        assertEquals("https://policy.example/privacy/", nextData(activity));
    }

    @Test
    public void rateOpensTheWebPageWithoutAStore() {
        Application application = RuntimeEnvironment.getApplication();
        // With activity checking on, an intent that no registered app handles fails as it would on
        // a device. The market URI therefore cannot open, and only the http page, resolved by the
        // browser entry added below, can.
        shadowOf(application).checkActivities(true);
        shadowOf(application).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The scheme is http, not https, because the resolve info matches only this exact intent,
        // and the asserted data string must equal it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + STORE_PAGE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(web, browser);

        MainActivity activity = start();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.img_bar_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lnl_menu_rate).performClick();
        assertEquals(web.getDataString(), nextData(activity));
    }

    @Test
    public void backAsksForARatingAndBothButtonsSendTheAppBack() {
        // Each button gets a new activity, since the first run has already sent the task back.
        for (int button : new int[]{R.id.btn_rate_later, R.id.btn_rate_ok}) {
            MainActivity activity = start();
            activity.onBackPressed();
            Dialog rate = ShadowDialog.getLatestDialog();
            assertTrue(rate.isShowing());
            rate.findViewById(button).performClick();
            assertFalse(rate.isShowing());
            // Both buttons close the dialog and move the task back without finishing the activity.
            assertTrue(shadowOf(activity).isTaskMovedToBack());
            assertFalse(activity.isFinishing());
        }
    }
}
