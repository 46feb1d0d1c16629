// Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service is not
// rebuilt: only the members this app calls. A request loads at once; a shown ad draws nothing and
// is closed on the next turn of the main looper, as if the user had closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private boolean mLoaded;
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * No ad unit ID check here; the SDK throws without one.
     */
    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        mLoaded = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdClosed();
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }
}
