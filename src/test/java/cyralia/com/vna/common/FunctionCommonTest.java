/*
 * Checks under Robolectric that FunctionCommon has its interstitial ad loaded as soon as it is
 * built, and that onShowInterstitial shows the ad on some calls but not on all of them. The ad is
 * read from its private field by reflection.
 */
package cyralia.com.vna.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FunctionCommonTest {

    @Test
    public void interstitialLoadsAtOnceAndShowsOnAboutHalfOfTheCalls() throws Exception {
        FunctionCommon common = new FunctionCommon(Robolectric.buildActivity(Activity.class).setup().get());
        Field field = FunctionCommon.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(common);
        assertTrue(ad.isLoaded());
        int shown = 0;
        for (int i = 0; i < 200; i++) {
            common.onShowInterstitial();
            // A shown ad stops being loaded, so a drop in isLoaded right after the call counts as
            // one showing.
            if (!ad.isLoaded()) {
                shown++;
            }
            // A shown ad closes, and the next one is loaded for the following call.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ad.isLoaded());
        }
        // Bounds of 60 and 140 around the expected 100 leave room for chance.
        assertTrue("shown " + shown + " of 200", shown > 60 && shown < 140);
    }
}
