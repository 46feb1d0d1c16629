/*
 * Provides two activity-level services: a check for any connected network, and an interstitial ad.
 * The ad is requested as soon as the object is built and is shown on about half of the calls to
 * onShowInterstitial that find it loaded. When a shown ad is closed, another is requested so a
 * later call can show one.
 */
package cyralia.com.vna.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import cyralia.com.vna.s10wallpaper.R;

import java.util.Random;

public class FunctionCommon {
    private Activity mActivity;
    private InterstitialAd mInterstitialAd;
    private Random mRandomAds;
    public FunctionCommon(Activity activity){
        this.mActivity=activity;
        mRandomAds=new Random();
        onAdsFullView();
    }
    /*
    * Check Network
    * */
    public boolean isNetworkAvailable(Activity ac) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ac.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if(connectivityManager == null) {
            return false;
        }
        NetworkInfo[] networkInfo =  connectivityManager.getAllNetworkInfo();
        if (networkInfo != null) {
            // Any network in the CONNECTED state counts, not only the default one.
            for (int i=0; i < networkInfo.length; i++) {
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }

    private void onAdsFullView(){
        mInterstitialAd=new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(mActivity.getString(R.string.ads_full));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void onShowInterstitial(){
        // nextInt(2)+1 yields 1 or 2, and only 2 passes the even check, so a loaded ad shows on
        // roughly one call in two.
        int valAds= mRandomAds.nextInt(2)+1;
        // If the ad has not loaded yet, nothing is shown and no new request is made.
        if (mInterstitialAd.isLoaded()&&((valAds%2)==0)){
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
        }
    }
}
