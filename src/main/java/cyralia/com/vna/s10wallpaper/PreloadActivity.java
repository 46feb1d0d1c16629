/*
 * Shows a fullscreen splash with the app and developer labels, waits about two seconds on a
 * background thread, then opens MainActivity. onCreate sets up the views and starts PreloadAsync.
 * When the task is not cancelled, its onPostExecute runs on the UI thread, starts MainActivity,
 * finishes the splash and asks FunctionCommon for an interstitial. mPreloadAsync holds the running
 * task so onDestroy can cancel it.
 */
package cyralia.com.vna.s10wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import cyralia.com.vna.common.FunctionCommon;
import cyralia.com.vna.database.DbPreference;

public class PreloadActivity extends Activity {

    private Typeface mFontBase, mFontRoboto;
    private TextView mTxtApp, mTxtDev;
    private FunctionCommon mFunctionCommon;
    private DbPreference mPreData;
    /**
     * Holds the task returned by execute so the activity can cancel it later.
     */
    private AsyncTask<Void, Void, Void> mPreloadAsync;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preload);
        //now set for widget
        onSetupInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left by back or a rotation opens no MainActivity of its own.
        mPreloadAsync.cancel(true);
    }

    private void onSetupInit() {
        // FLAG_FULLSCREEN, used as both value and mask, hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mFunctionCommon = new FunctionCommon(this);
        mPreData = new DbPreference(this);
        mFontBase = Typeface.createFromAsset(PreloadActivity.this.getAssets(), "fonts/BaseFutara.ttf");
        mFontRoboto = Typeface.createFromAsset(PreloadActivity.this.getAssets(), "fonts/Roboto.ttf");

        mTxtApp = findViewById(R.id.txt_pre_app);
        mTxtDev = findViewById(R.id.txt_pre_dev);
        mTxtApp.setTypeface(mFontBase);
        mTxtDev.setTypeface(mFontRoboto);

        //now start for detail
        mPreloadAsync = new PreloadAsync().execute();
    }

    private class PreloadAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // 2000 ms is two seconds. It runs on the AsyncTask background thread, so the
                // splash stays responsive while waiting.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                // Interrupted when the splash is destroyed; a cancelled task skips onPostExecute.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //start main activity
            Intent mIntent = new Intent(PreloadActivity.this, MainActivity.class);
            startActivity(mIntent);
            // finish comes after startActivity, so the splash leaves the back stack and back from
            // MainActivity does not return to it.
            finish();
            // The interstitial is requested after MainActivity is launched, using the helper built
            // with the splash as its context.
            mFunctionCommon.onShowInterstitial();
        }
    }
}
